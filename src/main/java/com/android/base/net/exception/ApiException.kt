package com.android.base.net.exception

/** A failed server call: the server's code (or -1 when no reply came) and a message to show. */
class ApiException(val code: Int, val displayMessage: String) : Exception(displayMessage)

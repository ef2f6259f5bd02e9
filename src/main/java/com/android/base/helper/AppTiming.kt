package com.android.base.helper

/** When the app's start-up flow began, in milliseconds since the epoch. */
object AppTiming {
    /**
     * Stays 0 until the app assigns it at start-up.
     */
    @JvmStatic
    var startTime: Long = 0
}

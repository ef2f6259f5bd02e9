/*
 * Logs an exception's message and records it as an "error" event, using toString when the message
 * is null.
 */
package com.teltavio.jysgd.utils

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.core.manager.stat.StatReporter

object ErrorReporter {
    fun report(e: Exception) {
        LogHelper.log("ErrorReporter", e.message)
        StatReporter.log("error", e.message ?: e.toString())
    }
}

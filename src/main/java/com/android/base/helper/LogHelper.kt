package com.android.base.helper

import android.util.Log

object LogHelper {
    private const val TAG = "LogHelper"

    /** Switched by the app (App.setShowLog); nothing is written while false. */
    @JvmStatic
    var enabled = true

    @JvmStatic
    fun log(vararg args: Any?) {
        // Arguments are joined with spaces, a null prints as "null", and all three methods share
        // one tag.
        if (enabled) Log.d(TAG, args.joinToString(" "))
    }

    @JvmStatic
    fun debug(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }
}

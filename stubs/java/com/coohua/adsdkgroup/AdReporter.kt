package com.coohua.adsdkgroup

import android.content.Context
import android.util.Log
import com.coohua.adsdkgroup.hit.MidErType

/** Stand-in for the ad SDK (not part of this project): it logs what it is given. */
object AdReporter {
    private const val TAG = "AdReporter"

    @JvmStatic
    fun init(context: Context, appName: String) {
        Log.i(TAG, "init $appName (${context.packageName})")
    }

    @JvmStatic
    fun report(context: Context, type: MidErType, vararg values: String) {
        Log.i(TAG, "report $type: ${values.joinToString(", ")}")
    }
}

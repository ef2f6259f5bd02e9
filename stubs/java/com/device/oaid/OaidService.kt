package com.device.oaid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import java.util.UUID

/**
 * Stand-in for the device's OAID service (the device's id service is not part of this project):
 * the OAID is derived from the device's Android id and answered on the main thread after
 * delayMillis, as the service answers asynchronously.
 */
object OaidService {
    @JvmStatic
    var delayMillis = 100L

    private var oaid: String? = null

    @JvmStatic
    fun init(context: Context) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        oaid = UUID.nameUUIDFromBytes("oaid:$androidId".toByteArray()).toString()
    }

    @JvmStatic
    fun requestOaid(context: Context, callback: (String) -> Unit) {
        if (oaid == null) init(context)
        val id = oaid!!
        Handler(Looper.getMainLooper()).postDelayed({ callback(id) }, delayMillis)
    }
}

/*
 * Gathers device identifiers into static properties that other code reads after collect() has run.
 * Until then, and whenever a source gives nothing, each property holds an empty string. setFlag
 * must come before collect() for the IMEI to be considered, because collect() checks the flag at
 * the moment it runs.
 */
package com.android.base.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Device ids for the statistics. The IMEI is read only when the flag allows restricted ids and the
 * phone permission is granted.
 */
@SuppressLint("HardwareIds", "MissingPermission")
object DeviceInfo {
    /**
     * Only collect() reads this, so changing it has no effect until collect() runs again.
     */
    private var restrictedAllowed = false

    @JvmStatic
    var mac: String = ""
        private set

    @JvmStatic
    var imei: String = ""
        private set

    @JvmStatic
    var androidId: String = ""
        private set

    @JvmStatic
    fun setFlag(context: Context, allowed: Boolean) {
        restrictedAllowed = allowed
    }

    @JvmStatic
    fun collect(context: Context) {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        mac = wifi(context)?.connectionInfo?.macAddress ?: ""
        // Cleared first, so a later collect() that is refused or throws leaves no stale IMEI from
        // an earlier call.
        imei = ""
        if (restrictedAllowed && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                imei = telephony.imei ?: ""
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun wifiName(context: Context): String = wifi(context)?.connectionInfo?.ssid ?: ""

    private fun wifi(context: Context): WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
}

/*
 * One process-wide location listener. start() checks the permissions, picks a provider and
 * registers for updates on the main looper, and each fix goes to the single registered listener.
 * setListener must come before start(), since failures reach only the listener present then, and
 * stop() both unregisters and drops the listener.
 */
package com.teltavio.jysgd.core.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.android.base.application.BaseApp

/**
 * Asks LocationManager for the device's location and hands each fix to the listener; a listener
 * that answers true has what it needs, and the updates stop.
 */
object LocationHelper : LocationListener {
    interface Listener {
        /**
         * isSuccess is false, with zero coordinates, when no permission is granted or the request
         * throws.
         */
        fun onLocationInfo(latitude: Double, longitude: Double, isSuccess: Boolean): Boolean
    }

    private var listener: Listener? = null

    private fun manager() = BaseApp.instance().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun start() {
        val app = BaseApp.instance()
        // Either fine or coarse permission is enough; only with neither is the failure reported.
        if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener?.onLocationInfo(0.0, 0.0, false)
            return
        }
        val manager = manager()
        // Network is preferred when enabled; otherwise GPS is requested even if it too is off.
        val provider = if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) LocationManager.NETWORK_PROVIDER
        else LocationManager.GPS_PROVIDER
        try {
            // A one-second interval with no minimum distance, so fixes keep coming until stop().
            manager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper())
        } catch (e: Exception) {
            // A failure to register, such as an unknown provider, is reported as a failed fix.
            listener?.onLocationInfo(0.0, 0.0, false)
        }
    }

    fun stop() {
        // With the listener cleared, a later start() without setListener reports nothing.
        manager().removeUpdates(this)
        listener = null
    }

    override fun onLocationChanged(location: Location) {
        if (listener?.onLocationInfo(location.latitude, location.longitude, true) == true) {
            stop()
        }
    }
}

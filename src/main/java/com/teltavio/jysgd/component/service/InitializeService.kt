/*
 * Started service that does all its work synchronously in onStartCommand on the main thread: it
 * writes pending statistics to file, records in the App that services have run, and stops.
 */
package com.teltavio.jysgd.component.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.teltavio.jysgd.data.DataCollector
import com.teltavio.jysgd.share.PrivacyConfig

/** Flushes the collected statistics, marks the app initialized and stops. */
class InitializeService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DataCollector.flush()
        PrivacyConfig.markInitialized()
        // Stopping by startId keeps an older request from ending a newer start.
        stopSelf(startId)
        // The system does not restart the service if the process is killed.
        return START_NOT_STICKY
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, InitializeService::class.java))
        }
    }
}

/*
 * Tells whether the user allows this app's notifications, using the application instance from
 * BaseApp.
 */
package com.android.base.helper

import androidx.core.app.NotificationManagerCompat
import com.android.base.application.BaseApp

object NotificationHelper {
    @JvmStatic
    fun isEnabled(): Boolean = NotificationManagerCompat.from(BaseApp.instance()).areNotificationsEnabled()
}

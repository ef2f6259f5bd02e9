/*
 * Activity lifecycle callbacks registered by App. Each created activity is remembered until it is
 * destroyed, and exitApp finishes them all before ending the process.
 */
package com.teltavio.jysgd.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process

/** Keeps the app's open activities so that exitApp can finish them and end the process. */
object AppExit : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    fun exitApp() {
        // Iterates a copy, so that a destroy callback removing entries cannot disturb the loop.
        ArrayList(activities).forEach { it.finish() }
        // Ends the process right after finishing, without waiting for the activities' destroy
        // callbacks.
        Process.killProcess(Process.myPid())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

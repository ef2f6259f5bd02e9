/*
 * Wraps the stored app settings. Getters read preferences directly, while setters only queue
 * changes in one editor until save() applies them. Device identifiers given through the
 * with-methods are held in memory only and reach statistics through report().
 */
package com.teltavio.jysgd.application

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.teltavio.jysgd.R
import com.teltavio.jysgd.core.manager.stat.StatReporter

/** The stored app config; setters are kept until save(). */
class ConfigRemb {
    private val editor = Pref.edit()
    /**
     * Insertion-ordered, so report() sends identifiers in the order first added. Adding a key
     * again replaces its value but keeps its position.
     */
    private val deviceValues = LinkedHashMap<String, String>()

    /**
     * For example, on a fresh install with channel oppo stored this gives "channel=oppo
     * newUser=true requestedPermission=false option=false".
     */
    fun summary(): String = "channel=${channel()} newUser=${isNewUser()} requestedPermission=${hasRequestedPermission()} option=${configOption()}"

    fun hasRequestedPermission(): Boolean = Pref.getBoolean("requested_permission", false)

    fun setRequestedPermission(requested: Boolean): ConfigRemb = apply { editor.putBoolean("requested_permission", requested) }

    fun configOption(): Boolean = Pref.getBoolean("config_option", false)

    fun setConfigOption(option: Boolean): ConfigRemb = apply { editor.putBoolean("config_option", option) }

    fun skipSplash(): Boolean = Pref.getBoolean("skip_splash", false)

    /** The app's channel: the "channel" resource unless one was stored. */
    fun channel(): String = Pref.getString("channel", BaseApp.instance().getString(R.string.channel))

    /**
     * Defaults to true, so a fresh install counts as new until setNewUser(false) is saved.
     */
    fun isNewUser(): Boolean = Pref.getBoolean("new_user", true)

    fun setNewUser(newUser: Boolean): ConfigRemb = apply { editor.putBoolean("new_user", newUser) }

    fun withMac(mac: String): ConfigRemb = apply { deviceValues["mac"] = mac }

    fun withImei(imei: String): ConfigRemb = apply { deviceValues["imei"] = imei }

    fun withWifiName(wifiName: String): ConfigRemb = apply { deviceValues["wifiName"] = wifiName }

    fun withAndroidId(androidId: String): ConfigRemb = apply { deviceValues["androidId"] = androidId }

    /**
     * Sends each held device value as a statistics property. Nothing is written to preferences,
     * and the held values remain.
     */
    fun report() {
        deviceValues.forEach { (key, value) -> StatReporter.setProperty(key, value) }
    }

    /**
     * The changes are written asynchronously. Calling save() with no setters applies an empty
     * change.
     */
    fun save() {
        editor.apply()
    }
}

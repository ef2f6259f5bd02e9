/*
 * Gathers privacy and permission switches. The channel checks read the stored channel on each
 * call, the prompt flags live in preferences, and the initialized flag lives only in the App
 * object, so it resets with each new process.
 */
package com.teltavio.jysgd.share

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.utils.PermissionState

object PrivacyConfig {
    /**
     * An exact, case-sensitive comparison with the stored channel string.
     */
    fun isOppo(): Boolean = App.configRemb().channel() == "oppo"

    fun isVivo(): Boolean = App.configRemb().channel() == "vivo"

    fun isXiaomi(): Boolean = App.configRemb().channel() == "xiaomi"

    /** The config option that the server's remote flag set. */
    fun isEnabled(): Boolean = App.configRemb().configOption()

    /** Restricted until the privacy consent is given. */
    fun isRestricted(): Boolean = PermissionState.isPending()

    fun isShown(): Boolean = Pref.getBoolean("privacy_shown", false)

    fun setShown(shown: Boolean) = Pref.edit().putBoolean("privacy_shown", shown).apply()

    fun isPermissionSkipped(): Boolean = Pref.getBoolean("permission_skipped", false)

    fun setPermissionSkipped(skipped: Boolean) = Pref.edit().putBoolean("permission_skipped", skipped).apply()

    fun isPermissionBlocked(): Boolean = Pref.getBoolean("permission_blocked", false)

    fun setPermissionBlocked(blocked: Boolean) = Pref.edit().putBoolean("permission_blocked", blocked).apply()

    fun isInitialized(): Boolean = (BaseApp.instance() as App).servicesInitialized

    /**
     * Called by InitializeService; the value is kept in memory only.
     */
    fun markInitialized() {
        (BaseApp.instance() as App).servicesInitialized = true
    }
}

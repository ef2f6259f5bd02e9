/*
 * Application object that installs itself as the base library's app strategy, supplying the
 * version and name strings from resources. It also keeps two process-wide flags that other code
 * reads: whether a lock result was stored before this start, and whether InitializeService has
 * run. The companion hands out new ConfigRemb and User wrappers over preferences and switches
 * logging on or off.
 */
package com.teltavio.jysgd.application

import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.helper.LogHelper
import com.android.base.helper.Pref
import com.teltavio.jysgd.R
import com.teltavio.jysgd.check.InitCheck
import com.teltavio.jysgd.component.service.InitializeService
import com.teltavio.jysgd.utils.AppExit

class App : BaseApp(), AppStrategy {

    /** Whether InitializeService has run in this process. */
    var servicesInitialized = false

    /** Whether an earlier start stored a lock result. */
    var lockCheckedEarlier = false

    override fun onCreate() {
        super.onCreate()
        // Registers this object as the strategy whose versionCode and appEngName are read through
        // AppStrategy.strategy().
        AppStrategy.install(this)
        // Read once, before this run can store a lock state, so InitCheck.isInitialized describes
        // an earlier start and not the current one.
        lockCheckedEarlier = InitCheck.hasStoredLock()
        // From here on, AppExit tracks each created activity, which exitApp needs in order to
        // finish them.
        registerActivityLifecycleCallbacks(AppExit)
    }

    @Suppress("DEPRECATION")
    override fun versionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode

    override fun appEngName(): String = getString(R.string.app_eng_name)

    override fun appShortEngName(): String = getString(R.string.app_short_eng_name)

    override fun chatGroupId(): String = getString(R.string.chat_group_id)

    override fun productName(): String = getString(R.string.product_name)

    /**
     * Each call starts InitializeService again, which flushes statistics and sets
     * servicesInitialized.
     */
    fun startMainServices() {
        InitializeService.start(this)
    }

    companion object {
        /**
         * Each call returns a new ConfigRemb with its own pending editor, so setters and save()
         * must be chained on the same instance.
         */
        @JvmStatic
        fun configRemb(): ConfigRemb = ConfigRemb()

        @JvmStatic
        fun user(): User = User()

        @JvmStatic
        fun userId(): String = user().userId()

        @JvmStatic
        fun setShowLog(show: Boolean) {
            LogHelper.enabled = show
        }

        /** True after a guest login, stored with the user. */
        @JvmStatic
        var isAnonymous: Boolean
            get() = Pref.getBoolean("user_anonymous", false)
            set(value) = Pref.edit().putBoolean("user_anonymous", value).apply()
    }
}

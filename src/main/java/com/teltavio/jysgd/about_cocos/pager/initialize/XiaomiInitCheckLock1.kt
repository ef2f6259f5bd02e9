/*
 * A four-argument callback that logs, ignores all its arguments and tells the given KSplashInit
 * that the lock check is done.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

class XiaomiInitCheckLock1(private val splashInit: KSplashInit) : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
        LogHelper.log("tag")
        splashInit.onLockChecked()
    }
}

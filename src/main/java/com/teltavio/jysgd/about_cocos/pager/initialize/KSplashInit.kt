/*
 * A splash presenter that logs its callbacks. It also exposes onLockChecked, through which a
 * lock-check callback such as XiaomiInitCheckLock1 routes into onGoMain, which here only logs.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.share.core.SplashContract

class KSplashInit : SplashInit(), SplashContract.Presenter {

    override fun onInit() {
    }

    override fun onLoginRequired() {
    }

    override fun onGoMain() {
        LogHelper.log("kSplashInit-onGoMain")
    }

    override fun onPermissionState(permit: Boolean) {
        LogHelper.log("kSplashInit-onPermissionState")
    }

    override fun onDelayed(time: Long, isLogin: Boolean) {
       LogHelper.log("kSplashInit-onDelayed")
    }

    // 锁定检查回调结束后调用
    internal fun onLockChecked() {
        // Goes through the same onGoMain as the presenter contract, so any change there also
        // changes what happens after the lock check.
        onGoMain()
    }

}

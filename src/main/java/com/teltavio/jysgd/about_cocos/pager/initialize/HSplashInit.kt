/*
 * A splash presenter that logs a fixed tag on permission-state and delay callbacks and does
 * nothing on init, login request or going to main.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.share.core.SplashContract

class HSplashInit : SplashInit(), SplashContract.Presenter {

    override fun onInit() {
    }

    override fun onLoginRequired() {
    }

    override fun onGoMain() {
    }

    override fun onPermissionState(permit: Boolean) {
        LogHelper.log("hSplashInit-onPermissionState")
    }

    override fun onDelayed(time: Long, isLogin: Boolean) {
        LogHelper.log("hSplashInit-onDelayed")
    }

}

/*
 * A splash presenter whose only behaviour is logging a fixed tag when onGoMain, onPermissionState
 * or onDelayed is called; permission state changes nothing shown, and init and login requests do
 * nothing.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.share.core.SplashContract

class FSplashInit : SplashInit(), SplashContract.Presenter {


    override fun onInit() {
    }

    override fun onLoginRequired() {
    }

    override fun onGoMain() {
        LogHelper.log("application-onGoMain")
    }

    override fun onPermissionState(permit: Boolean) {
        LogHelper.log("application-onPermissionState")
    }

    override fun onDelayed(time: Long, isLogin: Boolean) {
        LogHelper.log("application-onDelayed")
    }

}

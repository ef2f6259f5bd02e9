/*
 * A splash presenter whose go-main, permission-state and delay callbacks each log a fixed tag and
 * nothing else, while init and login requests are left empty.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.share.core.SplashContract

class JSplashInit : SplashInit(), SplashContract.Presenter {

    override fun onInit() {
    }

    override fun onLoginRequired() {

    }

    override fun onGoMain() {
        LogHelper.log("jSplashInit-onGoMain")

    }

    override fun onPermissionState(permit: Boolean) {
        LogHelper.log("jSplashInit-onPermissionState")

    }

    override fun onDelayed(time: Long, isLogin: Boolean) {
        LogHelper.log("jSplashInit-onDelayed")

    }

}

/*
 * A splash presenter that reacts to the permission result. It shows the splash when permission is
 * granted and the permission hint otherwise. Its other callbacks only log or do nothing.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import com.teltavio.jysgd.share.core.SplashContract

class ISplashInit : SplashInit(), SplashContract.Presenter {

    override fun onInit() {

    }

    override fun onLoginRequired() {
    }

    override fun onGoMain() {
        LogHelper.log("ISplashInit-onGoMain")
    }

    override fun onPermissionState(permit: Boolean) {
        LogHelper.log("ISplashInit-onPermissionState")
        // splashView is lateinit, so attach must run before this call or it throws; true is passed
        // as isLogin, which SplashView documents as going to login next.
        if (permit) {
            splashView.showSplash(true)
            return
        }
        splashView.showPermissionHit()
    }

    override fun onDelayed(time: Long, isLogin: Boolean) {
        LogHelper.log("ISplashInit-onDelayed")
    }

}

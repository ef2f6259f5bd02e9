package com.teltavio.jysgd.share.core

interface SplashContract {
    /** The start-up presenter's hooks, which each channel's presenter gives its own behaviour. */
    interface Presenter {
        /**
         * ISplashInit maps true to the splash and false to the hint, as its test checks.
         */
        fun onPermissionState(permit: Boolean)
        fun onLoginRequired()
        fun onGoMain()
        fun onDelayed(time: Long, isLogin: Boolean)
    }
}

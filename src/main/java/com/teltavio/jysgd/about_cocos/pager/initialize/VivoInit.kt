package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

/** The Vivo channel's start-up, which this build does not support. */
class VivoInit {
    fun unsupported() {
        LogHelper.log("VivoInit-unsupported")
    }
}

package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

/** The Oppo channel's start-up, which this build does not support. */
class OppoInit {
    /**
     * Only logs a line; no exception is thrown and no start-up happens.
     */
    fun unsupported() {
        LogHelper.log("OppoInit-unsupported")
    }
}

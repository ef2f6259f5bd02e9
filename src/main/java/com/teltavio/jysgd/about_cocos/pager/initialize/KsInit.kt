package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

/** The Ks channel's start-up, which this build does not support. */
class KsInit {
    /**
     * Only logs; callers get no error and nothing else runs.
     */
    fun unsupported() {
        LogHelper.log("KsInit-unsupported")
    }
}

package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

/**
 * Stateless lock-check callback that ignores all four arguments and only logs, so it never
 * advances the splash flow.
 */
object YyblInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, city: String, p3: Boolean, p4: Boolean) {
        LogHelper.log("tag")
    }
}

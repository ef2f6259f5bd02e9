/*
 * A singleton callback of the same four-argument shape that only logs and ignores its arguments.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

object YyblInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
    override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
        LogHelper.log("tag")
    }
}

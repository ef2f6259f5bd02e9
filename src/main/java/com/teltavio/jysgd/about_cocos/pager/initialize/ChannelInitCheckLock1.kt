/*
 * A stateless callback of four arguments. It ignores all of them, and each call only logs a fixed
 * tag.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

internal object ChannelInitCheckLock1 : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
  }
}

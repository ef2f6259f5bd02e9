/*
 * A stateless callback of four arguments. It ignores them, and each call only logs a fixed tag.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

internal object PushCheckYybInitGoOn1 : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
  }
}

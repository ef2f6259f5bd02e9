/*
 * A callback of four arguments that ignores them, logs a fixed tag and then calls unsupported on
 * the VivoInit it holds.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

internal class VivoInitCheckLock1(private val vivoInit: VivoInit) : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    vivoInit.unsupported()
  }
}

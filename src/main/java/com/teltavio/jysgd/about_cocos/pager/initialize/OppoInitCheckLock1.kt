/*
 * A callback of four arguments that ignores them, logs a fixed tag and then calls unsupported on
 * the OppoInit it holds.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

internal class OppoInitCheckLock1(private val oppoInit: OppoInit) : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    oppoInit.unsupported()
  }
}

/*
 * A callback of four arguments that ignores them, logs a fixed tag and then calls unsupported on
 * the KsInit it holds.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper

internal class KsInitCheckLock1(private val ksInit: KsInit) : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    ksInit.unsupported()
  }
}

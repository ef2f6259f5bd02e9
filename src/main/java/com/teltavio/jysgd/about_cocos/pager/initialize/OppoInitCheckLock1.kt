package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import kotlin.jvm.functions.Function4

/**
 * Ignores its arguments, logs, then delegates to oppoInit.unsupported().
 */
internal class OppoInitCheckLock1(private val oppoInit: OppoInit) : Function4<Boolean, String, Boolean, Boolean, Unit> {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    oppoInit.unsupported()
  }
}

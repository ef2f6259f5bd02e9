package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import kotlin.jvm.functions.Function4

/**
 * Ignores its arguments, logs, then delegates to ksInit.unsupported().
 */
internal class KsInitCheckLock1(private val ksInit: KsInit) : Function4<Boolean, String, Boolean, Boolean, Unit> {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    ksInit.unsupported()
  }
}

package com.teltavio.jysgd.about_cocos.pager.initialize

import com.android.base.helper.LogHelper
import kotlin.jvm.functions.Function4

/**
 * Ignores its arguments, logs, then delegates to vivoInit.unsupported().
 */
internal class VivoInitCheckLock1(private val vivoInit: VivoInit) : Function4<Boolean, String, Boolean, Boolean, Unit> {
  override fun invoke(state: Boolean, city: String, option: Boolean, extra: Boolean) {
    LogHelper.log("tag")
    vivoInit.unsupported()
  }
}

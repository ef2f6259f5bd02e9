/*
 * A four-argument callback that holds a BaiduInit and throws a NullPointerException whenever it is
 * invoked, whatever the arguments.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

internal class BaiduInitCheckLock1(
    private val baiduInit: BaiduInit) : (Boolean, String, Boolean, Boolean) -> Unit {
  override fun invoke(
      state: Boolean, city: String, option: Boolean, extra: Boolean) {
    throw NullPointerException()
  }
}

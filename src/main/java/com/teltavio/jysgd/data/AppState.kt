/*
 * Stores the need_permission flag in preferences, applied asynchronously.
 */
package com.teltavio.jysgd.data

import com.android.base.helper.Pref

object AppState {
    fun setNeedPermission(need: Boolean) = Pref.edit().putBoolean("need_permission", need).apply()
}

package com.teltavio.jysgd.utils

import com.android.base.helper.Pref

/** Whether the privacy consent is still pending; true on a fresh install. */
object PermissionState {
    /**
     * Defaults to true, so a fresh install stays restricted until markPending(false) is stored.
     */
    fun isPending(): Boolean = Pref.getBoolean("permission_pending", true)

    fun markPending(pending: Boolean) = Pref.edit().putBoolean("permission_pending", pending).apply()
}

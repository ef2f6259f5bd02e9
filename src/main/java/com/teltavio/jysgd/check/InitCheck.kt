package com.teltavio.jysgd.check

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.net.callback.ResponseCallback
import com.teltavio.jysgd.net.service.AccountService
import com.teltavio.jysgd.remote.model.VmLock

/** The server's lock state for this device. */
object InitCheck {
    /** Calls back on the main thread with (state, city, option, extra); a failed call gives the unlocked defaults. */
    fun setLock(callback: (Boolean, String, Boolean, Boolean) -> Unit) {
        // The null composite ties the call to no screen, so leaving a screen doesn't cancel it.
        AccountService.lock().subscribe(object : ResponseCallback<VmLock>(null) {
            override fun onSuccess(data: VmLock) {
                // Only a non-empty value matters to hasStoredLock, so a stored "false" also counts
                // as an earlier check.
                Pref.edit().putString("lock_state", data.state.toString()).apply()
                callback(data.state, data.city ?: "", data.option, data.extra)
            }

            override fun onFailure(ex: ApiException) {
                // Nothing is stored on failure, so the next start still finds no earlier result.
                // Overriding onFailure also skips the default toast.
                callback(false, "", false, false)
            }
        })
    }

    /** A lock result was stored by an earlier start, as App found at its start. */
    fun isInitialized(): Boolean = (BaseApp.instance() as App).lockCheckedEarlier

    fun hasStoredLock(): Boolean = Pref.getString("lock_state", "").isNotEmpty()
}

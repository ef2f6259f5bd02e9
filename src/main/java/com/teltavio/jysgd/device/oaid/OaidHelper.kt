package com.teltavio.jysgd.device.oaid

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.device.oaid.OaidService

/** The device's OAID from the device id service, stored under "oaid". */
object OaidHelper {
    fun initialize() {
        OaidService.init(BaseApp.instance())
    }

    /**
     * The oaid is stored before the callback runs, so both the callback and later
     * ShortLinkResolver links see it.
     */
    fun fetchOaid(callback: (String) -> Unit) {
        OaidService.requestOaid(BaseApp.instance()) { oaid ->
            Pref.edit().putString("oaid", oaid).apply()
            callback(oaid)
        }
    }
}

/*
 * Starts the ad SDK's reporter with the app's English name. The synchronized flag makes repeated
 * or concurrent calls do nothing after the first.
 */
package com.teltavio.jysgd.support_buss.ad

import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.coohua.adsdkgroup.AdReporter

object AdManager {
    private var initialized = false

    /** Initializes the ad SDK once per process. */
    @Synchronized
    fun initialize() {
        if (!initialized) {
            AdReporter.init(BaseApp.instance(), AppStrategy.strategy().appEngName())
            initialized = true
        }
    }
}

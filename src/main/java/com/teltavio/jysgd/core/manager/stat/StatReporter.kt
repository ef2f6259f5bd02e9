/*
 * Thin front for statistics: properties, events and page views all become tagged lines queued in
 * DataCollector, and reach the file only when it flushes.
 */
package com.teltavio.jysgd.core.manager.stat

import com.android.base.application.AppStrategy
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.data.DataCollector

/** The app's statistics: every property, event and page goes to DataCollector. */
object StatReporter {
    /**
     * Records the version code and channel as properties, which needs AppStrategy installed first.
     */
    fun initialize() {
        setProperty("version", AppStrategy.strategy().versionCode().toString())
        setProperty("channel", App.configRemb().channel())
    }

    fun setProperty(key: String, value: String) = DataCollector.add("property", key, value)

    fun log(key: String, value: String) = DataCollector.add("event", key, value)

    fun trackPage(name: String) = DataCollector.add("page", name, "")
}

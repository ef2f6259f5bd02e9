/*
 * Routes screen events to statistics. A click is logged as event "click" with value "page/item";
 * for example, trackClick("home", "start") logs "home/start".
 */
package com.teltavio.jysgd.share.core.stat

import com.teltavio.jysgd.core.manager.stat.StatReporter

object EventTracker {
    fun trackClick(page: String, item: String) = StatReporter.log("click", "$page/$item")

    fun trackPage(name: String) = StatReporter.trackPage(name)
}

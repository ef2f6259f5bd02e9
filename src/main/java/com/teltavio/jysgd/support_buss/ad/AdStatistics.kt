/*
 * Logs an ad event with its integer as text; for example, track("show", 3) logs value "3".
 */
package com.teltavio.jysgd.support_buss.ad

import com.teltavio.jysgd.core.manager.stat.StatReporter

object AdStatistics {
    fun track(event: String, value: Int) = StatReporter.log(event, value.toString())
}

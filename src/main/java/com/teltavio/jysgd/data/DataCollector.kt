package com.teltavio.jysgd.data

import com.android.base.application.BaseApp
import java.io.File

/** Collects statistic events; flush() appends them to stat_events.log in the app's files folder. */
object DataCollector {
    private val pending = ArrayList<String>()

    @Synchronized
    fun add(type: String, key: String, value: String) {
        // One tab-separated line: time in ms, type, key, value. For example,
        // "1700000000000\tevent\tclick\tmain/start". A tab or newline inside a value would split
        // the columns.
        pending.add("${System.currentTimeMillis()}\t$type\t$key\t$value")
    }

    @Synchronized
    fun flush() {
        // An empty flush writes nothing and creates no file.
        if (pending.isEmpty()) return
        File(BaseApp.instance().filesDir, "stat_events.log").appendText(pending.joinToString("\n", postfix = "\n"))
        // Cleared only after the append returns; if the write throws, the events stay for the next
        // flush.
        pending.clear()
    }
}

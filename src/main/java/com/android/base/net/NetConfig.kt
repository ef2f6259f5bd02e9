package com.android.base.net

import com.android.base.application.BaseApp

object NetConfig {
    /** The server's base URL: the app's string resource "base_url". */
    @JvmStatic
    fun baseUrl(): String {
        val app = BaseApp.instance()
        // getIdentifier returns 0 when the resource is absent, and getString then throws
        // Resources.NotFoundException.
        return app.getString(app.resources.getIdentifier("base_url", "string", app.packageName))
    }
}

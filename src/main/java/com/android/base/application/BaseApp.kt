package com.android.base.application

import android.app.Application

/**
 * Base of the app's Application class; the running instance is reachable from anywhere through
 * instance().
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Subclasses that override onCreate must call super, or instance() throws
        // UninitializedPropertyAccessException.
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }
}

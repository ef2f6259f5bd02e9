package com.android.base.application

/**
 * What the base library asks of the app it runs in; the app installs its strategy at start.
 */
interface AppStrategy {
    fun versionCode(): Int
    fun appEngName(): String
    fun appShortEngName(): String
    fun chatGroupId(): String
    fun productName(): String

    companion object {
        private lateinit var current: AppStrategy

        @JvmStatic
        fun install(strategy: AppStrategy) {
            current = strategy
        }

        /**
         * Throws UninitializedPropertyAccessException if called before install(); a later install
         * replaces the earlier strategy.
         */
        @JvmStatic
        fun strategy(): AppStrategy = current
    }
}

package com.teltavio.jysgd.utils

/** Whether a screen of the app is in the foreground. */
class ActivityVisibility private constructor() {
    /**
     * Set only through visible(); false until a screen reports itself.
     */
    var isVisible = false
        private set

    fun visible(visible: Boolean) {
        isVisible = visible
    }

    companion object {
        @JvmField
        val instance = ActivityVisibility()
    }
}

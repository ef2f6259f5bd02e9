/*
 * Pixel and visibility helpers that read display metrics from BaseApp, plus a touch listener that
 * dims a view while it is pressed.
 */
package com.android.base.helper

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.android.base.application.BaseApp

object ViewHelper {
    private fun metrics() = BaseApp.instance().resources.displayMetrics

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(10) is 27.5, which rounds to 28.
     */
    @JvmStatic
    fun dp(value: Int): Int = Math.round(value * metrics().density)

    @JvmStatic
    fun screenWidth(): Int = metrics().widthPixels

    @JvmStatic
    fun screenHeight(): Int = metrics().heightPixels

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        // Uses GONE rather than INVISIBLE, so the view also gives up its layout space.
        view?.visibility = View.GONE
    }

    /** Dims the button while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun init(view: View?) {
        view?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            false
        }
    }
}

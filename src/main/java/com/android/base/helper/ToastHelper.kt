/*
 * Shows short toasts through the application context. showToast and showExitHint both just forward
 * to show.
 */
package com.android.base.helper

import android.widget.Toast
import com.android.base.application.BaseApp

object ToastHelper {
    @JvmStatic
    fun show(msg: String) {
        Toast.makeText(BaseApp.instance(), msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(msg: String) = show(msg)

    @JvmStatic
    fun showExitHint(msg: String) = show(msg)
}

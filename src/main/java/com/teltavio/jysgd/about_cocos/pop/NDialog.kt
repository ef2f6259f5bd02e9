/*
 * Builds and shows a modal consent dialog out of plain views: a vertical layout holds an intro
 * line and two tappable links, with OK and Cancel buttons below. Each of the four actions is
 * passed in as a callback, so the caller decides what agreeing, refusing or opening a document
 * does.
 */
package com.teltavio.jysgd.about_cocos.pop

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.TextView

/** The consent dialog: the agreement and privacy links, then OK or Cancel. */
class NDialog private constructor() {

    companion object Instance {
        /**
         * Returns the dialog already on screen. Padding values are raw pixels, not dp.
         */
        fun show(activity: Activity, ok: () -> Unit, cancel: () -> Unit, agreement: () -> Unit, privacy: () -> Unit): AlertDialog {
            val content = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(60, 30, 60, 0)
                addView(TextView(activity).apply { text = "请阅读并同意以下协议后开始使用：" })
                addView(link(activity, "《用户协议》", agreement))
                addView(link(activity, "《隐私政策》", privacy))
            }
            // With setCancelable(false), back presses and outside taps do not dismiss the dialog,
            // so the user leaves it only through OK or Cancel.
            return AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意") { _, _ -> ok() }
                .setNegativeButton("取消") { _, _ -> cancel() }
                .show()
        }

        /**
         * The colour literal is too large for Int, so it is a Long cast to Int with the same ARGB
         * bits. Tapping a link calls onClick and leaves the dialog open.
         */
        private fun link(activity: Activity, label: String, onClick: () -> Unit) = TextView(activity).apply {
            text = label
            setTextColor(0xFF1E6FD9.toInt())
            setPadding(0, 20, 0, 20)
            setOnClickListener { onClick() }
        }
    }
}

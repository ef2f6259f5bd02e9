package com.teltavio.jysgd.about_cocos.pager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.base.application.AppStrategy
import com.android.base.helper.Pref
import com.teltavio.jysgd.application.App

/** A screen of the app's facts, opened by tapping the easter egg button five times in a row. */
class EasterAggActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply {
            setPadding(60, 60, 60, 60)
            // The OAID shows as empty when it was never stored.
            text = "版本：$versionName (${AppStrategy.strategy().versionCode()})\n渠道：${App.configRemb().channel()}\n" +
                "用户ID：${App.userId()}\nOAID：${Pref.getString("oaid", "")}"
        })
    }

    companion object {
        private const val TAPS = 5

        /** A tap on pigEmpty breaks the row of taps. */
        fun bindEasterEgg(activity: Activity, easterEggBtn: View, pigEmpty: View) {
            // The count lives in this listener closure, one per bindEasterEgg call, and starts
            // again when the screen is recreated.
            var taps = 0
            easterEggBtn.setOnClickListener {
                // The count resets on opening, so every further five taps open the screen again.
                if (++taps >= TAPS) {
                    taps = 0
                    activity.startActivity(Intent(activity, EasterAggActivity::class.java))
                }
            }
            pigEmpty.setOnClickListener { taps = 0 }
        }
    }
}

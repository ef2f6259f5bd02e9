package com.tencent.mm.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.util.UUID

/**
 * Stand-in for WeChat's sign-in screen (WeChat is not part of this project): allowing returns
 * RESULT_OK with the sign-in code of this device's account under EXTRA_CODE, refusing returns
 * RESULT_CANCELED.
 */
class WxSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = "微信授权登录" })
        layout.addView(Button(this).apply {
            text = "同意"
            setOnClickListener { allow() }
        })
        layout.addView(Button(this).apply {
            text = "拒绝"
            setOnClickListener { refuse() }
        })
        setContentView(layout)
    }

    fun allow() {
        val account = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: packageName
        val code = "wx_" + UUID.nameUUIDFromBytes(account.toByteArray()).toString().replace("-", "")
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CODE, code))
        finish()
    }

    fun refuse() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_CODE = "code"
    }
}

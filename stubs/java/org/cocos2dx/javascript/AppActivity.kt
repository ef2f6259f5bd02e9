package org.cocos2dx.javascript

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.teltavio.jysgd.share.InviteShareHelper

/**
 * Stand-in for the Cocos game screen (the engine is not part of this project): it shows that the
 * game runs and makes the game's invite-share calls for the wechat, qq and moment channels.
 */
class AppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = "游戏运行中" })
        for ((label, channel) in listOf("微信邀请" to "wechat", "QQ邀请" to "qq", "朋友圈邀请" to "moment")) {
            layout.addView(Button(this).apply {
                text = label
                setOnClickListener { share(channel) }
            })
        }
        setContentView(layout)
    }

    /** The game's share call for a channel. */
    fun share(channel: String) {
        if (channel == "wechat") {
            InviteShareHelper.shareViaWechat(this, INVITE_AMOUNT)
        } else {
            InviteShareHelper.createHelper().startShare(this, channel)
        }
    }

    companion object {
        const val INVITE_AMOUNT = 2680

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AppActivity::class.java))
        }
    }
}

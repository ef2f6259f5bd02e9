/*
 * Runs the invite share from the game screen for a user who has logged in against the test server,
 * and checks what reaches each share target. setUp logs in through AccountService, saves the key
 * and profile into App.user() and then builds AppActivity, so every test shares as a known user. A
 * share writes a poster image into the sharePicsss cache folder, exposes it through the app's
 * FileProvider and starts a chooser, and shared() unwraps that chooser to its target intent. The
 * wechat test decodes the QR code on the poster, and the failure test expects a toast and no
 * start.
 */
package com.teltavio.jysgd.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.FileProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.android.base.net.NetConfig
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.databinding.LayoutShareBinding
import com.teltavio.jysgd.net.service.AccountService
import com.teltavio.jysgd.remote.model.VmUser
import com.teltavio.jysgd.ServerRule
import com.teltavio.jysgd.waitUntil
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteShareTest {
    @get:Rule
    val serverRule = ServerRule()
    private lateinit var game: AppActivity

    @Before
    fun setUp() {
        // FileProvider keeps its roots across Robolectric's tests, though each has its own cache folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        var user: VmUser? = null
        // The code has the wx_ form that a WeChat sign-in returns. waitUntil holds the test until
        // the asynchronous reply sets user.
        AccountService.login("wx_0123456789abcdef").subscribe { user = it }
        waitUntil("login") { user != null }
        // The eight-character nickname lets the poster test see it shortened.
        App.user().setAccessKey(user!!.accessKey).setProfile(user!!.userId, "abcdefgh", user!!.avatar, user!!.inviteCode).save()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    /** The target intent inside the chooser that the share started. */
    private fun shared(): Intent {
        waitUntil("share") { shadowOf(game).peekNextStartedActivity() != null }
        // The started intent is a chooser. Its EXTRA_INTENT holds the real target, which carries
        // the component and the stream.
        return shadowOf(game).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun wechatShareSendsThePoster() {
        ((game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as Button).performClick()
        val intent = shared()
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", intent.component!!.className)
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.teltavio.jysgd.AppFileProvider", uri.authority)
        // Exactly one poster file exists and its name is the URI's last segment, so the share
        // points at the file just written.
        val posters = File(game.cacheDir, "sharePicsss").listFiles()!!
        assertEquals(listOf(uri.lastPathSegment), posters.map { it.name })
        // Decodes the PNG back into pixels so that ZXing can read the QR code from them.
        // TRY_HARDER makes the reader search more thoroughly.
        val poster = posters[0].readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val pixels = IntArray(poster.width * poster.height)
        poster.getPixels(pixels, 0, poster.width, 0, 0, poster.width, poster.height)
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(poster.width, poster.height, pixels))),
            mapOf(DecodeHintType.TRY_HARDER to true)).text
        val user = App.user()
        // The QR text must be the invite path with the user's invite code, followed by the common
        // parameters. Passing qr as the message shows the URL when a check fails.
        assertTrue(qr, qr.startsWith(NetConfig.baseUrl() + "invite/" + user.inviteCode() + "?version=108&channel=official&oaid="))
        assertTrue(qr, qr.endsWith("&userId=${user.userId()}&accessKey=${user.accessKey()}"))
    }

    /**
     * Reads the helper's private bind field by reflection to inspect the poster layout it filled.
     */
    private fun posterOf(helper: InviteShareHelper) =
        InviteShareHelper::class.java.getDeclaredField("bind").apply { isAccessible = true }.get(helper) as LayoutShareBinding

    @Test
    fun posterShowsNicknameAndAmount() {
        val helper = InviteShareHelper.createHelper()
        helper.shareToWechat(game, 2680)
        val bind = posterOf(helper)
        // The eight-character nickname is cut to five characters plus two dots. The six-character
        // one below is shown whole.
        assertEquals("abcde..", bind.tvNickname.text.toString())
        assertEquals("2680元", bind.tvAmount.text.toString())
        assertEquals(5, bind.llAmountDigits.childCount)
        App.user().setProfile(App.userId(), "abcdef", "", "X").save()
        val short = InviteShareHelper.createHelper().startShare(game, "qq")
        assertEquals("abcdef", posterOf(short).tvNickname.text.toString())
    }

    @Test
    fun channelsRouteToTheirApps() {
        // qq and qzone both go to the QQ jump screen, and moment goes to WeChat's timeline share.
        val targets = mapOf("qq" to "com.tencent.mobileqq.activity.JumpActivity", "qzone" to "com.tencent.mobileqq.activity.JumpActivity",
            "moment" to "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        for ((channel, target) in targets) {
            InviteShareHelper.createHelper().startShare(game, channel)
            assertEquals(target, shared().component!!.className)
        }
        val posters = File(game.cacheDir, "sharePicsss")
        val before = posters.list()!!.toList()
        InviteShareHelper.createHelper().startShare(game, "weibo")
        // weibo still writes a poster, leaving exactly one file that differs from the earlier
        // list, but it starts no app.
        waitUntil("poster") { posters.list()?.toList().let { it?.size == 1 && it != before } }
        assertEquals(null, shadowOf(game).peekNextStartedActivity())
    }

    @Test
    fun failedRequestSharesNothing() {
        // An access key the server does not know makes the share-link request fail. The error
        // toast then shows and no share starts.
        App.user().setAccessKey("unknown").save()
        InviteShareHelper.shareViaWechat(game, 1000)
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "获取分享链接失败，请稍后再试！" }
        assertEquals(null, shadowOf(game).peekNextStartedActivity())
        // A destroyed activity gets no share either: nothing is started on it.
        val destroyed = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        InviteShareHelper.shareViaWechat(destroyed, 1000)
        assertEquals(null, shadowOf(destroyed).peekNextStartedActivity())
    }
}

/*
 * Drives LoginActivity under Robolectric through the consent, WeChat sign-in, guest login,
 * back-press and hidden-tap flows, and checks which screen it starts and what user state App
 * keeps. Each test first saves the new-user and config-option flags through open, since those
 * flags decide whether the checkbox is ticked and which buttons appear. Sign-in is played out by
 * hand. signIn takes the pending request the login screen started, runs WxSignInActivity on that
 * intent and feeds its result back, so it must follow the click that started the request. started
 * polls with waitUntil because the next screen can start after the click returns.
 */
package com.teltavio.jysgd.about_cocos.pager.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import com.android.base.helper.Pref
import com.tencent.mm.signin.WxSignInActivity
import com.teltavio.jysgd.R
import com.teltavio.jysgd.about_cocos.pager.EasterAggActivity
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.idleFor
import com.teltavio.jysgd.ServerRule
import com.teltavio.jysgd.support_tech.browser.BrowserActivity
import com.teltavio.jysgd.waitUntil
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val serverRule = ServerRule()

    /**
     * Saves the flags before building, because setup() takes the activity through onCreate and
     * onResume and the first layout reads them. enabled defaults to false, which hides the login
     * button.
     */
    private fun open(newUser: Boolean, enabled: Boolean = false): LoginActivity {
        App.configRemb().setNewUser(newUser).setConfigOption(enabled).save()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Waits until the activity has started something, then consumes that intent. A second call
     * returns the next start, so calls must match the starts in order.
     */
    private fun started(activity: Activity): Intent {
        waitUntil("a started screen") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Signs in through the WeChat stand-in: allowed, or refused. */
    private fun signIn(login: LoginActivity, allow: Boolean) {
        // Takes the request-for-result that the logo click or an accepted consent dialog left
        // pending.
        val request = shadowOf(login).nextStartedActivityForResult
        // Discards the plain started-activity record of the same request, so the next started()
        // call returns the screen that follows sign-in and not the sign-in screen.
        shadowOf(login).nextStartedActivity
        assertEquals(WxSignInActivity::class.java.name, request.intent.component!!.className)
        // Builds the sign-in screen from the very intent the login screen sent. allow or refuse
        // sets its result and finishes it.
        val signIn = Robolectric.buildActivity(WxSignInActivity::class.java, request.intent).setup().get()
        if (allow) signIn.allow() else signIn.refuse()
        // Hands that result code and intent to the login screen as the answer to the original
        // request. A refusal gives RESULT_CANCELED and no intent.
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
    }

    @Test
    fun weChatLoginOpensTheGame() {
        val login = open(newUser = false)
        // An existing user (newUser = false) starts with consent already ticked and the login
        // button hidden.
        assertTrue(login.findViewById<CheckBox>(R.id.cb_user_agree).isChecked)
        assertEquals(View.GONE, login.findViewById<View>(R.id.tv_login_button).visibility)
        val logo = login.findViewById<View>(R.id.iv_wechat_login)
        // The logo's bottom margin must equal 109dp in pixels, rounded as here: at density 2.0
        // that is 218.
        assertEquals(Math.round(109 * login.resources.displayMetrics.density), (logo.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        logo.performClick()
        // A ProgressBar as the container's third child shows that loading appears on the click,
        // before sign-in returns.
        assertTrue(login.findViewById<ViewGroup>(R.id.container).getChildAt(2) is ProgressBar)
        signIn(login, allow = true)
        assertEquals(AppActivity::class.java.name, started(login).component!!.className)
        assertTrue(login.isFinishing)
        val user = App.user()
        // The signed-in user is read back from App.user(): it has an id, the WeChat nickname
        // prefix and a six-character invite code.
        assertTrue(user.userId().isNotEmpty() && user.nickname().startsWith("微信用户") && user.inviteCode().length == 6)
        assertFalse(App.configRemb().isNewUser() || App.isAnonymous)
    }

    @Test
    fun consentGate() {
        // Fixes the screen at 411x891dp before the activity is built, so its layout uses a known
        // size.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")
        val login = open(newUser = true)
        val box = login.findViewById<CheckBox>(R.id.cb_user_agree)
        assertFalse(box.isChecked)
        login.findViewById<View>(R.id.tv_login_button).performClick()
        // Without consent, the login button only shows the consent toast.
        assertEquals("请阅读并勾选同意《用户协议》和《隐私政策》~", ShadowToast.getTextOfLatestToast())
        // Tapping the logo without consent opens a consent dialog instead of signing in.
        login.findViewById<View>(R.id.iv_wechat_login).performClick()
        var dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        for ((link, page) in listOf("《用户协议》" to "agreement", "《隐私政策》" to "privacy")) {
            // Each link in the dialog must start BrowserActivity with a url ending in
            // _agreement.html or _privacy.html. started() consumes each start, so the next pass
            // through the loop reads its own.
            findText(dialog.window!!.decorView, link).performClick()
            val browser = started(login)
            assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
            assertTrue(browser.getStringExtra("url")!!.endsWith("_$page.html"))
        }
        // Declining must close the dialog, leave the box unticked and start nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleFor(10)
        assertFalse(dialog.isShowing || box.isChecked)
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
        login.findViewById<View>(R.id.iv_wechat_login).performClick()
        dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // Accepting ticks the box and goes straight into sign-in, so signIn finds a pending
        // request with no further tap.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertTrue(box.isChecked)
        signIn(login, allow = true)
        assertEquals(AppActivity::class.java.name, started(login).component!!.className)
    }

    @Test
    fun enabledConfigLogsInAsGuest() {
        // With the config option on, the login button shows and the logo uses the newer drawable.
        val login = open(newUser = false, enabled = true)
        val button = login.findViewById<View>(R.id.tv_login_button)
        assertEquals(View.VISIBLE, button.visibility)
        val logo = login.findViewById<android.widget.ImageView>(R.id.iv_wechat_login)
        assertEquals(R.drawable.iv_wechat_logo_new, shadowOf(logo.drawable).createdFromResId)
        // In this mode the logo logs in as a guest with no sign-in request: AppActivity starts and
        // App marks the session anonymous with a guest nickname.
        logo.performClick()
        assertEquals(AppActivity::class.java.name, started(login).component!!.className)
        assertTrue(App.isAnonymous && App.user().nickname().startsWith("游客"))
        button.performClick()
        // Waits for the screen to finish after the button's guest login, since the login completes
        // asynchronously.
        waitUntil("second guest login") { login.isFinishing }
    }

    @Test
    fun failedSignInAndLoginStay() {
        val login = open(newUser = false)
        login.findViewById<View>(R.id.iv_wechat_login).performClick()
        // A refused sign-in only shows the authorization-failed toast.
        signIn(login, allow = false)
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast())
        // Arms one failing reply for the login path. The next allowed sign-in then ends on the
        // server-busy toast, the screen stays open and no user id is saved.
        serverRule.server.failNext("login", 1)
        login.findViewById<View>(R.id.iv_wechat_login).performClick()
        signIn(login, allow = true)
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "服务器繁忙" }
        assertFalse(login.isFinishing)
        assertEquals("", App.user().userId())
    }

    @Test
    fun backNeedsTwoPressesWithinTheWindow() {
        val login = open(newUser = false)
        // The first press only warns with the press-again toast.
        login.onBackPressed()
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast())
        // Letting 1100 ms pass closes the window, so the next press counts as a first press again.
        // Only the press right after it finishes the screen.
        idleFor(1100)
        login.onBackPressed()
        assertFalse(login.isFinishing)
        login.onBackPressed()
        assertTrue(login.isFinishing)
        // When the screen is started with canGoBack = true, a single press finishes it.
        val canGoBack = Robolectric.buildActivity(LoginActivity::class.java,
            Intent().putExtra("canGoBack", true)).setup().get()
        canGoBack.onBackPressed()
        assertTrue(canGoBack.isFinishing)
    }

    @Test
    fun easterEggShowsAppFacts() {
        val login = open(newUser = false)
        // Five taps on the hidden button start EasterAggActivity, which is then built from the
        // intent that started() returns.
        repeat(5) { login.findViewById<View>(R.id.easterEggBtn).performClick() }
        val facts = Robolectric.buildActivity(EasterAggActivity::class.java, started(login)).setup().get()
        // The facts screen's content is one TextView, and its text must hold the version name, the
        // version code and the channel.
        val text = (facts.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        assertTrue(text.contains("1.0.8 (108)") && text.contains("official"))
    }

    /**
     * Depth-first search for a view whose text equals text exactly. A subtree with no match
     * throws, runCatching swallows that and the loop moves to the next child. Because runCatching
     * is inline, a match returns straight out of findText.
     */
    private fun findText(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findText(view.getChildAt(i), text) }
            }
        }
        throw AssertionError("no view shows $text")
    }
}

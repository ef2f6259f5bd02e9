/*
 * Login screen that picks its layout by whether the user is new. It wires the logo, login button
 * and agreement links, and hands the actual login to a LoginContext bound to the activity's
 * lifecycle. Login proceeds only once the agreement checkbox is checked; otherwise a toast or an
 * NDialog asks for consent. A pulsing logo animation is kept in one field and cancelled before a
 * replacement and on destroy. Back either finishes, when opened with canGoBack, or needs two
 * presses within a second to exit the app. Screens under 667dp tall get tighter margins.
 */
package com.teltavio.jysgd.about_cocos.pager.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.LoadingHelper
import com.android.base.helper.ToastHelper
import com.android.base.helper.ViewHelper
import com.teltavio.jysgd.R
import com.teltavio.jysgd.about_cocos.base.BaseAdaptActivity
import com.teltavio.jysgd.about_cocos.pager.EasterAggActivity
import com.teltavio.jysgd.about_cocos.pop.NDialog
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.share.AgreementLinks
import com.teltavio.jysgd.share.core.LoginCleaner
import com.teltavio.jysgd.share.PrivacyConfig
import com.teltavio.jysgd.share.core.stat.EventTracker
import com.teltavio.jysgd.support_tech.browser.BrowserActivity
import com.teltavio.jysgd.utils.ActivityVisibility
import com.teltavio.jysgd.utils.AppExit
import org.cocos2dx.javascript.AppActivity

class LoginActivity : BaseAdaptActivity() ,View.OnClickListener,LoginView{

    private var loadingHelper: LoadingHelper.Loader? = null
    private var container: ViewGroup? = null
    /**
     * Read from the intent in initView. When true, back just finishes and goMain does not start
     * AppActivity.
     */
    private var canGoBack = false
    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press only
     * shows the exit hint.
     */
    private var lastBackTime:Long = 0
    private var loginButton: TextView? = null
    private var agreeCheckBox: CheckBox? = null
    private var loginContext: LoginContext? = null
    /**
     * The single running logo animation, replaced by startScaleAnimation and cleared by
     * cancelAnimator.
     */
    private var animator: Animator? = null

    fun getAnim(): Animator? {
        return animator
    }

    fun setAnim(animator: Animator?) {
        this.animator = animator
    }

    private fun cancelAnimator() {
        val a = getAnim()
        if (a != null) {
            // Listeners are removed before cancel so that cancel does not deliver cancel or end
            // callbacks to them.
            a.removeAllListeners()
            a.cancel()
        }
        setAnim(null)
    }

    //是否新用户
    fun isNew(): Boolean {
        return App.configRemb().isNewUser()
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Example: 109dp at density 3.0 gives 327px.
        return Math.round(dp * density)
    }
    //调整iv_wechat_login的距离
    private fun adjustLogoBottomMargin(view: ImageView) {
        // Only returning users on short screens are adjusted; new users get the a_login_new layout
        // and keep its margins.
        if (isNew()) {
            return
        }
        // Example: a 1920px-high screen at density 3.0 is 640dp, below 667, so the 109dp margin is
        // applied.
        val screenHeight = pxToDp(getScreenHeight())
        if (screenHeight >= 667) {
            return
        }
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = dpToPx(109)
        view.layoutParams = params
    }

    //小屏幕下调整logo的上边距
    private fun adjustLogoTopMargin(view: ImageView) {
        // Unlike the other two adjusters, this one does not check isNew and applies to both
        // layouts.
        val screenHeight = pxToDp(getScreenHeight())
        if (screenHeight >= 667) {
            return
        }
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = dpToPx(145-131)
        view.layoutParams = params
    }

    private fun adjustCheckBoxMargin(view: View) {
        // Same rule as the logo: returning users on screens under 667dp only.
        if (isNew()) {
            return
        }
        val screenHeight = pxToDp(getScreenHeight())
        if (screenHeight >= 667) {
            return
        }
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = dpToPx(60-34)
        view.layoutParams = params
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_login_button -> {
                // The text button always uses loginAlternate; it is only visible when
                // PrivacyConfig is enabled, see refreshAgreeVisibility.
                if (agreeCheckBox?.isChecked==true) {
                    loginContext?.loginAlternate()
                } else {
                    ToastHelper.showToast("请阅读并勾选同意《用户协议》和《隐私政策》~")
                }
            }
            R.id.iv_wechat_login -> {
                if (agreeCheckBox?.isChecked==true) {
                    // The logo picks the login path by PrivacyConfig: alternate when enabled,
                    // default otherwise.
                    if (PrivacyConfig.isEnabled()) {
                        loginContext?.loginAlternate()
                    } else {
                        loginContext?.loginDefault()
                    }
                } else {
                    // Unchecked consent opens a dialog. Confirm ticks the box and logs in by the
                    // same rule as the checked path, cancel only logs, and the last two callbacks
                    // open the agreement and privacy pages.
                    NDialog.Instance.show(this, { //确定
                        agreeCheckBox?.isChecked = true
                        if (PrivacyConfig.isEnabled()) {
                            loginContext?.loginAlternate()
                        } else {
                            loginContext?.loginDefault()
                        }
                    }, { //取消
                        Log.e("TAG", "back: ")
                    }, { //用户协议
                        BrowserActivity.open(this, AgreementLinks.agreementUrl(), AgreementLinks.localAgreementPath())
                    }, { //隐私协议
                        BrowserActivity.open(this, AgreementLinks.privacyUrl(), AgreementLinks.localPrivacyPath())
                    })
                }
            }
            R.id.tv_user_agreement -> {
                BrowserActivity.open(this, AgreementLinks.agreementUrl(), AgreementLinks.localAgreementPath())
                EventTracker.trackClick("登录", "用户协议")
            }
            R.id.tv_privacy_agreement -> {
                BrowserActivity.open(this, AgreementLinks.privacyUrl(), AgreementLinks.localPrivacyPath())
                EventTracker.trackClick("登录", "隐私协议")
            }
        }
    }

    private fun getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

    private fun startScaleAnimation(view: View) {
        // Cancelling first keeps at most one animation alive. Each child scales 1.0 to 1.2 and
        // back, repeats forever and runs 1500ms per cycle, the duration the set passes down.
        cancelAnimator()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE

        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = 1500
        set.interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        set.start()

        setAnim(set)
    }

    override fun finish() {
        // Every exit path (goMain, back with canGoBack, the system) passes here, so LoginCleaner
        // is cleared before the activity goes.
        LoginCleaner.instance.clear()
        super.finish()
    }

    override fun goMain() {
        // Without the back option the game activity is started before finishing. With it,
        // finishing alone returns to the screen that opened login.
        if (!canGoBack) {
            AppActivity.start(this)
        }
        finish()
    }

    override fun initView() {
        // Defaults to false when the extra is absent.
        canGoBack = intent.getBooleanExtra("canGoBack", false)
        container = findView(R.id.container)
        val logoImage = findView<ImageView>(R.id.iv_wechat_login)
        val userAgreement = findView<TextView>(R.id.tv_user_agreement)
        val privacyAgreement = findView<TextView>(R.id.tv_privacy_agreement)
        val agreeTextArea = findView<TextView>(R.id.text_agree_area)
        agreeCheckBox = findView<CheckBox>(R.id.cb_user_agree)
        // New users start with the box unchecked; returning users have it pre-checked.
        agreeCheckBox?.isChecked = !App.configRemb().isNewUser()
        loginButton = findView<TextView>(R.id.tv_login_button)
        // PrivacyConfig drives both the logo image here and the login button's visibility below.
        val useNewLogo = PrivacyConfig.isEnabled()
        val logoResId = if (useNewLogo) R.drawable.iv_wechat_logo_new else R.drawable.iv_wechat_logo
        logoImage?.setImageResource(logoResId)
        // Tapping the text next to the checkbox toggles it too.
        agreeTextArea?.setOnClickListener {
            agreeCheckBox?.let {
                it.isChecked = !it.isChecked
            }
        }
        logoImage?.setOnClickListener(this)

        logoImage?.let {
            startScaleAnimation(it)
        }
        userAgreement?.setOnClickListener(this)
        privacyAgreement?.setOnClickListener(this)
        loginButton?.setOnClickListener(this)
        ViewHelper.init(loginButton)
        refreshAgreeVisibility()
        EventTracker.trackPage("登录")
        // Created after the views are bound; attachView lets it call back into showLoading,
        // hideLoading and goMain.
        loginContext = LoginContext(lifecycle)
        loginContext!!.attachView(this)

        // 小屏幕下调整边距
        logoImage?.let { adjustLogoBottomMargin(it) }
        // findViewById is used here, so this line expects R.id.iv_login_logo and
        // R.id.cb_user_agree in whichever layout was inflated.
        adjustLogoTopMargin(findViewById<ImageView>(R.id.iv_login_logo))
        adjustCheckBoxMargin(findViewById<View>(R.id.cb_user_agree))


        val easterEggBtn = findView<View>(R.id.easterEggBtn)
        val pigEmpty = findView<View>(R.id.pigEmpty)
        // Only bound when both views exist in the inflated layout, which depends on isNew.
        if (easterEggBtn != null && pigEmpty != null) {
            EasterAggActivity.bindEasterEgg(this, easterEggBtn, pigEmpty)

        }
    }

    private fun refreshAgreeVisibility() {
        if (PrivacyConfig.isEnabled()) {
            ViewHelper.show(loginButton)
        } else {
            ViewHelper.hide(loginButton)
        }
    }

    fun loading(): LoadingHelper {
        if (loadingHelper == null) {
            // Created lazily over the container on first use, then reused until onDestroy releases
            // it.
            loadingHelper = LoadingHelper.create(container)
        }
        return loadingHelper!!
    }

    override fun hideLoading() {
        loading().hide()
    }

    override fun layoutResId(): Int {
        // The layout choice is why most views in initView are looked up as nullable and used with
        // ?.
        return if (isNew()) R.layout.a_login_new else R.layout.a_login
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets LoginContext handle results from the screens it launched.
        loginContext?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite logo animation along with the activity.
        cancelAnimator()
        loadingHelper?.release()
    }

    override fun onPause() {
        super.onPause()
        // Tells ActivityVisibility whether this screen is in the foreground; onResume sets it
        // back.
        ActivityVisibility.instance.visible(false)
    }

    override fun onResume() {
        super.onResume()
        ActivityVisibility.instance.visible(true)
    }

    override fun showLoading(){
        loading().show()
    }

    fun tryFinish() {
        val timestamp = System.currentTimeMillis()
        // Example: a press at 5000ms after one at 4200ms is 800 apart, within 1000, so the app
        // exits. A press 1200ms later only shows the hint again.
        if (timestamp - lastBackTime <= DOUBLE_BACK_PERIOD) {
            AppExit.exitApp()
        } else {
            ToastHelper.showExitHint("再按一次返回退出应用")
        }
        // Updated on every press, so each hint restarts the one-second window.
        lastBackTime = timestamp
    }

    private fun handleBack() {
        // Any visible loading overlay is hidden before leaving or showing the hint.
        loadingHelper?.hide()
        if (canGoBack) {
            finish()
        } else {
            tryFinish()
        }
    }

    private fun pxToDp(px: Int): Int {
        val density = resources.displayMetrics.density
        // Example: 1920px at density 3.0 rounds to 640dp.
        return Math.round(px / density)
    }

    protected override fun hasTitleBar(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    companion object {

        const val DOUBLE_BACK_PERIOD: Long = 1000

        @JvmStatic
        fun start(context: Context) {
            // The one-argument start opens with canGoBack true, so back finishes and a later login
            // does not start AppActivity.
            launch(context)
        }

        @JvmStatic
        fun start(context: Context, canGoBack: Boolean) {
            launchWithBackOption(context, canGoBack)
        }



        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // Fixed to true here; use launchWithBackOption to open as the root login screen.
            intent.putExtra("canGoBack", true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchWithBackOption(context: Context, canGoBack: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("canGoBack", canGoBack)
            context.startActivity(intent)
        }
    }
}

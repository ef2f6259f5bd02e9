/*
 * Launch screen that hands itself to ConfigContext as its SplashView and carries out what the flow
 * asks for. It shows the privacy dialog, makes the runtime permission request, shows the timed
 * splash image, and then opens login or the game. Each outgoing route finishes this activity, so
 * it does not stay on the back stack.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.android.base.helper.ViewHelper
import com.teltavio.jysgd.R
import com.teltavio.jysgd.about_cocos.base.BaseAdaptActivity
import com.teltavio.jysgd.about_cocos.pager.login.LoginActivity
import com.teltavio.jysgd.about_cocos.pop.NDialog
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.share.AgreementLinks
import com.teltavio.jysgd.share.PrivacyConfig
import com.teltavio.jysgd.support_tech.browser.BrowserActivity
import org.cocos2dx.javascript.AppActivity

/** The launcher: the start-up flow (ConfigContext) drives this screen through SplashView. */
class SplashActivity : BaseAdaptActivity(), SplashView {
    private lateinit var configContext: ConfigContext

    override fun layoutResId(): Int = R.layout.a_splash

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        // Created in initView, which BaseAdaptActivity calls after setContentView, so the flow
        // starts with the layout already in place.
        configContext = ConfigContext(lifecycle)
        configContext.bindSplashView(this)
    }

    override fun showPermissionHit() {
        PrivacyConfig.setShown(true)
        // Agreeing calls onPermissionGranted and declining reports a refused result. The other two
        // callbacks open the agreement and privacy pages, each passing a local file path along
        // with the URL.
        NDialog.Instance.show(this, { configContext.onPermissionGranted() }, { configContext.onPermissionResult(false) },
            { BrowserActivity.open(this, AgreementLinks.agreementUrl(), AgreementLinks.localAgreementPath()) },
            { BrowserActivity.open(this, AgreementLinks.privacyUrl(), AgreementLinks.localPrivacyPath()) })
    }

    override fun applyForPermission(request: Boolean) {
        // Stored before asking, whether or not the system dialog is then shown.
        App.configRemb().setRequestedPermission(true).save()
        if (request) {
            requestPermissions(PERMISSIONS, REQUEST_PERMISSION)
        } else {
            configContext.onPermissionResult(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        // A permission counts as denied when its result is missing or is not granted.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isNotEmpty()) {
            PrivacyConfig.setPermissionSkipped(true)
            // Blocked is set when any denied permission returns false from the rationale check.
            PrivacyConfig.setPermissionBlocked(denied.any { !shouldShowRequestPermissionRationale(it) })
        }
        // An empty result array, as when the request is cancelled, counts as not granted.
        configContext.onPermissionResult(grantResults.isNotEmpty() && denied.isEmpty())
    }

    override fun showSplash(isLogin: Boolean) {
        ViewHelper.show(findView<View>(R.id.iv_splash))
        configContext.delaySplash(SPLASH_MILLIS, isLogin)
    }

    override fun goLogin(canGoBack: Boolean) {
        LoginActivity.start(this, canGoBack)
        finish()
    }

    override fun goMainGame() {
        AppActivity.start(this)
        finish()
    }

    companion object {
        private const val REQUEST_PERMISSION = 100
        private const val SPLASH_MILLIS = 2000
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

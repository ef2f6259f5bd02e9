/*
 * Runs the splash start-up sequence as a SplashInit. onInit either shows a permission hint or
 * fetches the OAID. That step hands InitCheck a lock callback which, when run, requests the Mj
 * reply, whose handler calls applyPermission. onPermissionState then reports device info and
 * starts the app: counters, stats, delayed services, location and a login check. The login check
 * registers the device when no access key is stored, then loads remote config and either shows the
 * splash or posts a delayed jump that ends in goMainGame or goLogin on the splash view.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.base.application.BaseApp
import com.android.base.helper.AppTiming
import com.android.base.helper.LogHelper
import com.android.base.helper.NotificationHelper
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.android.base.util.StringUtils
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.check.InitCheck
import com.teltavio.jysgd.component.service.InitializeService
import com.teltavio.jysgd.core.manager.LocationHelper
import com.teltavio.jysgd.share.PrivacyConfig
import com.teltavio.jysgd.core.manager.stat.StatReporter
import com.teltavio.jysgd.data.AppState
import com.teltavio.jysgd.device.oaid.OaidHelper
import com.teltavio.jysgd.net.callback.ResponseCallback
import com.teltavio.jysgd.net.service.AccountService
import com.teltavio.jysgd.net.service.ConfigService
import com.teltavio.jysgd.net.service.MjService
import com.teltavio.jysgd.remote.model.VmAccessKey
import com.teltavio.jysgd.remote.model.VmConf
import com.teltavio.jysgd.support_buss.ad.AdManager
import com.teltavio.jysgd.utils.ErrorReporter
import com.teltavio.jysgd.utils.PermissionState
import java.util.concurrent.atomic.AtomicBoolean

internal class NormalInitNew : SplashInit(), LocationHelper.Listener {
  /**
   * Main-looper handler for the 500 ms OAID timeout. The same instance must be used so that
   * fetchOaid can remove the pending task.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Set once an OAID result arrives. onOaidTimeout reads it to skip the timeout path.
   */
  val oaidFetched = AtomicBoolean(false)
  /**
   * Set when the timeout fires before any result. onOaidResult reads it so that it does not call
   * waitInitCheck again.
   */
  val oaidTimedOut = AtomicBoolean(false)
  private val oaidTimeoutTask = Runnable { onOaidTimeout() }

  private fun showSplash(isLogin: Boolean) {
    splashView.showSplash(isLogin)
  }

  private fun checkVmMj() {
    // The bundle is local, so the UI status that MjResultCallback writes into it is read by
    // nothing shown here.
    val bundle = Bundle()
    MjService.fetchMj().subscribe(MjResultCallback(bundle, this, disposables))

  }

  internal fun applyPermission(isFirst: Boolean) {
    LogHelper.log("展示==", "${PrivacyConfig.isInitialized()}==${PrivacyConfig.isShown()}")
    // Once permission has been requested before, the dialog is skipped and
    // onPermissionState(false) runs. Otherwise the view asks, and the first-time flag is forced
    // off when privacy config blocks permission. For example, isFirst true and not blocked gives
    // applyForPermission(true).
    if (App.configRemb().hasRequestedPermission()) {
      onPermissionState(false)
    } else {
      splashView.applyForPermission(!PrivacyConfig.isPermissionBlocked() && isFirst)
    }
  }

  private fun initAppStart() {
    // Runs on every start: it marks whether permission is still needed, stamps the start time and
    // bumps open_times, so 4 becomes 5.
    AppState.setNeedPermission(!App.configRemb().hasRequestedPermission())
    AppTiming.startTime = System.currentTimeMillis()
    Pref.edit().putInt("open_times", Pref.getInt("open_times") + 1).apply()
    App.setShowLog(Pref.getBoolean("isShowAppLog", false))
    // Stats, the service start posted 3 s later and, if InitCheck isn't initialized, location run
    // only while privacy config isn't initialized. Both branches end in checkLogin.
    if (!PrivacyConfig.isInitialized()) {
      StatReporter.initialize()
      StatReporter.setProperty("通知开启状态", if (NotificationHelper.isEnabled()) "开" else "关")
      // Handler() without a looper argument posts to the looper of the calling thread.
      Handler().postDelayed({ startServices() }, 3000)
      if (!InitCheck.isInitialized()) {
        LocationHelper.setListener(this)
        LocationHelper.start()
      }
      checkLogin()
    } else {
      checkLogin()
    }
  }

  private fun startServices() {
    InitializeService.start(BaseApp.instance())
  }

  /**
   * 玩家登录失败,再重试一次
   */
  private fun registerDevice(count: Int) {
    // The count argument gives two tries at most: the first failure retries with 1 and the second
    // reports the error and loads the config anyway, so start-up goes on.
    AccountService.register().subscribe(object : ResponseCallback<VmAccessKey>(disposables) {
      override fun onSuccess(model: VmAccessKey?) {

        if (model != null && model.accessKey() != null) {
          App.user().setAccessKey(model.accessKey()!!).save()
        }

        // A null model or a null key is reported as a register error, but config still loads
        // either way.
        if (model?.accessKey() == null) {
          reportRegistError()
        }
        LogHelper.log("登录状态==" + App.user().accessKey() + "==" + (model?.accessKey()))
        loadConfig(true)
      }

      override fun onFailure(ex: ApiException) {
        if (count == 0) {
          registerDevice(1)
        } else {
          reportRegistError()
          super.onFailure(ex)
          loadConfig(true)
        }
        // This report is sent on every failure, including the first one that triggers the retry,
        // so two failures give two reports.
        ErrorReporter.report(Exception("register error " + count + ": " + ex.displayMessage))
      }
    })
  }

  private fun loadConfig(goLogin: Boolean) {
    // Both success and failure initialize ads and move on, so start-up does not stop at this
    // request. On success the remote config value is first parsed and saved.
    ConfigService.fetchConfig().subscribe(object : ResponseCallback<VmConf>(disposables) {
      override fun onSuccess(model: VmConf?) {
        model?.adStatus()
        val director = parseRemoteFlag(model?.configValue())
        LogHelper.log("配置选项==" + director)
        App.configRemb().setConfigOption(director).save()
        AdManager.initialize()

        goLoginOrSplash(goLogin)
      }

      override fun onFailure(ex: ApiException) {
        AdManager.initialize()
        goLoginOrSplash(goLogin)
      }
    })
  }

  /**
   * 超时处理
   */
  private fun onOaidTimeout() {
    // Runs 500 ms after fetchOaid starts. If the OAID has already come, onOaidResult has taken the
    // path and nothing happens here.
    if (!oaidFetched.get()) {
      oaidTimedOut.set(true)
      StatReporter.log("OaidLock", "500ms Timeout")
      waitInitCheck()
    }
  }

  private fun checkLogin() {
    // goLogin is true only after a fresh register, and that later forces the delayed jump instead
    // of the splash.
    if (StringUtils.isEmpty(App.user().accessKey())) {
      registerDevice(0)
    } else {
      loadConfig(false)
    }
  }

  private fun waitInitCheck() {
    // The four lock arguments are ignored. Whenever InitCheck runs the lock, the Mj check starts.
    InitCheck.setLock { _, _, _, _ ->
      LogHelper.log("tag")

      checkVmMj()
    }
  }

  private fun goLoginOrSplash(goLogin: Boolean) {
    val times = Pref.getInt("showSplashTimes", 0)

    LogHelper.log("goLoginOrSplash",
        goLogin, times, VmConf.instance().splashMinTimes(), App.configRemb().skipSplash())
    val delayTime: Long = 800
    if (!goLogin) {
      // The splash shows only for a returning user who isn't restricted, has reached
      // splashMinTimes and hasn't set skipSplash. For example, times 2 with a minimum of 3 gives
      // the 800 ms delayed jump.
      if (PrivacyConfig.isRestricted() || times < VmConf.instance().splashMinTimes() || App.configRemb().skipSplash()) {
        onDelayed(delayTime, goLogin)
      } else {
        showSplash(goLogin)
      }
    } else {
      onDelayed(delayTime, goLogin)
    }
    // The counter is bumped on every path, including the splash-shown path.
    Pref.edit().putInt("showSplashTimes", times + 1).apply()
    StatReporter.trackPage("启动图")
    if (!PrivacyConfig.isRestricted()) {
      (BaseApp.instance() as App).startMainServices()
    }
  }

  private fun fetchOaid() {
    val storedOaid = Pref.getString("oaid", "")
    // A stored OAID goes straight to waitInitCheck. Otherwise a 500 ms timeout races the fetch,
    // and the first of the two calls waitInitCheck.
    if (TextUtils.isEmpty(storedOaid)) {
      // 启动计时
      handler.postDelayed(oaidTimeoutTask, 500)

      try {
        OaidHelper.fetchOaid { domesticOAID -> onOaidResult(storedOaid, domesticOAID) }
      } catch (e: Exception) {
        e.printStackTrace()
        // If the fetch call throws, the timeout is removed so that waitInitCheck runs once here,
        // not again when the timeout fires.
        handler.removeCallbacks(oaidTimeoutTask)
        waitInitCheck()
      }
    } else {
      StatReporter.log("OaidLock", "HasGet oaid:$storedOaid")
      waitInitCheck()
    }
  }

  private fun onOaidResult(storedOaid: String, domesticOAID: String) {
    StatReporter.log("OaidLock", "Oaid get result:$domesticOAID")
    oaidFetched.set(true)

    // 如果没超时，直接初始化
    if (!oaidTimedOut.get()) {
      waitInitCheck()
    }
    // 超时则会在 onOaidTimeout() 里直接初始化
  }

  private fun goLoginOrSplashDelayed(goLogin: Boolean) {
    goLoginOrMain(goLogin)
  }

  /**
   * Location is only logged, and false is always returned to LocationHelper.
   */
  override fun onLocationInfo(latitude: Double, longitude: Double, isSuccess: Boolean): Boolean {
    LogHelper.log("位置信息==$latitude==$longitude")
    return false
  }

  override fun onPermissionState(permit: Boolean) {
    // Device info isn't reported while privacy config is restricted, but app start runs either
    // way.
    if (!PrivacyConfig.isRestricted()) {
      reportDeviceInfo(permit)
    }
    initAppStart()
  }

  override fun onLoginRequired() {
    fetchOaid()
  }

  override fun onGoMain() {
    // ConfigContext calls this on destroy. It stops the location updates that initAppStart may
    // have started.
    LocationHelper.stop()
  }

  /**
   * The lock covers only the posting. The jump itself runs after delayTime on the looper of the
   * calling thread.
   */
  @Synchronized
  override fun onDelayed(delayTime: Long, isLogin: Boolean) {//延迟进入主页或登录

    Handler().postDelayed({ goLoginOrSplashDelayed(isLogin) }, delayTime)
  }

  override fun onInit() {
    // While permission is pending, only the hint shows. ConfigContext.onPermissionGranted later
    // clears the flag and calls onLoginRequired, which fetches the OAID.
    if (PermissionState.isPending()) {
      splashView.showPermissionHit()
    } else {
      fetchOaid()
    }
  }

  fun goLoginOrMain(isLogin: Boolean) {
    // The main game opens only for a non-login jump with a stored user id on a non-anonymous app.
    // For example, a fresh register passes isLogin true and always reaches goLogin(false).
    if (!isLogin && !StringUtils.isEmpty(App.user().userId()) && !App.isAnonymous) {
      splashView.goMainGame()
    } else {
      splashView.goLogin(false)
    }
  }
}

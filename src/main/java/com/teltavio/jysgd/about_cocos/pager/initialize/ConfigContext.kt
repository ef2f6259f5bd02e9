/*
 * Ties the splash start-up flow to an Android lifecycle. Construction registers this object as an
 * observer, creates the shared disposable set and sets NormalInitNew as the init strategy.
 * Permission results, granted permission, delay requests and view binding from the screen are all
 * forwarded to that strategy. On ON_DESTROY it first calls onGoMain on the strategy, then clears
 * and drops the disposables.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.LogHelper
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.device.oaid.OaidHelper
import com.teltavio.jysgd.utils.PermissionState
import io.reactivex.disposables.CompositeDisposable

internal class ConfigContext(private val lifecycle: Lifecycle) : LifecycleObserver {
  private var disposables: CompositeDisposable? = null
  private lateinit var initStrategy: SplashInit

  fun onPermissionResult(isGranted: Boolean) {
    initStrategy.onPermissionState(isGranted)
  }

  fun onPermissionGranted() {
    // A failure in OAID setup is only printed, so the granted-permission path still clears the
    // pending flag and goes on to onLoginRequired.
    try {
      OaidHelper.initialize()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    PermissionState.markPending(false)
    LogHelper.log("afterPermissionGranted", false)
    initStrategy.onLoginRequired()
  }

  fun delaySplash(delayTime: Int, isLogin: Boolean) {
    initStrategy.onDelayed(delayTime.toLong(), isLogin)
  }

  fun bindSplashView(splashView: SplashView?) {
    // Binding works only between init and ON_DESTROY, while the disposables exist. A null view is
    // ignored.
    if (splashView != null && disposables != null) {
      initStrategy.attach(splashView, disposables!!)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) fun destory() {
    initStrategy.onGoMain()
    if (disposables != null) {
      disposables!!.clear()
    }
    disposables = null
    LogHelper.log("【ConfigContext】=", "生命周期destory")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) fun pause() {
    LogHelper.log("生命周期pause11")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) fun resume() {
    LogHelper.log("生命周期resume11")
  }

  init {
    lifecycle.addObserver(this)
    disposables = CompositeDisposable()
    LogHelper.log("TAG", ": " + App.configRemb().summary())
    initStrategy = NormalInitNew()
  }
}

/*
 * Runs the login screen's two login paths and ties their results to the screen's lifetime.
 * loginDefault launches WxSignInActivity for a result. The screen must pass its onActivityResult
 * to handleActivityResult, which turns a returned code into a server login. Both paths end in
 * login(), which stores the user, clears the new-user flag and moves on to the main screen.
 */
package com.teltavio.jysgd.about_cocos.pager.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.ToastHelper
import com.android.base.net.exception.ApiException
import com.tencent.mm.signin.WxSignInActivity
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.net.callback.ResponseCallback
import com.teltavio.jysgd.net.service.AccountService
import com.teltavio.jysgd.remote.model.VmUser
import com.teltavio.jysgd.share.core.LoginCleaner
import io.reactivex.disposables.CompositeDisposable

/**
 * Login of the login screen, observing its lifecycle like ConfigContext: the default login signs in
 * with WeChat and logs in at the server with its code, the alternate one logs in as a guest.
 */
internal class LoginContext(lifecycle: Lifecycle) : LifecycleObserver {
    private val disposables = CompositeDisposable()
    private var view: LoginView? = null

    init {
        lifecycle.addObserver(this)
        LoginCleaner.instance.hold(disposables)
    }

    fun attachView(view: LoginView) {
        this.view = view
    }

    fun loginDefault() {
        // Works only when the attached view is itself an Activity; otherwise nothing happens and
        // no loading is shown.
        val activity = view as? Activity ?: return
        view?.showLoading()
        activity.startActivityForResult(Intent(activity, WxSignInActivity::class.java), REQUEST_WECHAT)
    }

    fun loginAlternate() {
        login(null)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_WECHAT) return
        val code = data?.getStringExtra(WxSignInActivity.EXTRA_CODE)
        // A cancelled sign-in and an empty code both end here with a toast.
        if (resultCode == Activity.RESULT_OK && !code.isNullOrEmpty()) {
            login(code)
        } else {
            view?.hideLoading()
            ToastHelper.show("微信授权失败")
        }
    }

    private fun login(code: String?) {
        view?.showLoading()
        AccountService.login(code).subscribe(object : ResponseCallback<VmUser>(disposables) {
            override fun onSuccess(data: VmUser) {
                App.user().setAccessKey(data.accessKey).setProfile(data.userId, data.nickname, data.avatar, data.inviteCode).save()
                App.configRemb().setNewUser(false).save()
                // A null code means the guest path, so the session is marked anonymous.
                App.isAnonymous = code == null
                view?.hideLoading()
                view?.goMain()
            }

            override fun onFailure(ex: ApiException) {
                view?.hideLoading()
                // Loading is hidden before the base callback handles the error.
                super.onFailure(ex)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // clear() disposes pending requests, so no success callback runs after the screen is gone.
        disposables.clear()
        view = null
    }

    companion object {
        const val REQUEST_WECHAT = 1001
    }
}

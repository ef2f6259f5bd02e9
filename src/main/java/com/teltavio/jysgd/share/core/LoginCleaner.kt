package com.teltavio.jysgd.share.core

import io.reactivex.disposables.CompositeDisposable

/** Holds the calls of the login in progress, so that leaving the login screen drops them. */
class LoginCleaner private constructor() {
    private var pending: CompositeDisposable? = null

    /**
     * Replaces the held composite without clearing the old one.
     */
    fun hold(disposables: CompositeDisposable) {
        pending = disposables
    }

    /**
     * A second call does nothing, as pending is null by then.
     */
    fun clear() {
        pending?.clear()
        pending = null
    }

    companion object {
        @JvmField
        val instance = LoginCleaner()
    }
}

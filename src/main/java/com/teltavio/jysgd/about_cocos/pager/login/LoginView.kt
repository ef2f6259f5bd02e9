/*
 * Callbacks that LoginContext uses to drive the login screen.
 */
package com.teltavio.jysgd.about_cocos.pager.login

interface LoginView {
    fun goMain()
    fun showLoading()
    fun hideLoading()
}

package com.teltavio.jysgd.about_cocos.pager.initialize

/**
 * Screen side of the splash flow; SplashInit subclasses drive it after attach has stored it.
 */
interface SplashView {

    /**
     * 申请权限
     * @param v 权限
     */
    fun applyForPermission( v: Boolean)

    /**
     * 启动页显示
     * @param v 显示
     */
    fun showSplash( v: Boolean)

    /**
     * 权限提示
     */
    fun showPermissionHit()

    /**
     * 跳转到登陆页
     */
    fun goLogin( v: Boolean)

    /**
     * 跳转到主页
     */
    fun goMainGame()

}

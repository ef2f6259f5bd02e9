package com.teltavio.jysgd.about_cocos.pager.initialize

/**
 * Screen side of the splash flow; SplashInit subclasses drive it after attach has stored it.
 */
interface SplashView {

    /**
     * 申请权限
     * @param request 是否申请
     */
    fun applyForPermission( request: Boolean)

    /**
     * 启动页显示
     * @param isLogin 之后是否去登陆页
     */
    fun showSplash( isLogin: Boolean)

    /**
     * 权限提示
     */
    fun showPermissionHit()

    /**
     * 跳转到登陆页
     */
    fun goLogin( canGoBack: Boolean)

    /**
     * 跳转到主页
     */
    fun goMainGame()

}

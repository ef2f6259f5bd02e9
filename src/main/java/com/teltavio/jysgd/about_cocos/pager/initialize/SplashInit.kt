/*
 * Base for the splash presenters. attach stores the view and the disposable container, then hands
 * control to the subclass's onInit; the subclasses supply the permission, login, main and delay
 * callbacks. It also gives shared helpers: reading a boolean switch from a remote JSON config
 * keyed by app version and channel, sending a registration-error report, and reporting device
 * identifiers through App.configRemb(). Subclasses may touch splashView and disposables only after
 * attach has run.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.device.DeviceInfo
import com.android.base.helper.LogHelper
import com.coohua.adsdkgroup.AdReporter
import com.coohua.adsdkgroup.hit.MidErType
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.data.DataCollector
import io.reactivex.disposables.CompositeDisposable

abstract class SplashInit {

    /**
     * lateinit: any read before attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var splashView: SplashView
    protected lateinit var disposables: CompositeDisposable

    // 配置结构: { 版本号: { "1.0.8c": { 渠道: Boolean } } } 或 { 版本号: { "1.0.8": Boolean } }
    fun parseRemoteFlag(config: JSONObject?): Boolean {
        // Every missing key, null object or null value along the path ends in false. flag is only
        // set at the leaf branches, so an exception leaves it false and it is returned after the
        // stack trace. Example: versionCode 12 with config {"12": {"1.0.8": true}} gives true. If
        // the "1.0.8c" key is also present under "12", only the channel map is read and "1.0.8" is
        // ignored.
        var flag = false
        if (config != null) {
            try {
                LogHelper.log("配置详情1=" + config)
                val versionCode = AppStrategy.strategy().versionCode()
                // The top-level key is the numeric versionCode turned into a string.
                if (config.containsKey("" + versionCode)) {
                    val versionConfig = config.getJSONObject("" + versionCode)
                    if (versionConfig != null) {
                        LogHelper.log("配置详情3=" + versionConfig)
                        if (versionConfig.containsKey("1.0.8c")) {
                            val channelConfig = versionConfig.getJSONObject("1.0.8c")
                            if (channelConfig != null) {
                                LogHelper.log("配置详情4=" + channelConfig)
                                // The current channel picks the entry, so a channel absent from
                                // the map gives false even when other channels are set.
                                val channel = App.configRemb().channel()
                                val isGdt: Boolean? =
                                    if (channelConfig.containsKey(channel)) channelConfig.getBoolean(channel) else null
                                if (isGdt != null) {
                                    LogHelper.log("配置详情5=" + isGdt)
                                    flag = isGdt
                                } else {
                                    flag = false
                                }
                            } else {
                                flag = false
                            }
                        } else {
                            val isGdt: Boolean? =
                                if (versionConfig.containsKey("1.0.8")) versionConfig.getBoolean("1.0.8") else null
                            if (isGdt != null) {
                                LogHelper.log("配置详情7=" + isGdt)
                                flag = isGdt
                            } else {
                                flag = false
                            }
                        }
                    } else {
                        flag = false
                    }
                } else {
                    flag = false
                }
                LogHelper.log("配置详情8=" + flag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return flag
    }

    fun reportRegistError(){
        LogHelper.log("logWxError")

        // The whole report is inside try, so a failure in flush or report only prints the stack
        // trace and never reaches the caller. DataCollector.flush runs before AdReporter.report.
        try {
            val app = AppStrategy.strategy().appEngName()
            DataCollector.flush()
            AdReporter.report(BaseApp.instance(), MidErType.NmError, app
                , "", "", "", "1.0.8", Build.VERSION.RELEASE
                , App.configRemb().channel(), "regist error")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    fun attach(splashView: SplashView, disposable: CompositeDisposable) {
        // Both fields are set before onInit so the subclass's init code can already use them.
        this.splashView = splashView
        this.disposables = disposable
        onInit()
    }

    /**
     * 权限状态显示
     * @param permit 是否允许
     */
    abstract fun onPermissionState(permit: Boolean)

    protected abstract fun onInit()


    /**
     * 去登录
     */
    abstract fun onLoginRequired()

    /**
     * 去首页
     */
    abstract fun onGoMain()

    /**
     * 延时
     */
    abstract fun onDelayed(time: Long, isLogin:Boolean)

    /**
     * 上报设备信息
     *
     * @param permitted 是否允许
     */
    protected fun reportDeviceInfo(permitted: Boolean) {
        // setFlag and collect run first, then DeviceInfo's mac, imei, android id and the wifi name
        // are chained onto App.configRemb() and sent with report().
        DeviceInfo.setFlag(BaseApp.instance(), permitted)
        DeviceInfo.collect(BaseApp.instance())
        val wifiName = DeviceInfo.wifiName(BaseApp.instance())
        App.configRemb().withMac(DeviceInfo.mac).withImei(DeviceInfo.imei)
            .withWifiName(wifiName).withAndroidId(DeviceInfo.androidId).report()
    }

}

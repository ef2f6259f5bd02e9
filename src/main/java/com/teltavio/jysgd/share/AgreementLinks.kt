/*
 * Builds the web addresses and bundled asset paths for the user agreement and privacy pages, plus
 * a support chat address and full links made from short paths. The page variant comes from
 * PrivacyConfig checks tried in a fixed order, and the first match wins, so every URL and asset
 * method picks the same variant on one device.
 */
package com.teltavio.jysgd.share

import com.android.base.application.AppStrategy
import com.android.base.net.NetConfig
import com.teltavio.jysgd.application.App

object AgreementLinks {
    @JvmStatic
    fun privacyUrl(): String {
        // With a short name of "abc" and no check matching, the part after the host is
        // abc_privacy.html.
        return "http://website.example/" + AppStrategy.strategy().appShortEngName() +
            "_" + (if (PrivacyConfig.isOppo()) "oppo_privacy"
        else if (PrivacyConfig.isVivo()) "vivo_privacy"
        else if (PrivacyConfig.isXiaomi()) "xiaomi_privacy"
        else "privacy") + ".html"
    }

    @JvmStatic
    fun agreementUrl(): String {
        return "http://website.example/" + AppStrategy.strategy().appShortEngName() +
            "_" + (if (PrivacyConfig.isOppo()) "oppo_agreement"
        else if (PrivacyConfig.isVivo()) "vivo_agreement"
        else if (PrivacyConfig.isXiaomi()) "xiaomi_agreement"
        else "agreement") + ".html"
    }

    @JvmStatic
    fun localAgreementPath(): String {
        // These checks run in the same order as in privacyUrl(), so the bundled page matches the
        // variant the remote address would pick.
        return if (PrivacyConfig.isOppo()) "file:android_asset/agreement_oppo.html"
        else if (PrivacyConfig.isVivo()) "file:android_asset/agreement_vivo.html"
        else if (PrivacyConfig.isXiaomi()) "file:android_asset/agreement_xiaomi.html"
        else "file:android_asset/agreement.html"
    }

    @JvmStatic
    fun localPrivacyPath(): String {
        return if (PrivacyConfig.isOppo()) "file:android_asset/privacy_oppo.html"
        else if (PrivacyConfig.isVivo()) "file:android_asset/privacy_vivo.html"
        else if (PrivacyConfig.isXiaomi()) "file:android_asset/privacy_xiaomi.html"
        else "file:android_asset/privacy.html"
    }

    @JvmStatic
    fun chatUrl(): String {
        return "http://support.example/chat.html?groupid=" +
            AppStrategy.strategy().chatGroupId() +
            "&productName=" + AppStrategy.strategy().productName() +
            "&userId=" + App.userId() +
            "&appVersion=1.0.8"
    }

    fun resolveShortUrl(urlShort: String): String {
        // The short path is appended to NetConfig.baseUrl() before parsing. The common parameters
        // are then added, and the result is rebuilt as a string.
        return ShortLinkResolver.parse(NetConfig.baseUrl() + urlShort)!!.withCommonParams().buildString()
    }

    fun resolveUrl(url: String?): String {
        return ShortLinkResolver.parse(url!!)!!.withCommonParams().buildString()
    }
}

/*
 * Checks the URLs that AgreementLinks builds from the saved user and the channel pref. The chat
 * URL carries the saved user id. Each channel picks its own prefixed privacy and agreement pages,
 * with official taking no prefix. Each local asset path must name a file that exists. The second
 * test checks that the common query parameters are appended to relative short URLs and to full
 * URLs alike.
 */
package com.teltavio.jysgd.share

import com.android.base.helper.Pref
import com.android.base.net.NetConfig
import com.teltavio.jysgd.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AgreementLinksTest {

    @Test
    fun linksFollowTheChannel() {
        App.user().setProfile("10001", "玩家", "", "ABC123").save()
        assertEquals("http://support.example/chat.html?groupid=100108&productName=jysgd&userId=10001&appVersion=1.0.8",
            AgreementLinks.chatUrl())
        // For oppo the web page is jysgd_oppo_privacy.html and the asset is privacy_oppo.html. For
        // official they are jysgd_privacy.html and privacy.html.
        for ((channel, page) in mapOf("oppo" to "oppo_", "vivo" to "vivo_", "xiaomi" to "xiaomi_", "official" to "")) {
            Pref.edit().putString("channel", channel).apply()
            assertEquals("http://website.example/jysgd_${page}privacy.html", AgreementLinks.privacyUrl())
            assertEquals("http://website.example/jysgd_${page}agreement.html", AgreementLinks.agreementUrl())
            val suffix = if (page.isEmpty()) "" else "_" + page.trimEnd('_')
            for ((path, name) in listOf(AgreementLinks.localAgreementPath() to "agreement", AgreementLinks.localPrivacyPath() to "privacy")) {
                assertEquals("file:android_asset/$name$suffix.html", path)
                // Opening the asset proves the file ships for every channel.
                RuntimeEnvironment.getApplication().assets.open(path.removePrefix("file:android_asset/")).close()
            }
        }
    }

    @Test
    fun linksGetTheCommonParameters() {
        Pref.edit().putString("oaid", "oaid-1").apply()
        App.user().setAccessKey("key-1").setProfile("10001", "玩家", "", "ABC123").save()
        val params = "version=108&channel=official&oaid=oaid-1&androidId=&userId=10001&accessKey=key-1"
        // A relative path goes under NetConfig.baseUrl() and gets the parameters after a question
        // mark. A URL that already has a query keeps it and gets them after an ampersand.
        assertEquals(NetConfig.baseUrl() + "s/abc?$params", AgreementLinks.resolveShortUrl("s/abc"))
        assertEquals("https://game.example/a?x=1&$params", AgreementLinks.resolveUrl("https://game.example/a?x=1"))
        assertNull(ShortLinkResolver.parse("not a link"))
    }
}

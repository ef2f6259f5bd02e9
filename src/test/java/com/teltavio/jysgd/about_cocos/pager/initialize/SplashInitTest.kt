/*
 * Checks how FSplashInit reads the remote flag from a config object, and how ISplashInit turns the
 * permission result into view calls.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import com.alibaba.fastjson.JSON
import com.android.base.helper.Pref
import com.teltavio.jysgd.RecordingView
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashInitTest {

    private fun flag(config: String) = FSplashInit().parseRemoteFlag(JSON.parseObject(config))

    @Test
    fun parseRemoteFlagRules() {
        // Stores channel oppo so that the channel-specific entries can match.
        Pref.edit().putString("channel", "oppo").apply()
        // Expected results: another key gives false; an oppo entry wins over the plain version
        // value; another channel's entry gives false even beside a true plain value; a plain true
        // gives true; a non-boolean value gives false; a null config gives false.
        assertEquals(false, flag("""{"107": {"1.0.8": true}}"""))
        assertEquals(true, flag("""{"108": {"1.0.8c": {"oppo": true}, "1.0.8": false}}"""))
        assertEquals(false, flag("""{"108": {"1.0.8c": {"vivo": true}, "1.0.8": true}}"""))
        assertEquals(true, flag("""{"108": {"1.0.8": true}}"""))
        assertEquals(false, flag("""{"108": {"1.0.8": {"on": true}}}"""))
        assertEquals(false, FSplashInit().parseRemoteFlag(null))
    }

    @Test
    fun iSplashInitFollowsThePermission() {
        val view = RecordingView()
        ISplashInit().apply {
            attach(view, CompositeDisposable())
            onPermissionState(true)
            onPermissionState(false)
        }
        // A granted permission leads to the splash, and a refused one to the hint.
        assertEquals(listOf("splash", "hint"), view.calls)
    }
}

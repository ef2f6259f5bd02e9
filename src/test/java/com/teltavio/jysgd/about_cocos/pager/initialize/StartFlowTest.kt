package com.teltavio.jysgd.about_cocos.pager.initialize

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import com.android.base.helper.Pref
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.about_cocos.pager.login.LoginActivity
import com.teltavio.jysgd.startServer
import com.teltavio.jysgd.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.GameServer

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private lateinit var server: GameServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Also the README's start command: the launcher on a fresh install, as a new user answers it. */
    @Test
    fun freshInstall() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("screen: SplashActivity (consent dialog)")
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("permission prompt") { shadowOf(splash).lastRequestedPermission != null }
        assertTrue(Pref.getString("oaid", "").isNotEmpty())
        println("screen: SplashActivity (permission prompt)")
        val permissions = shadowOf(splash).lastRequestedPermission.requestedPermissions
        shadowOf(splash).nextStartedActivity
        shadowOf(app).grantPermissions(*permissions)
        splash.onRequestPermissionsResult(100, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil("login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        println("screen: " + next.component!!.shortClassName)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(App.user().accessKey().isNotEmpty())
        assertTrue(splash.isFinishing)
    }
}

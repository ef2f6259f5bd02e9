/*
 * Drives the launcher activity under Robolectric against a local game server started for each
 * test. It checks which screen follows the consent dialog, the permission prompt, the login state
 * and the server replies. Replies arrive on real threads, so the tests poll with waitUntil and
 * idleFor, which advance the main looper in small steps. Preferences written during a test carry
 * into its later launches.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.device.oaid.OaidService
import com.teltavio.jysgd.R
import com.teltavio.jysgd.RecordingView
import com.teltavio.jysgd.application.App
import com.teltavio.jysgd.component.service.InitializeService
import com.teltavio.jysgd.core.manager.LocationHelper
import com.teltavio.jysgd.data.DataCollector
import com.teltavio.jysgd.idleFor
import com.teltavio.jysgd.remote.model.VmMj
import com.teltavio.jysgd.share.PrivacyConfig
import com.teltavio.jysgd.ServerRule
import com.teltavio.jysgd.utils.PermissionState
import com.teltavio.jysgd.waitUntil
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * Starts the server before each test and stops it after, at the port of the app's base URL.
     */
    @get:Rule
    val serverRule = ServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current location service.
     */
    private val locationManager get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /** Also the README's start command: the launcher on a fresh install, as a new user answers it. */
    @Test
    fun freshInstall() {
        // setup() runs the activity up to resumed, by which point the consent dialog is expected
        // to be showing.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        println("screen: SplashActivity (consent dialog)")
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The permission request comes asynchronously after agreeing, so the looper runs until one
        // is recorded.
        waitUntil("permission prompt") { shadowOf(splash).lastRequestedPermission != null }
        // By then the OAID has been fetched and stored.
        assertTrue(Pref.getString("oaid", "").isNotEmpty())
        println("screen: SplashActivity (permission prompt)")
        val permissions = shadowOf(splash).lastRequestedPermission.requestedPermissions
        // Takes and discards the next started activity, if any, so the wait below sees only what
        // opens after the answer.
        shadowOf(splash).nextStartedActivity
        // Grants the permissions in the shadow too, so later checkSelfPermission calls, such as
        // LocationHelper's, see them as granted.
        shadowOf(app).grantPermissions(*permissions)
        // Delivers the answer as if the user allowed every requested permission.
        splash.onRequestPermissionsResult(100, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        waitUntil("login screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity.component!!.shortClassName
        println("screen: $next")
        // A fresh install goes on to login, and the launcher finishes itself.
        assertTrue(next.endsWith("LoginActivity") && splash.isFinishing)
        // The register call stored an access key, and the remote flag set the config option.
        assertTrue(App.user().accessKey().isNotEmpty() && App.configRemb().configOption())
        // Gives delayed start-up work three seconds of looper time.
        idleFor(3000)
        // The first two started services must both be InitializeService.
        val services = List(2) { shadowOf(app).nextStartedService?.component?.className }
        assertEquals(List(2) { InitializeService::class.java.name }, services)
        // Location updates were requested with LocationHelper itself as the listener.
        assertTrue(LocationHelper in locationManager.getLocationUpdateListeners())
        // Hands a simulated fix to the registered listener.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 114.3 })
        controller.destroy()
        // Destroying the launcher must leave no location listener registered.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun consentCancelGoesOnRestricted() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Refusing consent still moves on to the login screen.
        assertEquals("LoginActivity", nextScreen(splash).second)
        // Consent stays pending, so the app runs restricted.
        assertTrue(PrivacyConfig.isRestricted())
        DataCollector.flush()
        // No android id reached statistics while restricted.
        assertFalse(File(app.filesDir, "stat_events.log").readText().contains("androidId"))
        // No service was started either.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun goLoginOrSplashBranches() {
        // Consent is given and a user is stored; each launch reads the preferences left by the
        // steps before it.
        returningUser()
        // A returning user goes straight to the game without the splash image.
        assertEquals(false to "AppActivity", launch())
        // With showSplashTimes at 2, the splash image shows before the game.
        Pref.edit().putInt("showSplashTimes", 2).apply()
        assertEquals(true to "AppActivity", launch())
        // A guest login is sent to the login screen instead, still with the splash.
        App.isAnonymous = true
        assertEquals(true to "LoginActivity", launch())
        // skip_splash hides the splash image on the way to login.
        Pref.edit().putBoolean("skip_splash", true).apply()
        assertEquals(false to "LoginActivity", launch())
    }

    @Test
    fun registerIsRetriedOnceThenReported() {
        returningUser()
        // With no access key, the launcher has to register first.
        App.user().setAccessKey("").save()
        // One failed register is retried, and the second attempt stores a key.
        serverRule.server.failNext("register", 1)
        assertEquals("LoginActivity", launch().second)
        assertTrue(App.user().accessKey().isNotEmpty())
        App.user().setAccessKey("").save()
        // Two failures end the retries. Even with a failed config call as well, the flow still
        // reaches login and the key stays empty.
        serverRule.server.failNext("register", 2)
        serverRule.server.failNext("config", 1)
        assertEquals("LoginActivity", launch().second)
        assertEquals("", App.user().accessKey())
        DataCollector.flush()
        // The give-up is reported to statistics; flushing first writes it to the log that is read.
        assertTrue(File(app.filesDir, "stat_events.log").readText().contains("register error 1"))
    }

    @Test
    fun mjResultDecidesThePrompt() {
        val view = RecordingView()
        // Attaches NormalInitNew to a recording view, so prompt decisions show up as call names.
        val init = NormalInitNew().apply { attach(view, CompositeDisposable()) }
        val bundle = Bundle()
        // uiStatus true stores the flag both in the bundle and in preferences.
        MjResultCallback(bundle, init, CompositeDisposable()).onSuccess(VmMj().apply { uiStatus = true })
        assertTrue(bundle.getBoolean("status_ui_for_bundle") && Pref.getBoolean("ui_status", false))
        MjResultCallback(bundle, init, CompositeDisposable()).onSuccess(null)
        PrivacyConfig.setPermissionSkipped(true)
        MjResultCallback(bundle, init, CompositeDisposable()).onFailure(ApiException(500, "busy"))
        // A failed reply leaves the bundle flag false.
        assertFalse(bundle.getBoolean("status_ui_for_bundle"))
        // Together, the three replies must produce exactly this sequence of view calls.
        assertEquals(listOf("hint", "permission false", "permission true", "permission false"), view.calls)
    }

    @Test
    fun lateOaidStartsTheLockCheckOnce() {
        // Consent is already given, and the OAID arrives after 800 ms instead of 100.
        PermissionState.markPending(false)
        OaidService.delayMillis = 800
        try {
            val view = RecordingView()
            NormalInitNew().attach(view, CompositeDisposable())
            // Two seconds of looper time cover the late OAID and the lock check it starts.
            idleFor(2000)
            // The permission request must come exactly once.
            assertEquals(listOf("permission true"), view.calls)
            DataCollector.flush()
            val oaid = Pref.getString("oaid", "")
            // The fetched OAID was stored and logged to statistics.
            assertTrue(oaid.isNotEmpty() && File(app.filesDir, "stat_events.log").readText().contains("Oaid get result:$oaid"))
        } finally {
            // Restores the delay so later tests are not slowed.
            OaidService.delayMillis = 100
        }
    }

    /**
     * Consent given, OAID and permission request stored, and a user saved with key and profile.
     */
    private fun returningUser() {
        PermissionState.markPending(false)
        Pref.edit().putString("oaid", "oaid-1").putBoolean("requested_permission", true).apply()
        App.user().setAccessKey("key-1").setProfile("10001", "玩家", "", "ABC123").save()
    }

    /** Launches the launcher: whether it showed the splash image, and the screen it opened. */
    private fun launch(): Pair<Boolean, String> = nextScreen(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    /**
     * Polls until the launcher starts a screen, noting whether the splash image was ever visible
     * on the way. Returns that flag with the simple class name of the started screen.
     */
    private fun nextScreen(splash: SplashActivity): Pair<Boolean, String> {
        var shown = false
        waitUntil("next screen") {
            // Once the image is seen visible, shown stays true even if it is hidden before the
            // next screen opens.
            shown = shown || splash.findViewById<View>(R.id.iv_splash).visibility == View.VISIBLE
            shadowOf(splash).peekNextStartedActivity() != null
        }
        return shown to shadowOf(splash).nextStartedActivity.component!!.className.substringAfterLast('.')
    }
}

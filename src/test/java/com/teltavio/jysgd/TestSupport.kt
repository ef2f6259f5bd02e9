package com.teltavio.jysgd

import android.os.Looper
import com.android.base.net.NetConfig
import com.teltavio.jysgd.about_cocos.pager.initialize.SplashView
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.GameServer
import java.io.File
import java.net.URI
import java.time.Duration

/** Runs the server stand-in at the app's base URL during each test. */
class ServerRule : ExternalResource() {
    lateinit var server: GameServer

    override fun before() {
        // Listens on the port of NetConfig.baseUrl() and replies as configured in
        // stubs/server-config.json.
        server = GameServer(URI(NetConfig.baseUrl()).port, File("stubs/server-config.json")).start()
    }

    override fun after() = server.stop()
}

/** Runs the main looper, its clock in step with real time, until the condition holds. */
fun waitUntil(what: String, timeoutMillis: Long = 10000, condition: () -> Boolean) {
    // Each step sleeps 5 ms of real time and advances the looper by 5 ms. That way, replies from
    // io threads and delays posted to the main looper both progress.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // The condition is checked before each step, so one that already holds returns without
        // idling.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
    }
}

/** Runs the main looper for the given time of its clock, beside the server's replies. */
fun idleFor(millis: Long) = repeat((millis / 5).toInt()) {
    Thread.sleep(5)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
}

/** A SplashView that records what the start-up flow asks of it. */
class RecordingView : SplashView {
    /**
     * Each view call adds one entry in order, so tests compare the whole list.
     */
    val calls = ArrayList<String>()
    override fun applyForPermission(request: Boolean) {
        calls += "permission $request"
    }
    override fun showSplash(isLogin: Boolean) {
        calls += "splash"
    }
    override fun showPermissionHit() {
        calls += "hint"
    }
    override fun goLogin(canGoBack: Boolean) {
        calls += "login"
    }
    override fun goMainGame() {
        calls += "game"
    }
}

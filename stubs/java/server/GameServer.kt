/**
 * A stand-in for the game's server: a small loopback HTTP server for the app's runs and tests.
 * It is not the real server; every reply is computed from the request and this server's own state.
 */
package server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class GameServer(private val port: Int, private val configFile: File = File("stubs/server-config.json")) {
    private class User(val userId: String, val nickname: String, val avatar: String, val inviteCode: String)

    private val state = Any()
    private val accessKeys = HashSet<String>()
    private val usersByKey = HashMap<String, User>()
    private val usersByAccessKey = HashMap<String, User>()
    private val mjDevices = HashSet<String>()
    private val failures = HashMap<String, Int>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(): GameServer {
        val pool = Executors.newFixedThreadPool(4)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    fun failNext(path: String, times: Int) {
        synchronized(state) { failures["/" + path.removePrefix("/")] = times }
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val params = parseQuery(exchange.requestURI.rawQuery)
            val host = exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
            if (takeFailure(path)) return sendJson(exchange, 500, failure(500, "服务器繁忙"))
            val avatar = AVATAR_PATH.matchEntire(path)
            if (avatar != null) return sendAvatar(exchange, avatar.groupValues[1])
            val reply = when (path) {
                "/register" -> success(obj("accessKey" to synchronized(state) { issueKey() }))
                "/config" -> success(readConfig())
                "/mj" -> mj(params)
                "/lock" -> lockState(params, exchange.remoteAddress.address)
                "/login" -> login(params, host)
                "/share-url" -> shareUrl(params, host)
                else -> null
            }
            if (reply == null) sendJson(exchange, 404, failure(404, "not found")) else sendJson(exchange, 200, reply)
        } catch (e: Exception) {
            runCatching { sendJson(exchange, 500, failure(500, e.toString())) }
        } finally {
            exchange.close()
        }
    }

    private fun takeFailure(path: String): Boolean = synchronized(state) {
        val left = failures[path] ?: 0
        if (left > 0) failures[path] = left - 1
        left > 0
    }

    private fun readConfig(): JSONObject = JSON.parseObject(configFile.readText(StandardCharsets.UTF_8))

    private fun issueKey(): String = UUID.randomUUID().toString().replace("-", "").also { accessKeys.add(it) }

    private fun mj(params: Map<String, String>): JSONObject {
        val uiStatus = readConfig().getBooleanValue("uiStatus")
        val device = params["oaid"].orEmpty().ifEmpty { params["androidId"].orEmpty() }
        val needPermission = synchronized(state) { mjDevices.add(device) }
        return success(obj("uiStatus" to uiStatus, "needPermission" to needPermission))
    }

    private fun lockState(params: Map<String, String>, remote: InetAddress): JSONObject {
        val locked = readConfig().getJSONArray("lockedChannels")?.contains(params["channel"].orEmpty()) == true
        val city = if (remote.isLoopbackAddress) "localhost" else remote.hostAddress
        return success(obj("state" to locked, "city" to city, "option" to false, "extra" to false))
    }

    private fun login(params: Map<String, String>, host: String): JSONObject {
        val code = params["code"].orEmpty()
        if (code.isNotEmpty() && !WECHAT_CODE.matches(code)) return failure(1001, "授权失败，请重新登录")
        val key = code.ifEmpty { "guest_" + params["androidId"].orEmpty().ifEmpty { params["oaid"].orEmpty() } }
        return synchronized(state) {
            val user = usersByKey.getOrPut(key) {
                val userId = (10001 + usersByKey.size).toString()
                val nickname = if (code.isNotEmpty()) "微信用户" + code.takeLast(4) else "游客" + key.takeLast(4)
                val avatar = if (code.isNotEmpty()) "http://$host/avatar/$userId.png" else ""
                User(userId, nickname, avatar, String.format("%06X", userId.hashCode() and 0xFFFFFF))
            }
            val accessKey = params["accessKey"]?.takeIf { it in accessKeys } ?: issueKey()
            usersByAccessKey[accessKey] = user
            success(
                obj(
                    "userId" to user.userId, "nickname" to user.nickname, "avatar" to user.avatar,
                    "inviteCode" to user.inviteCode, "accessKey" to accessKey
                )
            )
        }
    }

    private fun shareUrl(params: Map<String, String>, host: String): JSONObject {
        val user = synchronized(state) { usersByAccessKey[params["accessKey"].orEmpty()] }
        if (user == null || user.userId != params["userId"]) return failure(401, "请先登录")
        return success(obj("url" to "http://$host/invite/${user.inviteCode}"))
    }

    private fun sendAvatar(exchange: HttpExchange, userId: String) {
        val known = synchronized(state) { usersByKey.values.any { it.userId == userId } }
        if (!known) return sendJson(exchange, 404, failure(404, "not found"))
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val rgb = userId.hashCode() and 0xFFFFFF
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", png)
    }

    private fun sendJson(exchange: HttpExchange, status: Int, body: JSONObject) =
        send(exchange, status, "application/json; charset=utf-8", body.toJSONString().toByteArray(StandardCharsets.UTF_8))

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        }

    private fun decode(s: String): String = URLDecoder.decode(s, StandardCharsets.UTF_8)

    private fun obj(vararg pairs: Pair<String, Any?>): JSONObject =
        JSONObject(true).apply { pairs.forEach { (k, v) -> put(k, v) } }

    private fun success(result: JSONObject): JSONObject = obj("code" to 0, "message" to "ok", "result" to result)

    private fun failure(code: Int, message: String): JSONObject = obj("code" to code, "message" to message)

    private companion object {
        val AVATAR_PATH = Regex("/avatar/([^/]+)\\.png")
        val WECHAT_CODE = Regex("wx_[0-9a-f]{8,}")
    }
}

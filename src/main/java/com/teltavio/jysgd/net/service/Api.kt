package com.teltavio.jysgd.net.service

import com.alibaba.fastjson.JSON
import com.android.base.net.NetConfig
import com.android.base.net.exception.ApiException
import com.teltavio.jysgd.share.ShortLinkResolver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Calls the game's server: a GET of baseUrl + path with the common parameters, whose reply
 * {"code", "message", "result"} gives the result when code is 0 and an ApiException otherwise.
 * The call runs on the io scheduler and is delivered on the main thread.
 */
internal object Api {
    /**
     * One client for every call, so calls share its connection pool.
     */
    private val client = OkHttpClient()

    fun <T> get(path: String, type: Class<T>, vararg params: Pair<String, String?>): Observable<T> =
        Observable.fromCallable {
            // When the base URL is not http(s), parse gives null and the !! throws inside the
            // callable, so the error reaches onError.
            val url = ShortLinkResolver.parse(NetConfig.baseUrl() + path)!!.withCommonParams()
            // A passed parameter replaces a common one of the same name, because setQueryParameter
            // drops earlier values.
            params.forEach { (name, value) -> url.add(name, value) }
            // execute() blocks, which is why the call runs on the io scheduler. use closes the
            // response on every path.
            client.newCall(Request.Builder().url(url.buildString()).build()).execute().use { response ->
                val reply = JSON.parseObject(response.body!!.string())
                // getIntValue gives 0 for a missing code, so a reply without one counts as
                // success.
                val code = reply.getIntValue("code")
                if (code != 0) throw ApiException(code, reply.getString("message"))
                // A missing result gives null, and RxJava 2 turns a null from fromCallable into an
                // error for onError.
                reply.getObject("result", type)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

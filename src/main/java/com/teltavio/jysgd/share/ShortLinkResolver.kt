/*
 * Adds query parameters to a parsed URL. parse wraps an HttpUrl in a Link, whose builder adds app,
 * device and user values read at call time, and buildString gives the final text.
 */
package com.teltavio.jysgd.share

import com.android.base.application.AppStrategy
import com.android.base.device.DeviceInfo
import com.android.base.helper.Pref
import com.teltavio.jysgd.application.App
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Adds the app's, the device's and the user's parameters to a link. */
object ShortLinkResolver {
    /** Null when the url is not an http(s) URL. */
    fun parse(url: String): Link? = url.toHttpUrlOrNull()?.let { Link(it) }

    class Link(private val url: HttpUrl) {
        fun newBuilder(): Builder = Builder(url.newBuilder())

        fun withCommonParams(): Builder = newBuilder().addAppParams().addDeviceParams().addUserParams()
    }

    class Builder(private val builder: HttpUrl.Builder) {
        /**
         * setQueryParameter replaces any earlier value of that name, and a null value leaves the
         * name with no value.
         */
        fun add(name: String, value: String?): Builder = apply { builder.setQueryParameter(name, value) }

        fun addAppParams(): Builder =
            add("version", AppStrategy.strategy().versionCode().toString()).add("channel", App.configRemb().channel())

        /**
         * oaid is empty until OaidHelper has stored one, so early calls send an empty value.
         */
        fun addDeviceParams(): Builder = add("oaid", Pref.getString("oaid", "")).add("androidId", DeviceInfo.androidId)

        /**
         * Both values are empty until a user id and access key have been saved.
         */
        fun addUserParams(): Builder = add("userId", App.userId()).add("accessKey", App.user().accessKey())

        fun buildString(): String = builder.build().toString()
    }
}

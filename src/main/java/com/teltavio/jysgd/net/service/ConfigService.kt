package com.teltavio.jysgd.net.service

import com.teltavio.jysgd.remote.model.VmConf
import io.reactivex.Observable

object ConfigService {
    /** The app's config, kept as VmConf.instance(). */
    fun fetchConfig(): Observable<VmConf> = Api.get("config", VmConf::class.java).doOnNext { VmConf.keep(it) }
}

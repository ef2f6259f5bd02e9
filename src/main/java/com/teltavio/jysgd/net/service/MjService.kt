/*
 * Fetches the server's mj reply, whose flags VmMj carries, through Api's GET.
 */
package com.teltavio.jysgd.net.service

import com.teltavio.jysgd.remote.model.VmMj
import io.reactivex.Observable

object MjService {
    fun fetchMj(): Observable<VmMj> = Api.get("mj", VmMj::class.java)
}

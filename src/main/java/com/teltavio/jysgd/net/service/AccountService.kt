package com.teltavio.jysgd.net.service

import com.teltavio.jysgd.remote.model.VmAccessKey
import com.teltavio.jysgd.remote.model.VmLock
import com.teltavio.jysgd.remote.model.VmUser
import io.reactivex.Observable

object AccountService {
    /**
     * Each call is a GET with the common parameters, including the stored access key.
     */
    fun register(): Observable<VmAccessKey> = Api.get("register", VmAccessKey::class.java)

    fun lock(): Observable<VmLock> = Api.get("lock", VmLock::class.java)

    /** A WeChat login with the sign-in code, or a guest login when code is null. */
    fun login(code: String?): Observable<VmUser> = Api.get("login", VmUser::class.java, "code" to code)
}

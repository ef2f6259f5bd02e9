/*
 * Exposes the invite link request; each shareUrl call builds a new GET of the share-url path
 * through Api.
 */
package com.teltavio.jysgd.data.repository

import com.teltavio.jysgd.net.service.Api
import com.teltavio.jysgd.remote.model.VmShareUrl
import io.reactivex.Observable

object InviteRepository {
    val api = InviteApi()

    class InviteApi {
        fun shareUrl(): Observable<VmShareUrl> = Api.get("share-url", VmShareUrl::class.java)
    }
}

/*
 * Handles the Mj reply for NormalInitNew. It writes the UI status into the given bundle and into
 * preferences, then passes a permission flag back to applyPermission.
 */
package com.teltavio.jysgd.about_cocos.pager.initialize

import android.os.Bundle
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.teltavio.jysgd.share.PrivacyConfig
import com.teltavio.jysgd.net.callback.ResponseCallback
import com.teltavio.jysgd.remote.model.VmMj
import io.reactivex.disposables.CompositeDisposable

internal class MjResultCallback(private val bundle: Bundle, private val initStrategy: NormalInitNew, disposable: CompositeDisposable) : ResponseCallback<VmMj>(disposable) {

  override fun onSuccess(model: VmMj?) {
    if (model != null) {
      if (model.uiStatus()) {
        bundle.putBoolean("status_ui_for_bundle", true)
        // commit writes synchronously, so ui_status is stored before applyPermission runs.
        Pref.edit().putBoolean("ui_status", true).commit()
      } else {
        Pref.edit().putBoolean("ui_status", false).commit()
        bundle.putBoolean("status_ui_for_bundle", false)
      }

      initStrategy.applyPermission(model.needPermission())
    } else {
      // A null model leaves the bundle untouched. The flag falls back to true unless privacy
      // config says permission is skipped.
      initStrategy.applyPermission(!PrivacyConfig.isPermissionSkipped())
    }
  }

  override fun onFailure(ex: ApiException) {
    super.onFailure(ex)
    // On failure the bundle gets a false UI status, and the same fallback flag as for a null model
    // is used.
    bundle.putBoolean("status_ui_for_bundle", false)
    initStrategy.applyPermission(!PrivacyConfig.isPermissionSkipped())
  }
}

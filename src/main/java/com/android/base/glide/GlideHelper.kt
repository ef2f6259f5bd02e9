/*
 * Hands out Glide request managers bound to a given activity's lifecycle.
 */
package com.android.base.glide

import android.app.Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object GlideHelper {
    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)
}

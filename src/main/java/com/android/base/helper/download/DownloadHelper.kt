/*
 * Points to the app's private cache directory through BaseApp.
 */
package com.android.base.helper.download

import com.android.base.application.BaseApp
import java.io.File

object DownloadHelper {
    @JvmStatic
    fun cacheDir(): File = BaseApp.instance().cacheDir
}

/*
 * Adds a centred progress bar to a container on the first show() and only toggles its visibility
 * after that. release() detaches the bar and drops both references, so any later show() does
 * nothing because the container is null.
 */
package com.android.base.helper

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A progress overlay over a container. */
abstract class LoadingHelper {
    abstract fun show()
    abstract fun hide()
    abstract fun release()

    class Loader(private var container: ViewGroup?) : LoadingHelper() {
        private var progress: ProgressBar? = null

        override fun show() {
            val parent = container ?: return
            // Created lazily once, so repeated show() calls reuse the same bar instead of stacking
            // new ones.
            if (progress == null) {
                progress = ProgressBar(parent.context).also {
                    parent.addView(it, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                }
            }
            ViewHelper.show(progress)
        }

        override fun hide() {
            // Before any show(), progress is null and this does nothing.
            ViewHelper.hide(progress)
        }

        override fun release() {
            progress?.let { container?.removeView(it) }
            progress = null
            container = null
        }
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup?): Loader = Loader(container)
    }
}

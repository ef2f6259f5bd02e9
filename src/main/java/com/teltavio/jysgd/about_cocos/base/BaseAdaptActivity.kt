package com.teltavio.jysgd.about_cocos.base

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.app.ComponentActivity

/**
 * The app's base screen, a LifecycleOwner: it sets layoutResId() and calls initView(). The
 * density is adapted so that the screen spans getSizeInDp() dp across (isBaseOnWidth()) or down.
 */
abstract class BaseAdaptActivity : ComponentActivity() {

    abstract fun layoutResId(): Int

    abstract fun initView()

    protected open fun hasTitleBar(): Boolean = true

    open fun getSizeInDp(): Float = 360f

    open fun isBaseOnWidth(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!hasTitleBar()) {
            // Must come before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Runs before super.onCreate and layout inflation, so every view is measured with the new
        // density.
        adaptDensity()
        super.onCreate(savedInstanceState)
        setContentView(layoutResId())
        initView()
    }

    fun <T : View> findView(id: Int): T? = findViewById(id)

    private fun adaptDensity() {
        val metrics = resources.displayMetrics
        // Example: 1080 px wide at 360 dp gives density 3.0, and densityDpi becomes 480.
        val density = (if (isBaseOnWidth()) metrics.widthPixels else metrics.heightPixels) / getSizeInDp()
        // Keeps scaledDensity's ratio to density, so the user's font scale still applies.
        metrics.scaledDensity = metrics.scaledDensity * density / metrics.density
        metrics.density = density
        metrics.densityDpi = Math.round(density * 160)
    }
}

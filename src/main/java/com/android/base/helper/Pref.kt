/*
 * Reads and edits a private preferences file named app_pref, fetched from the running BaseApp on
 * every call, so BaseApp.onCreate must have run first.
 */
package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

/** The app's shared preferences. */
object Pref {
    private fun prefs(): SharedPreferences =
        BaseApp.instance().getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    @JvmStatic
    fun edit(): SharedPreferences.Editor = prefs().edit()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = prefs().getInt(key, def)

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)

    /**
     * A stored null is replaced by def, so the result is never null.
     */
    @JvmStatic
    fun getString(key: String, def: String): String = prefs().getString(key, def) ?: def
}

/*
 * True when the text is null or has length zero.
 */
package com.android.base.util

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}

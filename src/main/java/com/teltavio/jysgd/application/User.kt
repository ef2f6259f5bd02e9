/*
 * Wraps the stored login user in preferences. Getters give an empty string for a missing value,
 * and setters queue their changes in one editor until save() applies them together.
 */
package com.teltavio.jysgd.application

import com.android.base.helper.Pref

/** The stored user; setters are kept until save(). */
class User {
    private val editor = Pref.edit()

    fun accessKey(): String = Pref.getString("user_access_key", "")

    fun setAccessKey(accessKey: String): User = apply { editor.putString("user_access_key", accessKey) }

    fun userId(): String = Pref.getString("user_id", "")

    fun nickname(): String = Pref.getString("user_nickname", "")

    fun avatar(): String = Pref.getString("user_avatar", "")

    fun inviteCode(): String = Pref.getString("user_invite_code", "")

    /**
     * Queues the four profile fields together, so one save() stores them along with any access key
     * set on the same object.
     */
    fun setProfile(userId: String, nickname: String, avatar: String, inviteCode: String): User = apply {
        editor.putString("user_id", userId).putString("user_nickname", nickname)
            .putString("user_avatar", avatar).putString("user_invite_code", inviteCode)
    }

    fun save() {
        editor.apply()
    }
}

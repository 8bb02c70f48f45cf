package com.dorromex.bnzbsy.util

import android.preference.PreferenceManager

import com.dorromex.bnzbsy.App

/**
 * The app's settings: token, UserID and the is_loging flag. A missing string reads as "".
 */
object PreferenceUtils {
    private val sp get() = PreferenceManager.getDefaultSharedPreferences(App.context)

    fun getString(key: String): String = sp.getString(key, null) ?: ""

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * Whether a user is signed in.
     */
    fun getAuthenticationStatus(): Boolean = getBoolean("is_loging", false)
}

/*
 * Parses JSON into the given class through one shared Gson instance.
 */
package com.pririren.lightlanguage.util

import com.google.gson.Gson

object Convert {
    private val gson = Gson()

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}

package com.dorromex.bnzbsy.util

import android.app.Application

/**
 * Holds the Application for helpers such as ToastUtils.
 */
object Utils {
    lateinit var app: Application
        private set

    fun init(app: Application) {
        this.app = app
    }
}

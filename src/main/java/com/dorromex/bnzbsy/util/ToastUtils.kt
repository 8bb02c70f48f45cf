/*
 * Short toasts through Utils.app, so Utils.init must run first.
 */
package com.dorromex.bnzbsy.util

import android.widget.Toast

object ToastUtils {
    fun showShort(msg: CharSequence?) {
        Toast.makeText(Utils.app, msg, Toast.LENGTH_SHORT).show()
    }
}

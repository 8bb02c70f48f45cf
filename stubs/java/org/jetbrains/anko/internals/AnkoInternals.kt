// Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals), which no registry serves: starts an
// activity with its pairs as Int or String extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String?)
        }
        ctx.startActivity(intent)
    }
}

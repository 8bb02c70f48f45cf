package com.dorromex.bnzbsy

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.FileOutputStream
import java.time.Duration

/** Drives the app as a user would: lets it run, answers permission requests, follows its screens. */
object Drive {
    /** Runs the main looper (and its clock) while background work such as network calls completes. */
    fun settle(ms: Long = 1500, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
            (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()

    private var answered: Any? = null

    /** Grants what the activity asked for, as a user tapping Allow, and hands it the answer. */
    fun grantAsked(activity: Activity): Boolean {
        val request = shadowOf(activity).lastRequestedPermission
        if (request == null || request === answered) return false
        answered = request
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return true
    }

    /** Starts the next screen of the app that the activity opened, if any (skipping system screens). */
    fun follow(activity: Activity): Activity? {
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return null
            val component = intent.component ?: continue
            @Suppress("UNCHECKED_CAST")
            return launch(Class.forName(component.className) as Class<Activity>, intent).get()
        }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    fun shot(activity: Activity, file: String) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

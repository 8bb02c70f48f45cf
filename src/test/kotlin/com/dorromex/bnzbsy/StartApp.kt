package com.dorromex.bnzbsy

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the backend stand-in, then the manifest's LAUNCHER activity under Robolectric,
 * followed as a user would until the app settles on a screen; saves target/start.png and prints its texts.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Backend.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Drive.launch(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).get()
        while (true) {
            var asked = false
            Drive.settle(8000) { asked = Drive.grantAsked(activity); asked || activity.isFinishing }
            if (asked) continue
            activity = Drive.follow(activity) ?: break
        }
        Drive.settle(3000)
        Drive.shot(activity, System.getProperty("backend.dir", "target") + "/start.png")
        println("SCREEN " + activity.javaClass.simpleName)
        Drive.texts(activity.window.decorView).forEach { println("  " + it) }
    }
}

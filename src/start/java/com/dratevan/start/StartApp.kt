/*
 * Boots the app the way a launcher would, inside Robolectric. It resolves the manifest's launch
 * intent and sets up that activity, then idles the main looper so the splash's delayed runnable
 * runs. It follows at most one started activity and prints every visible text from the screen it
 * ends on.
 */
package com.dratevan.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dratevan.testing.TestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (see README.md): starts the API stand-in, launches the manifest's launcher
 * activity in Robolectric, lets the splash hand on, and prints the screen the app lands on.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // TestSupport.serverUrl is printed first so the run shows which server the app talks to.
        println("API stand-in: " + TestSupport.serverUrl)
        val context = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity = launch(launch)
        println("Launched: " + activity.javaClass.name)
        // Five seconds of idle time covers the 2000 ms SPLASH_DELAY_MS posted by SplashActivity.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        // Only one hop is followed; a screen that the landing activity starts in turn is not
        // launched.
        val next = shadowOf(activity).nextStartedActivity
        if (next != null) {
            activity = launch(next)
        }
        TestSupport.awaitUntil(3_000) { true }
        println("Landed on: " + activity.javaClass.name)
        printTexts(activity.window.decorView, "  ")
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out before they are read.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Every shown text, field hint and button label, in layout order. */
    private fun printTexts(view: View, indent: String) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val hint = if (view is EditText) view.hint?.toString().orEmpty() else ""
            // Text wins over a hint, so an EditText that has been filled in prints its text only.
            when {
                text.isNotBlank() -> println(indent + view.javaClass.simpleName + ": " + text)
                hint.isNotBlank() -> println(indent + view.javaClass.simpleName + " (hint): " + hint)
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }
}

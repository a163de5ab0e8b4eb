package com.dratevan.testing

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import apistub.ApiServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts the API stand-in once per test run and points the app's HTTP client at it, and waits for
 * the app's background work (network calls resume on the main looper).
 */
object TestSupport {
    private val counter = AtomicInteger()

    /** The stand-in's base URL; starting it also sets the dratevan.api.url property. */
    val serverUrl: String by lazy { ApiServer.start() }

    /** An e-mail no other test of this run uses, since the server's state lives for the run. */
    fun uniqueEmail(name: String = "user"): String =
        "$name${counter.incrementAndGet()}.${System.nanoTime()}@example.com"

    /**
     * Runs the main looper, its clock moving on with the wait (so animations and delayed posts such
     * as a snackbar's end also happen), until the condition holds; fails after the timeout.
     */
    fun awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        serverUrl
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    /**
     * Each test gets a new Application from Robolectric, but some state outlives it: lifecycle keeps
     * the first test's Application in its static view-model factory (later view models would use
     * that test's prefs and session), and Material's snackbar queue keeps the last snackbar (one
     * left showing holds back the next test's). This rule starts the stand-in and drops both, before
     * and after each test.
     */
    class Fresh : ExternalResource() {
        override fun before() = reset()
        override fun after() = reset()

        private fun reset() {
            serverUrl
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
                .apply { isAccessible = true }.set(null, null)
            Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        }
    }
}

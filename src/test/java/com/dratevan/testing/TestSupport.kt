package com.dratevan.testing

import android.os.Looper
import apistub.ApiServer
import org.robolectric.Shadows.shadowOf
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

    /** Runs the main looper until the condition holds, failing after the timeout. */
    fun awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        serverUrl
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }
}

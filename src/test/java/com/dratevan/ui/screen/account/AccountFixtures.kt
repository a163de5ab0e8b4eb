package com.dratevan.ui.screen.account

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.testing.TestSupport
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf

/** Accounts made straight on the API stand-in, and what the account screens show. */
object AccountFixtures {
    const val PASSWORD = "secret12"
    private val http = OkHttpClient()

    /**
     * Robolectric gives each test a new Application, but lifecycle keeps the first test's in a
     * static AndroidViewModelFactory; dropping it lets each test's view models use its own.
     */
    fun freshViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Posts form fields to a route of the stand-in and returns the status code. */
    fun post(route: String, vararg fields: Pair<String, String>): Int {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(TestSupport.serverUrl + "api/" + route).post(form).build()
        return http.newCall(request).execute().use { it.code }
    }

    /** Signs an e-mail account up and, unless told not to, verifies it with the code it was sent. */
    fun emailAccount(email: String, verified: Boolean = true, firstName: String = "Ann") {
        post("signup", "firstName" to firstName, "lastName" to "Lee", "email" to email, "password" to PASSWORD)
        if (verified) {
            post("verify", "type" to "email", "emailOrPhone" to email, "tokenOrOtp" to ApiServer.lastCodeFor(email))
        }
    }

    /** The text of the snackbar the activity shows, or null. */
    fun snackbarText(activity: Activity): String? =
        activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Waits for the activity to start another one, and returns its intent. */
    fun awaitNextStarted(activity: Activity): Intent {
        var next: Intent? = null
        TestSupport.awaitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }
}

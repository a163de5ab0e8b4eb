package com.dratevan.ui.screen

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Accounts for the chat, notification and settings tests, made through AccountRepository as the
 * sign-up screens make them, and a switch between their sessions (the app keeps one in its prefs).
 */
object Sessions {
    const val PASSWORD = "secret12"

    class Session(val user: User, val token: String)

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs one repository call on the main dispatcher, as the view models do; returns its end state. */
    fun <T> result(call: suspend (callback: (APIResult<T>) -> Unit) -> Unit): APIResult<T> {
        var last: APIResult<T>? = null
        CoroutineScope(Dispatchers.Main).launch { call { if (it !is APIResult.InProgress) last = it } }
        TestSupport.awaitUntil { last != null }
        return last!!
    }

    /** Lets the snackbar on show time out and leave, so that the next one shows at once. */
    fun letSnackbarGo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /** Signs an e-mail account up, verifies it with the code the server sent, and stays signed in. */
    fun signUp(firstName: String): Session {
        val repository = AccountRepository(context)
        val email = TestSupport.uniqueEmail(firstName.lowercase())
        val user = User(firstName = firstName, lastName = "Lee", email = email, password = PASSWORD)
        var created: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch { repository.createAccount(user) { _, ok -> created = ok } }
        TestSupport.awaitUntil { created != null }
        check(created == true) { "sign-up of $email failed" }
        var verified: User? = null
        CoroutineScope(Dispatchers.Main).launch {
            repository.verifyUser("email", "", email, ApiServer.lastCodeFor(email)) { _, _, ok, dbUser ->
                check(ok) { "verification of $email failed" }
                verified = dbUser
            }
        }
        TestSupport.awaitUntil { verified != null }
        return Session(verified!!, PreferenceStore(context).accessToken)
    }

    /** Makes the session the app's signed-in one. */
    fun use(session: Session) {
        PreferenceStore(context).apply {
            userId = session.user.id
            accessToken = session.token
            firstName = session.user.firstName
            lastName = session.user.lastName
            email = session.user.email
        }
    }

    /** The text of the snackbar the activity showed last (an older one may still be leaving), or null. */
    fun snackbarText(activity: Activity): String? {
        fun texts(view: View): List<String> = when {
            view.id == R.id.snackbar_text -> listOf((view as TextView).text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(activity.window.decorView).lastOrNull()
    }
}

package com.dratevan.ui.screen.account

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.data.prefs.PreferenceStore
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures.PASSWORD
import com.dratevan.ui.screen.account.AccountFixtures.awaitNextStarted
import com.dratevan.ui.screen.account.AccountFixtures.emailAccount
import com.dratevan.ui.screen.account.AccountFixtures.snackbarText
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J2-J5: e-mail, Google, Facebook and guest sign-in from the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun open(): LoginActivity {
        TestSupport.serverUrl
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun LoginActivity.typeAndSignIn(email: String, password: String) {
        binding.edtEmailLogin.setText(email)
        binding.tilPasswordLogin.editText!!.setText(password)
        binding.btnSignIn.performClick()
    }

    /** Runs the stand-in sign-in screen the activity started and hands its result back. */
    private fun LoginActivity.finishSignInScreen(screen: Class<out Activity>) {
        shadowOf(this).nextStartedActivity
        val started = shadowOf(this).nextStartedActivityForResult
        val signIn = Robolectric.buildActivity(screen, started.intent).create().get()
        shadowOf(this).receiveResult(started.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
    }

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @After
    fun clearAccounts() {
        System.clearProperty("stub.google.account")
        System.clearProperty("stub.facebook.account")
    }

    @Test
    fun emailLoginRemembersAndOpensHome() {
        val email = TestSupport.uniqueEmail("login")
        emailAccount(email)
        val login = open()
        login.binding.cbRememberMe.isChecked = true
        login.typeAndSignIn(email, PASSWORD)

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        val prefs = PreferenceStore(login)
        assertTrue(prefs.isLoggedIn())
        assertTrue(prefs.sharedPreferences.getBoolean("isRememberedMe", false))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val email = TestSupport.uniqueEmail("wrong")
        emailAccount(email)
        val login = open()
        login.typeAndSignIn(email, "not-$PASSWORD")

        TestSupport.awaitUntil { snackbarText(login) == "These credentials do not match our records." }
        assertEquals(login.getString(R.string.login), login.binding.btnSignIn.text.toString())
    }

    @Test
    fun unverifiedLoginGoesToEmailVerification() {
        val email = TestSupport.uniqueEmail("unverified")
        emailAccount(email, verified = false)
        val login = open()
        login.typeAndSignIn(email, PASSWORD)

        val next = awaitNextStarted(login)
        assertEquals(EmailVerificationActivity::class.java.name, next.component!!.className)
        assertEquals(email, next.getStringExtra("loginEmail"))
    }

    @Test
    fun googleLoginOpensHome() {
        val email = TestSupport.uniqueEmail("google")
        System.setProperty("stub.google.account", "g-$email|Gina|Gee|$email")
        val login = open()
        login.binding.btnGoogleSignIn.performClick()
        login.finishSignInScreen(com.google.android.gms.auth.api.signin.internal.SignInHubActivity::class.java)

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        assertEquals(email, PreferenceStore(login).email)
    }

    @Test
    fun facebookLoginOpensHome() {
        val email = TestSupport.uniqueEmail("fb")
        System.setProperty("stub.facebook.account", "f-$email|Finn|Eff|$email")
        val login = open()
        login.binding.btnFacebookSignIn.performClick()
        login.finishSignInScreen(com.facebook.FacebookActivity::class.java)

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        assertEquals(email, PreferenceStore(login).email)
    }

    @Test
    fun facebookLoginWithoutEmailAsksForOneThenOpensHome() {
        val email = TestSupport.uniqueEmail("facebook")
        System.setProperty("stub.facebook.account", "f-$email|Fay|Eff|")
        val login = open()
        login.binding.btnFacebookSignIn.performClick()
        login.finishSignInScreen(com.facebook.FacebookActivity::class.java)

        TestSupport.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText(email)
        dialog.findViewById<android.view.View>(R.id.btnSubmit).performClick()

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        assertEquals("Fay", PreferenceStore(login).firstName)
    }

    @Test
    fun skipBrowsesAsGuest() {
        val login = open()
        login.binding.btnSkip.performClick()

        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(PreferenceStore(login).sharedPreferences.getBoolean("isSkipped", false))
    }

    @Test
    fun inputChecksStopTheLogin() {
        val login = open()
        listOf(
            "" to R.string.err_email_required,
            "not-an-email" to R.string.err_invalid_email,
        ).forEach { (email, message) ->
            login.typeAndSignIn(email, PASSWORD)
            TestSupport.awaitUntil { snackbarText(login) == login.getString(message) }
        }
        login.typeAndSignIn("someone@example.com", "")
        TestSupport.awaitUntil { snackbarText(login) == login.getString(R.string.req_password) }
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}

/*
 * Drives the login screen through Robolectric against the ApiServer that TestSupport starts. Each
 * test builds a new LoginActivity and types into its views or runs the Google or Facebook sign-in
 * activity it launches. It then polls the main looper until a screen is started, a snackbar
 * appears or preferences change. Accounts come from Fixtures or TestSupport.uniqueEmail, because
 * the server keeps its accounts for the whole run. The Fresh rule clears the shared view-model
 * factory and snackbar queue around each test. The After method removes the system properties the
 * social tests set, so none reaches a later test.
 */
package com.dratevan.ui.screen.account

import android.app.Activity
import android.widget.EditText
import app.data.prefs.PreferenceStore
import com.dratevan.R
import com.dratevan.testing.Fixtures.PASSWORD
import com.dratevan.testing.Fixtures.register
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** E-mail, Google, Facebook and guest sign-in from the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views can be
     * clicked at once.
     */
    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * The sign-in result arrives asynchronously, so callers follow this with awaitNextStarted or
     * awaitSnackbar rather than asserting straight away.
     */
    private fun LoginActivity.typeAndSignIn(email: String, password: String) {
        binding.edtEmailLogin.setText(email)
        binding.tilPasswordLogin.editText!!.setText(password)
        binding.btnSignIn.performClick()
    }

    /** Runs the stand-in sign-in screen the activity started and hands its result back. */
    private fun LoginActivity.finishSignInScreen(screen: Class<out Activity>) {
        // Robolectric records a start-for-result in both the plain started list and the for-result
        // list. Popping the plain entry here keeps the later awaitNextStarted from returning this
        // sign-in intent instead of HomeActivity's.
        shadowOf(this).nextStartedActivity
        val started = shadowOf(this).nextStartedActivityForResult
        // The activity is only created, not started or resumed, and the result it has set by then
        // is what is handed back.
        val signIn = Robolectric.buildActivity(screen, started.intent).create().get()
        // receiveResult matches the intent to the request code the activity used, then calls
        // LoginActivity's onActivityResult with the sign-in screen's code and data.
        shadowOf(this).receiveResult(started.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
    }

    @get:Rule
    val viewModels = TestSupport.Fresh()

    /**
     * System properties are process-wide and outlive the test's Application, so the account a
     * social test chose would otherwise stay set for later tests.
     */
    @After
    fun clearAccounts() {
        System.clearProperty("stub.google.account")
        System.clearProperty("stub.facebook.account")
    }

    @Test
    fun emailLoginRemembersAndOpensHome() {
        val email = signUp("Login").user.email
        use(null)
        val login = open()
        assertFalse(PreferenceStore(login).isLoggedIn())
        // A known token value gives the log check at the end something concrete to search for.
        PreferenceStore(login).setDeviceToken("device-token-1")
        login.binding.cbRememberMe.isChecked = true
        login.typeAndSignIn(email, PASSWORD)

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        val prefs = PreferenceStore(login)
        assertTrue(prefs.isLoggedIn())
        // The flag is read straight from the shared preferences under the key isRememberedMe, with
        // false as the default when it was never written.
        assertTrue(prefs.sharedPreferences.getBoolean("isRememberedMe", false))
        // Every Robolectric log message is scanned, so any logging of the password or the device
        // token fails the test.
        assertTrue(ShadowLog.getLogs().none { PASSWORD in it.msg || "device-token-1" in it.msg })
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnUnverifiedEmailIsSentToVerification() {
        val verified = signUp("Wrong").user.email
        // The test relies on the signUp account being verified and the register account not, since
        // only the second one leads to the verification screen.
        val unverified = register("Unverified")
        use(null)
        val login = open()
        login.typeAndSignIn(verified, "not-$PASSWORD")
        // The text is the server's own message, shown as given. awaitSnackbar also lets the
        // snackbar expire so the next attempt's outcome is not hidden behind it.
        TestSupport.awaitSnackbar(login, "These credentials do not match our records.")
        // After the failed attempt the button is back to its login label.
        assertEquals(login.getString(R.string.login), login.binding.btnSignIn.text.toString())

        login.typeAndSignIn(unverified, PASSWORD)
        val next = awaitNextStarted(login)
        assertEquals(EmailVerificationActivity::class.java.name, next.component!!.className)
        // The verification screen receives the e-mail under the extra loginEmail.
        assertEquals(unverified, next.getStringExtra("loginEmail"))
    }

    @Test
    fun aFailedLoginDoesNotRememberTheUser() {
        val email = signUp("Forget").user.email
        use(null)
        val login = open()
        login.binding.cbRememberMe.isChecked = true
        login.typeAndSignIn(email, "not-$PASSWORD")
        TestSupport.awaitSnackbar(login, "These credentials do not match our records.")
        // The box was checked before the attempt, yet the flag stays at its default of false
        // because the login failed.
        assertFalse(PreferenceStore(login).sharedPreferences.getBoolean("isRememberedMe", false))
    }

    @Test
    fun googleLoginOpensHome() {
        val email = TestSupport.uniqueEmail("google")
        // The fields are separated by pipes. The e-mail comes last, and the test expects it to end
        // up in PreferenceStore.email.
        System.setProperty("stub.google.account", "g-$email|Gina|Gee|$email")
        val login = open()
        PreferenceStore(login).setDeviceToken("device-token-2")
        login.binding.btnGoogleSignIn.performClick()
        // SignInHubActivity is the Google Play services sign-in activity; the login screen starts
        // it for a result.
        login.finishSignInScreen(com.google.android.gms.auth.api.signin.internal.SignInHubActivity::class.java)

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        assertEquals(email, PreferenceStore(login).email)
        assertTrue(ShadowLog.getLogs().none { "device-token-2" in it.msg })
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
        // The last field is empty, so the account carries no e-mail and the screen asks for one in
        // a dialog.
        System.setProperty("stub.facebook.account", "f-$email|Fay|Eff|")
        val login = open()
        login.binding.btnFacebookSignIn.performClick()
        login.finishSignInScreen(com.facebook.FacebookActivity::class.java)

        // The dialog shows only after the social sign-in result has been handled, so the test
        // polls for it.
        TestSupport.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's text field has the id edtPostReportReason and takes the missing e-mail.
        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText(email)
        dialog.findViewById<android.view.View>(R.id.btnSubmit).performClick()

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(login).component!!.className)
        // Fay, the first name from the property, is stored once the flow completes.
        assertEquals("Fay", PreferenceStore(login).firstName)
    }

    @Test
    fun skipBrowsesAsGuest() {
        val login = open()
        login.binding.btnSkip.performClick()

        // No waiting is needed here: the guest path starts HomeActivity during the click itself.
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
            // Each message is awaited and then allowed to expire, so the next check reads its own
            // snackbar and not the previous one.
            TestSupport.awaitSnackbar(login, login.getString(message))
        }
        login.typeAndSignIn("someone@example.com", "")
        TestSupport.awaitSnackbar(login, login.getString(R.string.req_password))
        // None of the three rejected attempts started another screen.
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}

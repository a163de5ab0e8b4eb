/*
 * Tests the two-step password reset against the ApiServer. ForgotPasswordActivity requests a code
 * for an e-mail and passes that e-mail on to ResetPasswordActivity. ResetPasswordActivity takes
 * the code, a new password and its confirmation. The code is read back with ApiServer.lastCodeFor.
 * Success is proven by logging in with the new password through Fixtures.login.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import apistub.ApiServer
import app.data.repository.AccountRepository
import com.dratevan.R
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Asking for a reset code and setting a new password with it. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    /**
     * The e-mail travels under extraEmail, the same extra ForgotPasswordActivity sets when it
     * opens this screen.
     */
    private fun resetScreen(email: String) = Robolectric.buildActivity(
        ResetPasswordActivity::class.java,
        Intent(TestSupport.context, ResetPasswordActivity::class.java).putExtra("extraEmail", email)
    ).setup().get()

    private fun ResetPasswordActivity.submit(code: String, password: String, confirm: String) {
        binding.codeEditText.setText(code)
        binding.newPasswordLayout.editText!!.setText(password)
        binding.confirmPasswordLayout.editText!!.setText(confirm)
        binding.submitButton.performClick()
    }

    @Test
    fun forgotPasswordSendsACodeAndOpensTheResetScreen() {
        val email = signUp("Forgot").user.email
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.edtEmail).setText(email)
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()

        val next = awaitNextStarted(forgot)
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
        assertEquals(email, next.getStringExtra("extraEmail"))
        // ForgotPasswordActivity finishes itself once it has started the reset screen.
        assertTrue(forgot.isFinishing)
        assertEquals("A password reset code has been sent to $email.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun codeSetsTheNewPassword() {
        val email = signUp("Reset").user.email
        // The code is requested through AccountRepository directly, and Fixtures.call blocks until
        // the callback reports success. This lets the reset screen be tested without going through
        // the forgot screen.
        assertTrue(Fixtures.call { done -> AccountRepository(TestSupport.context).forgotPassword(email) { _, ok -> done(ok) } })
        val reset = resetScreen(email)
        // The e-mail from the extra is shown but cannot be edited.
        assertFalse(reset.binding.emailEditText.isEnabled)
        reset.submit(ApiServer.lastCodeFor(email), "newpass99", "newpass99")

        // On success the screen finishes, so the test waits for that before reading the toast.
        TestSupport.awaitUntil { reset.isFinishing }
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast())
        // A login with the new password now succeeds, which shows the server really stored it.
        assertTrue(Fixtures.login(email, "newpass99"))
    }

    @Test
    fun inputChecksAndUnknownEmail() {
        val reset = resetScreen("someone@example.com")
        // "123" is rejected as too short. "abcdefgh", letters only, is rejected as easily guessed,
        // while "newpass99" passes that check.
        listOf(
            Triple("123", "newpass99", R.string.err_code_min_length),
            Triple("123456", "abcdefgh", R.string.err_new_password_easily_guessable_hint),
        ).forEach { (code, password, message) ->
            reset.submit(code, password, password)
            TestSupport.awaitSnackbar(reset, reset.getString(message))
        }
        // The code and password are valid, but the confirmation differs by one digit.
        reset.submit("123456", "newpass99", "newpass98")
        TestSupport.awaitSnackbar(reset, reset.getString(R.string.err_confirm_new_password_mismatch))

        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // "nobody@" fails the local e-mail check before anything is sent.
        forgot.findViewById<EditText>(R.id.edtEmail).setText("nobody@")
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()
        TestSupport.awaitSnackbar(forgot, forgot.getString(R.string.err_invalid_email))
        forgot.findViewById<EditText>(R.id.edtEmail).setText(TestSupport.uniqueEmail("nobody"))
        // A well-formed but unregistered address reaches the server, and the server's own message
        // is shown.
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()
        TestSupport.awaitSnackbar(forgot, "We can't find a user with that email address.")
    }
}

package com.dratevan.ui.screen.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures.awaitNextStarted
import com.dratevan.ui.screen.account.AccountFixtures.emailAccount
import com.dratevan.ui.screen.account.AccountFixtures.post
import com.dratevan.ui.screen.account.AccountFixtures.snackbarText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J10-J11: asking for a reset code and setting a new password with it. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Before
    fun setUp() {
        TestSupport.serverUrl
    }

    private fun resetScreen(email: String) = Robolectric.buildActivity(
        ResetPasswordActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity::class.java).putExtra("extraEmail", email)
    ).setup().get()

    private fun ResetPasswordActivity.submit(code: String, password: String, confirm: String) {
        binding.passwordEditText.setText(code)
        binding.passwordLayout.editText!!.setText(password)
        binding.emailLayout.editText!!.setText(confirm)
        binding.submitButton.performClick()
    }

    @Test
    fun forgotPasswordSendsACodeAndOpensTheResetScreen() {
        val email = TestSupport.uniqueEmail("forgot")
        emailAccount(email)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.edtEmail).setText(email)
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()

        val next = awaitNextStarted(forgot)
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
        assertEquals(email, next.getStringExtra("extraEmail"))
        assertTrue(forgot.isFinishing)
        assertEquals("A password reset code has been sent to $email.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun codeSetsTheNewPassword() {
        val email = TestSupport.uniqueEmail("reset")
        emailAccount(email)
        post("forgot-password", "email" to email)
        val reset = resetScreen(email)
        assertFalse(reset.binding.emailEditText.isEnabled)
        reset.submit(ApiServer.lastCodeFor(email), "newpass99", "newpass99")

        TestSupport.awaitUntil { reset.isFinishing }
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast())
        assertEquals(201, post("login", "email" to email, "password" to "newpass99"))
    }

    @Test
    fun inputChecksAndUnknownEmail() {
        val reset = resetScreen("someone@example.com")
        listOf(
            Triple("123", "newpass99", R.string.err_code_min_length),
            Triple("123456", "abcdefgh", R.string.err_new_password_easily_guessable_hint),
        ).forEach { (code, password, message) ->
            reset.submit(code, password, password)
            TestSupport.awaitUntil { snackbarText(reset) == reset.getString(message) }
        }
        reset.submit("123456", "newpass99", "newpass98")
        TestSupport.awaitUntil { snackbarText(reset) == reset.getString(R.string.err_confirm_new_password_mismatch) }

        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.edtEmail).setText("nobody@")
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()
        TestSupport.awaitUntil { snackbarText(forgot) == forgot.getString(R.string.err_invalid_email) }
        forgot.findViewById<EditText>(R.id.edtEmail).setText(TestSupport.uniqueEmail("nobody"))
        forgot.findViewById<View>(R.id.btnResetPassword).performClick()
        TestSupport.awaitUntil { snackbarText(forgot) == "We can't find a user with that email address." }
    }
}

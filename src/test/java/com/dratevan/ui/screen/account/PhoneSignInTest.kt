/*
 * Tests phone sign-in against the ApiServer. NumberInputActivity takes a number with its country
 * code, asks the server for an OTP and opens VerificationActivity. VerificationActivity checks the
 * code and opens the profile screen for a new number. ApiServer.lastCodeFor reads the OTP, keyed
 * by the full number with its country code. Each test uses a fresh number because server state
 * lasts the whole run.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import apistub.ApiServer
import app.data.repository.AccountRepository
import com.dratevan.R
import com.dratevan.testing.Fixtures
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.testing.TestSupport.snackbarText
import com.dratevan.ui.screen.profile.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Signing in with a phone number and the OTP texted to it. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    /** A ten-digit phone number no other test of this run uses. */
    private fun uniquePhone(): String = "55" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /**
     * Uses the same extras NumberInputActivity sends, mobileNumber and countryCode, so the screen
     * can be opened without going through number input.
     */
    private fun verificationFor(phone: String) = Robolectric.buildActivity(
        VerificationActivity::class.java,
        Intent(TestSupport.context, VerificationActivity::class.java)
            .putExtra("mobileNumber", phone).putExtra("countryCode", "+1")
    ).setup().get()

    @Test
    fun numberRequestsAnOtpAndOpensVerification() {
        val phone = uniquePhone()
        val numberInput = Robolectric.buildActivity(NumberInputActivity::class.java).setup().get()
        // The country code shown before any choice is +1.
        assertEquals("+1", numberInput.binding.tvCountryCode.text.toString())
        numberInput.binding.edtPhoneNumber.setText(phone)
        numberInput.binding.btnNext.performClick()

        val next = awaitNextStarted(numberInput)
        assertEquals(VerificationActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("mobileNumber"))
        assertEquals("+1", next.getStringExtra("countryCode"))
        // The server stores a six-digit code under the country code joined to the number, so "+1"
        // plus the phone.
        assertEquals(6, ApiServer.lastCodeFor("+1$phone").length)
    }

    @Test
    fun verificationGetsTheNumberTheOtpWasSentTo() {
        val phone = uniquePhone()
        val numberInput = Robolectric.buildActivity(NumberInputActivity::class.java).setup().get()
        numberInput.binding.edtPhoneNumber.setText(phone)
        numberInput.binding.btnNext.performClick()
        // The field changes after the tap but before the request returns. The started screen must
        // still get the number that was submitted.
        numberInput.binding.edtPhoneNumber.setText(uniquePhone())

        val next = awaitNextStarted(numberInput)
        assertEquals(phone, next.getStringExtra("mobileNumber"))
        assertEquals(6, ApiServer.lastCodeFor("+1$phone").length)
    }

    @Test
    fun resentOtpSignsANewNumberInAndAsksForTheProfile() {
        val phone = uniquePhone()
        // Requests an OTP through AccountRepository, as NumberInputActivity does, before the
        // verification screen is opened directly.
        assertTrue(Fixtures.call { done -> AccountRepository(TestSupport.context).sendOtp(phone, "+1") { _, ok -> done(ok) } })
        val verification = verificationFor(phone)
        verification.binding.tvResendOtpCode.performClick()
        // The resend message names the full number. Letting the snackbar expire clears the way for
        // the "Verified successfully." snackbar later.
        TestSupport.awaitSnackbar(verification, "A new OTP has been sent to +1$phone.")

        // After the resend, lastCodeFor returns the newer code.
        verification.binding.edtVerification.setText(ApiServer.lastCodeFor("+1$phone"))
        verification.binding.btnOtpVerify.performClick()
        val next = awaitNextStarted(verification)
        // The success snackbar is shown on the verification screen even though it has already
        // started AboutActivity, so it is awaited separately.
        TestSupport.awaitUntil { snackbarText(verification) == "Verified successfully." }
        // A number with no account yet goes on to AboutActivity to fill in a profile, and the
        // number is passed along.
        assertEquals(AboutActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("mobileNumber"))
    }

    @Test
    fun inputChecksStopThePhoneSignIn() {
        val numberInput = Robolectric.buildActivity(NumberInputActivity::class.java).setup().get()
        // An empty number is rejected as required. "12 3" is rejected by the length check.
        listOf("" to R.string.req_phone_number, "12 3" to R.string.err_min_max_phone_number).forEach { (number, message) ->
            numberInput.binding.edtPhoneNumber.setText(number)
            numberInput.binding.btnNext.performClick()
            TestSupport.awaitSnackbar(numberInput, numberInput.getString(message))
        }
        val verification = verificationFor(uniquePhone())
        // An empty code and a five-digit code are each rejected with their own message.
        listOf("" to R.string.err_verification_code, "12345" to R.string.invalid_code).forEach { (code, message) ->
            verification.binding.edtVerification.setText(code)
            verification.binding.btnOtpVerify.performClick()
            TestSupport.awaitSnackbar(verification, verification.getString(message))
        }
    }
}

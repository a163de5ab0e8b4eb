package com.dratevan.ui.screen.account

import android.content.Intent
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures.awaitNextStarted
import com.dratevan.ui.screen.account.AccountFixtures.post
import com.dratevan.ui.screen.account.AccountFixtures.snackbarText
import com.dratevan.ui.screen.account.AccountFixtures.uniquePhone
import com.dratevan.ui.screen.profile.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J8-J9: signing in with a phone number and the OTP texted to it. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Before
    fun setUp() {
        TestSupport.serverUrl
    }

    private fun verificationFor(phone: String) = Robolectric.buildActivity(
        VerificationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
            .putExtra("mobileNumber", phone).putExtra("countryCode", "+1")
    ).setup().get()

    @Test
    fun numberRequestsAnOtpAndOpensVerification() {
        val phone = uniquePhone()
        val numberInput = Robolectric.buildActivity(NumberInputActivity::class.java).setup().get()
        assertEquals("+1", numberInput.binding.tvCountryCode.text.toString())
        numberInput.binding.edtPhoneNumber.setText(phone)
        numberInput.binding.btnNext.performClick()

        val next = awaitNextStarted(numberInput)
        assertEquals(VerificationActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("mobileNumber"))
        assertEquals("+1", next.getStringExtra("countryCode"))
        assertEquals(6, ApiServer.lastCodeFor("+1$phone").length)
    }

    @Test
    fun resentOtpSignsANewNumberInAndAsksForTheProfile() {
        val phone = uniquePhone()
        post("send-otp", "phoneNumber" to phone, "phoneCountryCode" to "+1")
        val verification = verificationFor(phone)
        verification.binding.tvResendOtpCode.performClick()
        TestSupport.awaitUntil { snackbarText(verification)?.startsWith("A new OTP") == true }

        verification.binding.edtVerification.setText(ApiServer.lastCodeFor("+1$phone"))
        verification.binding.btnOtpVerify.performClick()
        val next = awaitNextStarted(verification)
        assertEquals(AboutActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("mobileNumber"))
    }

    @Test
    fun inputChecksStopThePhoneSignIn() {
        val numberInput = Robolectric.buildActivity(NumberInputActivity::class.java).setup().get()
        listOf("" to R.string.req_phone_number, "12 3" to R.string.err_min_max_phone_number).forEach { (number, message) ->
            numberInput.binding.edtPhoneNumber.setText(number)
            numberInput.binding.btnNext.performClick()
            TestSupport.awaitUntil { snackbarText(numberInput) == numberInput.getString(message) }
        }
        val verification = verificationFor(uniquePhone())
        listOf("" to R.string.err_verification_code, "12345" to R.string.invalid_code).forEach { (code, message) ->
            verification.binding.edtVerification.setText(code)
            verification.binding.btnOtpVerify.performClick()
            TestSupport.awaitUntil { snackbarText(verification) == verification.getString(message) }
        }
    }
}

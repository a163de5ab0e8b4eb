package com.dratevan.ui.screen.profile

import android.content.Intent
import app.data.prefs.PreferenceStore
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures
import com.dratevan.ui.screen.account.AccountFixtures.awaitNextStarted
import com.dratevan.ui.screen.account.AccountFixtures.pickDate
import com.dratevan.ui.screen.account.AccountFixtures.pickRow
import com.dratevan.ui.screen.account.AccountFixtures.post
import com.dratevan.ui.screen.account.AccountFixtures.snackbarText
import com.dratevan.ui.screen.account.AccountFixtures.uniquePhone
import com.dratevan.ui.screen.account.VerificationActivity
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J13: a new phone account completes its profile before reaching home. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Before
    fun setUp() {
        TestSupport.serverUrl
    }

    @Test
    fun newPhoneAccountCompletesItsProfileAndOpensHome() {
        val phone = uniquePhone()
        post("send-otp", "phoneNumber" to phone, "phoneCountryCode" to "+1")
        val verification = Robolectric.buildActivity(
            VerificationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
                .putExtra("mobileNumber", phone).putExtra("countryCode", "+1")
        ).setup().get()
        verification.binding.edtVerification.setText(ApiServer.lastCodeFor("+1$phone"))
        verification.binding.btnOtpVerify.performClick()

        val about = Robolectric.buildActivity(AboutActivity::class.java, awaitNextStarted(verification)).setup().get()
        TestSupport.awaitUntil { snackbarText(about) == about.getString(R.string.about_show_message) }
        assertEquals(phone, about.bi.edtPhone.text.toString())
        about.bi.edtFirstName.setText("Pat")
        about.bi.edtLastName.setText("Lane")
        pickDate(about.bi.edtBirthDate, 1985, 0, 20)
        pickRow(about, about.bi.edtGender, row = 1)
        about.bi.btnSaveChanges.performClick()

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(about).component!!.className)
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals("Pat", PreferenceStore(about).firstName)
    }

    @Test
    fun inputChecksStopTheSave() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        fun expect(message: Int, change: () -> Unit) {
            change()
            about.bi.btnSaveChanges.performClick()
            TestSupport.awaitUntil { snackbarText(about) == about.getString(message) }
        }
        expect(R.string.err_all_fields_required) {}
        expect(R.string.err_email_phone_required) { about.bi.edtFirstName.setText("Pat") }
        expect(R.string.err_invalid_email) { about.bi.edtEmail.setText("pat@") }
        expect(R.string.err_dob_required) { about.bi.edtEmail.setText("pat@example.com") }
    }
}

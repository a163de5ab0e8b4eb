/*
 * Runs the contact form screen under Robolectric, first with no one signed in and then as a
 * signed-up member, and checks every validation message it shows. The private fill helper types
 * all four fields and presses send, so each case goes through the same click path. For a guest,
 * that click starts the login screen instead of sending. For a member, the form is prefilled from
 * the account and the activity finishes with a thank-you toast. The second test reuses one form
 * for every bad input, so it relies on the form staying open after each rejected send.
 */
package com.dratevan.ui.screen.home

import com.dratevan.R
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The contact form. */
@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    /**
     * All four fields are set on every call, so a call overwrites whatever the previous case left
     * behind; the click is what starts validation or sending.
     */
    private fun ContactUsActivity.fill(name: String, email: String, subject: String, message: String) {
        binding.edtName.setText(name)
        binding.edtEmail.setText(email)
        binding.edtSubject.setText(subject)
        binding.edtMessage.setText(message)
        binding.btnContactUs.performClick()
    }

    @Test
    fun aMemberSendsTheFormAndAGuestIsSentToLogin() {
        // The activity is built before any signUp, so no user is signed in when the button is
        // pressed.
        val guest = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        guest.fill("Ann", "ann@example.com", "Hello", "A question")
        val login = shadowOf(guest).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("home", login.getStringExtra("login"))

        val ann = signUp("Ann")
        val form = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        // The name and email are expected to be filled in at setup from the signed-in user; a user
        // signed up as "Ann" shows as "Ann Lee".
        assertEquals("Ann Lee", form.binding.edtName.text.toString())
        assertEquals(ann.user.email, form.binding.edtEmail.text.toString())
        form.fill("Ann Lee", ann.user.email, "Upload", "My video does not play.")
        // Sending completes asynchronously, so the test waits for the activity to finish before
        // reading the latest toast.
        TestSupport.awaitUntil { form.isFinishing }
        assertEquals("Thank you for contacting us. We will get back to you soon.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachCheckOfTheFormHasItsMessage() {
        signUp("Ann")
        val form = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        // Adding one to the resource value makes this case exceed the maximum whatever the
        // resource holds.
        val long = form.resources.getInteger(R.integer.contact_us_name_length) + 1
        // Each row breaks exactly one check and pairs it with its expected message. For example,
        // "4nn" fails the letters check and "A" fails the minimum length. A single space as the
        // message is expected to count as missing.
        val cases = listOf(
            listOf("", "", "", "") to R.string.err_all_fields_required,
            listOf("", "a@b.co", "S", "M") to R.string.err_name_required,
            listOf("4nn", "a@b.co", "S", "M") to R.string.err_invalid_firstname,
            listOf("A", "a@b.co", "S", "M") to R.string.err_name_minimum_length_msg,
            listOf("A".repeat(long), "a@b.co", "S", "M") to R.string.err_name_maximum_length_msg,
            listOf("Ann", "", "S", "M") to R.string.err_email_required,
            listOf("Ann", "ann@", "S", "M") to R.string.err_invalid_email,
            listOf("Ann", "a@b.co", "", "M") to R.string.err_subject_required,
            listOf("Ann", "a@b.co", "S".repeat(101), "M") to R.string.err_subject_max_length,
            listOf("Ann", "a@b.co", "S", " ") to R.string.err_message_required,
            listOf("Ann", "a@b.co", "S", "M".repeat(501)) to R.string.err_message_field_max_length
        )
        for ((fields, message) in cases) {
            form.fill(fields[0], fields[1], fields[2], fields[3])
            // The test waits for this case's own text, so a case fails if a different message
            // shows instead.
            TestSupport.awaitSnackbar(form, form.getString(message))
        }
        // Every case must leave the form open; a finishing activity would mean some invalid input
        // was sent.
        assertTrue(!form.isFinishing)
    }
}

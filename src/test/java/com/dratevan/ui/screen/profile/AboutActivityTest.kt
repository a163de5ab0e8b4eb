/*
 * Robolectric tests for AboutActivity, where a new account completes its profile. The first test
 * signs up Pat and loads master data so the countries are stored. It then fills the form and waits
 * for SelectionViewModel's country list before saving. Finally it checks the next activity, the
 * toast, the stored last name and the profile saved on the server. The second test opens the
 * screen and clicks save after each change, expecting the next validation snackbar in turn.
 */
package com.dratevan.ui.screen.profile

import androidx.lifecycle.ViewModelProvider
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import app.viewmodel.SelectionViewModel
import com.dratevan.R
import com.dratevan.testing.Fixtures
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.testing.TestSupport.pickDate
import com.dratevan.testing.TestSupport.pickRow
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A new account completes its profile, filled in from what its sign-in stored, before reaching home. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Test
    fun aNewAccountCompletesItsProfileAndOpensHome() {
        val pat = Fixtures.signUp("Pat")
        // the countries the login screen keeps from the server's master data
        assertTrue(Fixtures.call { done -> AccountRepository(TestSupport.context).getMasterData { _, ok, _ -> done(ok) } })
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // A prompt snackbar is shown as the screen opens.
        TestSupport.awaitSnackbar(about, about.getString(R.string.about_show_message))
        // The email comes prefilled from the signed-up account.
        assertEquals(pat.user.email, about.bi.edtEmail.text.toString())
        about.bi.edtFirstName.setText("Pat")
        about.bi.edtLastName.setText("Lane")
        // The month argument is zero-based: month 0 with day 20 is saved below as "20-01-1985", in
        // day-month-year order.
        pickDate(about.bi.edtBirthDate, 1985, 0, 20)
        pickRow(about, about.bi.edtGender, position = 1)
        // the country list the save looks the shown (default) country up in
        TestSupport.awaitUntil { ViewModelProvider(about)[SelectionViewModel::class.java].countriesLiveData.value?.isNotEmpty() == true }
        about.bi.btnSaveChanges.performClick()

        assertEquals(HomeActivity::class.java.name, awaitNextStarted(about).component!!.className)
        // Success is reported with a toast here, not a snackbar.
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast())
        assertEquals("Lane", PreferenceStore(about).lastName)
        val saved = Fixtures.profile(pat.user.id)
        // No country was picked, so the default shown country, United States, is what gets saved.
        assertEquals(about.getString(R.string.united_states), saved.country)
        assertEquals("20-01-1985", saved.dob)
    }

    @Test
    fun inputChecksStopTheSave() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Each change is kept for the next case, so each check builds on the fields filled before
        // it.
        fun expect(message: Int, change: () -> Unit) {
            change()
            about.bi.btnSaveChanges.performClick()
            TestSupport.awaitSnackbar(about, about.getString(message))
        }
        // Only the first failing check is reported: an empty form, then first name only, then a
        // bad email, then a valid email with no birth date.
        expect(R.string.err_all_fields_required) {}
        expect(R.string.err_email_phone_required) { about.bi.edtFirstName.setText("Pat") }
        expect(R.string.err_invalid_email) { about.bi.edtEmail.setText("pat@") }
        expect(R.string.err_dob_required) { about.bi.edtEmail.setText("pat@example.com") }
    }
}

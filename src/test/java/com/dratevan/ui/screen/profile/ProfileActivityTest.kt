/*
 * Robolectric tests for ProfileActivity, whose screenType extra picks the edit-profile page or the
 * change-password page. The page helper polls the fragment manager until a fragment of the
 * requested type is attached. The edit tests wait for the stored profile to fill the form, set
 * fields, and feed SelectionActivity and camera results back through the shadow activity. They
 * then save and read the stored profile through Fixtures. The password tests wait for the password
 * page to finish loading, fill its three fields and match each snackbar, then confirm a new
 * password by logging in with it.
 */
package com.dratevan.ui.screen.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import app.data.repository.AccountRepository
import app.databinding.LayoutChangePasswordBinding
import app.model.enums.AccountAction
import app.profile.listeners.ChangePasswordFragment
import app.profile.listeners.ProfileEditFragment
import com.dratevan.R
import com.dratevan.data.entity.Selection
import com.dratevan.data.entity.User
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.PASSWORD
import com.dratevan.testing.Fixtures.login
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.context
import com.dratevan.testing.TestSupport.snackbarText
import com.dratevan.ui.screen.account.SelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Editing my profile and changing or setting my password. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val fresh = TestSupport.Fresh()

    private fun open(screen: AccountAction): ProfileActivity =
        Robolectric.buildActivity(ProfileActivity::class.java,
            Intent(context, ProfileActivity::class.java).putExtra("screenType", screen)).setup().get()

    /**
     * A reified type lets filterIsInstance find the page by class. The wait ends at the first
     * attached match.
     */
    private inline fun <reified T> ProfileActivity.page(): T {
        var page: T? = null
        TestSupport.awaitUntil { page = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); page != null }
        return page!!
    }

    /** The edit form once the stored profile has filled it. */
    private fun editForm(): Pair<ProfileActivity, ProfileEditFragment> {
        val activity = open(AccountAction.EDIT_PROFILE)
        val form = activity.page<ProfileEditFragment>()
        // Every edit test signs up "Ann", so her name in the field shows that the stored profile
        // has loaded.
        TestSupport.awaitUntil { form.binding.edtFirstName.text.toString() == "Ann" }
        return activity to form
    }

    @Test
    fun editedProfileAndPhotoAreSaved() {
        val ann = signUp("Ann")
        val (activity, form) = editForm()
        form.binding.edtFirstName.setText("Anna")
        form.binding.edtAbout.setText("Sailing")

        TestSupport.pickDate(form.binding.edtUserBirthDate, 2001, 2, 7)
        // pickDate's month is zero-based and the field shows month/day/year, so (2001, 2, 7) reads
        // "03/07/2001". The profile saves it as "07-03-2001".
        TestSupport.awaitUntil { form.binding.edtUserBirthDate.text.toString() == "03/07/2001" }
        // Each field opens SelectionActivity for a result. The Selection passed back under
        // "objSelection" gives the text the field must then show.
        for ((field, choice) in listOf(form.binding.edtUserGender to Selection().apply { name = activity.getString(R.string.female) },
                form.binding.edtUserCountry to Selection().apply { id = 1; name = "Canada" })) {
            field.performClick()
            val asked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(SelectionActivity::class.java.name, asked.intent.component!!.className)
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("objSelection", choice))
            assertEquals(choice.name, field.text.toString())
        }

        // the camera of the picker's chooser writes its photo to the file it was handed
        form.binding.ivCamera.performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The test writes a 40×40 PNG to the form's temporary photo path, as the camera would. It
        // then returns RESULT_OK with no data, so the form must read the photo from that file.
        File(form.tempPhotoPath!!).outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)

        form.binding.btnSaveChanges.performClick()
        // Waits for both the progress bar to hide and a snackbar, so the save has finished before
        // the server is queried.
        TestSupport.awaitUntil { form.binding.epProgressBar.visibility == View.GONE && snackbarText(activity) != null }
        val saved = Fixtures.profile(ann.user.id)
        assertEquals("Anna", saved.firstName)
        assertEquals("07-03-2001", saved.dob)
        assertEquals("Sailing", saved.aboutMe)
        // The gender is saved in lower case, though the chosen name came from the female string
        // resource.
        assertEquals("female", saved.gender)
        assertTrue(saved.userProfileThumb.isNotEmpty())
    }

    @Test
    fun eachCheckOfTheProfileFormHasItsMessage() {
        signUp("Ann")
        val (activity, form) = editForm()
        val b = form.binding
        // Every default is valid, and every field is set on each call. Each case therefore breaks
        // only the fields it names, whatever the earlier cases left behind.
        fun fill(first: String, last: String = "Lee", email: String = "ann@example.com", phone: String = "",
                 dob: String = "03/07/2001", gender: String = "Female", country: String = "Canada", about: String = "") {
            listOf(b.edtFirstName to first, b.edtLastName to last, b.edtEmail to email, b.edtPhoneNumber to phone,
                b.edtUserBirthDate to dob, b.edtUserGender to gender, b.edtUserCountry to country, b.edtAbout to about)
                .forEach { (field: EditText, text) -> field.setText(text) }
            b.btnSaveChanges.performClick()
        }
        // The lengths tested are 1 and 51 characters for the names, a 3-digit phone number and a
        // 501-character about text.
        val cases = listOf<Pair<() -> Unit, Int>>(
            { fill("", email = "", dob = "") } to R.string.err_all_fields_required,
            { fill("") } to R.string.err_firstname_required,
            { fill("4nn") } to R.string.err_invalid_firstname,
            { fill("A") } to R.string.err_firstname_minimum_length_msg,
            { fill("A".repeat(51)) } to R.string.err_firstname_maximum_length_msg,
            { fill("Ann", last = "L3") } to R.string.err_invalid_lastname,
            { fill("Ann", last = "L") } to R.string.err_lastname_minimum_length_msg,
            { fill("Ann", last = "L".repeat(51)) } to R.string.err_lastname_maximum_length_msg,
            { fill("Ann", email = "") } to R.string.err_email_phone_required,
            { fill("Ann", email = "ann@") } to R.string.err_invalid_email,
            { fill("Ann", phone = "123") } to R.string.err_min_max_phone_number,
            { fill("Ann", dob = "") } to R.string.err_dob_required,
            { fill("Ann", gender = "") } to R.string.err_gender_required,
            { fill("Ann", country = "") } to R.string.err_country_required,
            { fill("Ann", about = "a".repeat(501)) } to R.string.err_about_maximum_length_msg
        )
        for ((action, message) in cases) {
            action()
            TestSupport.awaitSnackbar(activity, activity.getString(message))
        }
        // The progress bar was never shown, so no case got as far as a save request.
        assertEquals(View.INVISIBLE, b.epProgressBar.visibility)
    }

    /** The change-password page once it knows whether a password is set; its binding. */
    private fun passwordPage(activity: ProfileActivity): LayoutChangePasswordBinding {
        val page = activity.page<ChangePasswordFragment>()
        val b = page.binding!!
        // The page is ready once its form is visible and its loading dialog is closed, which is
        // when it knows whether a password is set.
        TestSupport.awaitUntil { b.clChangePassword.visibility == View.VISIBLE && !page.loadingDialog!!.isShowing }
        return b
    }

    private fun LayoutChangePasswordBinding.change(current: String, new: String, confirm: String) {
        tilCurrentPassword.editText!!.setText(current)
        tilNewPassword.editText!!.setText(new)
        tilConfirmPassword.editText!!.setText(confirm)
        btnChangePassword.performClick()
    }

    @Test
    fun thePasswordIsChanged() {
        val ann = signUp("Ann")
        val activity = open(AccountAction.CHANGE_PASSWORD)
        // Opening with CHANGE_PASSWORD selects pager page 1.
        assertEquals(1, activity.binding.viewPager.currentItem)
        val b = passwordPage(activity)
        // An account with a password must enter its current one.
        assertEquals(View.VISIBLE, b.tilCurrentPassword.visibility)
        b.change(PASSWORD, "newpass1", "newpass1")
        TestSupport.awaitSnackbar(activity, "Your password has been changed.")
        assertEquals("", b.tilNewPassword.editText!!.text.toString())
        // No log message contains either the old password or the new one.
        assertTrue(ShadowLog.getLogs().none { PASSWORD in it.msg || "newpass1" in it.msg })
        assertTrue(login(ann.user.email, "newpass1"))
    }

    @Test
    fun eachCheckOfThePasswordFormHasItsMessage() {
        signUp("Ann")
        val activity = open(AccountAction.CHANGE_PASSWORD)
        val b = passwordPage(activity)
        // The cases pass the local checks in order. "ab1" is too short, "abcdefg" is refused as
        // easily guessed, and only the wrong current password reaches the server, which answers
        // with its own message.
        val cases = listOf(
            listOf("", "newpass1", "newpass1") to activity.getString(R.string.err_current_password_required),
            listOf(PASSWORD, "", "") to activity.getString(R.string.err_new_password_required),
            listOf(PASSWORD, "ab1", "ab1") to activity.getString(R.string.new_password_length),
            listOf(PASSWORD, "abcdefg", "abcdefg") to activity.getString(R.string.err_new_password_easily_guessable_hint),
            listOf(PASSWORD, "newpass1", "") to activity.getString(R.string.err_confirm_new_password_required),
            listOf(PASSWORD, "newpass1", "newpass2") to activity.getString(R.string.err_confirm_new_password_mismatch),
            listOf("wrong99", "newpass1", "newpass1") to "The current password is incorrect."
        )
        for ((fields, message) in cases) {
            b.change(fields[0], fields[1], fields[2])
            TestSupport.awaitSnackbar(activity, message)
        }
    }

    @Test
    fun aSocialAccountSetsItsFirstPassword() {
        val email = TestSupport.uniqueEmail("social")
        // A unique email keeps the social account's id from matching any earlier account.
        val social = User(firstName = "Sam", lastName = "Ray", email = email, socialId = "g-$email", socialType = "google")
        assertTrue(Fixtures.call { done -> AccountRepository(context).socialLogin(social) { _, ok, _ -> done(ok) } })

        val activity = open(AccountAction.CHANGE_PASSWORD)
        val b = passwordPage(activity)
        // A social account without a password gets no current-password field, so an empty current
        // password is accepted.
        assertEquals(View.GONE, b.tilCurrentPassword.visibility)
        b.change("", "first1pass", "first1pass")
        TestSupport.awaitSnackbar(activity, "Your password has been changed.")
        assertTrue(login(email, "first1pass"))
    }
}

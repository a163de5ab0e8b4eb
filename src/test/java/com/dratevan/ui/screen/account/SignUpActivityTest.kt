/*
 * Tests e-mail sign-up and e-mail verification against the ApiServer. fill sets every field the
 * way a user would, using the date picker and the gender screen through TestSupport. The main test
 * also attaches a photo through the image picker's result. It then checks the verification screen
 * is opened and reads the stored profile back through Fixtures. The other tests resend and enter
 * the verification code, and walk through each input check in order.
 */
package com.dratevan.ui.screen.account

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.data.entity.User
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.PASSWORD
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.testing.TestSupport.pickDate
import com.dratevan.testing.TestSupport.pickRow
import com.dratevan.testing.TestSupport.snackbarText
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Creating an e-mail account and verifying it with the code the server sent. */
@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    /**
     * setup() takes the screen to resumed, so its fields and pickers respond to clicks.
     */
    private fun open(): SignUpActivity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()

    /** Fills every field the way a user does, with the date and gender pickers. */
    private fun SignUpActivity.fill(email: String, password: String = PASSWORD) {
        binding.edtFirstName.setText("Sam")
        binding.edtLastName.setText("Stone")
        binding.edtEmail.setText(email)
        binding.tilPasswordSignUp.editText!!.setText(password)
        // The month is zero-based in DatePickerDialog, so 1990, 2, 5 is 5 March 1990. The field
        // shows it as "03/05/90", and the server stores "05-03-1990".
        pickDate(binding.edtDob, 1990, 2, 5)
        // Picks row 0 of the gender list, which is male.
        pickRow(this, binding.edtGender)
    }

    @Test
    fun signUpSendsTheUserToEmailVerification() {
        val email = TestSupport.uniqueEmail("signup")
        val signUp = open()
        signUp.fill(email)
        assertEquals("03/05/90", signUp.binding.edtDob.text.toString())
        assertEquals(signUp.getString(R.string.male), signUp.binding.edtGender.text.toString())
        signUp.binding.cbFooter.isChecked = true
        // The photo comes back from the picker the Matisse stand-in opens.
        shadowOf(signUp.application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        val photo = File(signUp.cacheDir, "me.png")
        // A real 40 by 40 PNG file is written so the returned URI points at readable image data.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        signUp.binding.ivCamera.performClick()
        // The for-result entry is popped, then the plain entry, so the later awaitNextStarted sees
        // the verification screen and not the picker.
        val picker = shadowOf(signUp).nextStartedActivityForResult
        shadowOf(signUp).nextStartedActivity
        // The picker returns its selection as a list of URIs under extra_result_selection.
        shadowOf(signUp).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Uri.fromFile(photo))))
        // The chosen file's path is kept on the screen's user before anything is sent.
        assertEquals(photo.path, signUp.user.profileImage)
        signUp.binding.btnSignUp.performClick()

        val next = awaitNextStarted(signUp)
        assertEquals(EmailVerificationActivity::class.java.name, next.component!!.className)
        assertEquals(email, next.getParcelableExtra<User>("extraEmail")!!.email)
        // After the account is verified through Fixtures, the server's user has a thumbnail, which
        // shows the photo was uploaded.
        val signedUp = Fixtures.verify(email).user
        assertTrue(signedUp.userProfileThumb.isNotEmpty())
        assertEquals("05-03-1990", Fixtures.profile(signedUp.id).dob)
    }

    @Test
    fun resentCodeVerifiesTheEmailAndOpensHome() {
        val email = Fixtures.register("Verify")
        val intent = Intent(TestSupport.context, EmailVerificationActivity::class.java)
            .putExtra("extraEmail", User(email = email))
        val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java, intent).setup().get()
        verification.binding.tvResendOtpCode.performClick()
        // Only the start of the message is checked.
        TestSupport.awaitUntil { snackbarText(verification)?.startsWith("A new verification code") == true }

        // The code read here is the one issued by the resend.
        verification.binding.edtVerification.setText(ApiServer.lastCodeFor(email))
        verification.binding.btnOtpVerify.performClick()
        assertEquals(HomeActivity::class.java.name, awaitNextStarted(verification).component!!.className)
    }

    @Test
    fun inputChecksStopTheSignUp() {
        val signUp = open()
        signUp.fill(TestSupport.uniqueEmail("checks"))
        // Each change fixes the field the previous step broke and breaks the next one, so the
        // checks are reached one at a time in the screen's order. A single space counts as an
        // empty first name.
        fun expect(message: Int, change: () -> Unit) {
            change()
            signUp.binding.btnSignUp.performClick()
            TestSupport.awaitSnackbar(signUp, signUp.getString(message))
        }
        expect(R.string.err_firstname_required) { signUp.binding.edtFirstName.setText(" ") }
        expect(R.string.err_invalid_email) { signUp.binding.edtFirstName.setText("Sam"); signUp.binding.edtEmail.setText("sam@") }
        // "ab1" is too short. In the next step, "abcdefgh" has enough letters but no digit and is
        // refused as easily guessed.
        expect(R.string.err_password_min_length) { signUp.binding.edtEmail.setText("sam@example.com"); signUp.binding.edtPassword.setText("ab1") }
        expect(R.string.err_password_easily_gussable_hint) { signUp.binding.edtPassword.setText("abcdefgh") }
        // With every field valid, only the unchecked terms box stops the sign-up.
        expect(R.string.accept_terms_condition) { signUp.binding.edtPassword.setText(PASSWORD) }
        // After all five rejected attempts, the progress bar is still hidden.
        assertEquals(View.GONE, signUp.binding.btnProgressBar.visibility)

        val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java).setup().get()
        // Seven digits exceed the maximum code length.
        verification.binding.edtVerification.setText("1234567")
        verification.binding.btnOtpVerify.performClick()
        TestSupport.awaitSnackbar(verification, verification.getString(R.string.err_verification_code_max_length))
    }
}

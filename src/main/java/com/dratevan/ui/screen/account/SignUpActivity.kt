/*
 * Runs the sign-up screen: a form is filled, checked field by field, and handed as one User to
 * AccountViewModel.verifyEmailAddress, which leads on to email verification. Every listened view
 * shares one onClick, which starts the matching step: a selection screen, the date picker, the
 * permission request or image picker, or validation and submit. Selection and picker results
 * return through onActivityResult, keyed by the companion request codes, and each writes into both
 * the form and the shared user object. The user and dobCalendar fields are public, and several
 * callbacks (DobDatePickerListener, BitmapImageTarget, SignUpButtonReset, SignUpButtonRefresh) are
 * built with this activity.
 */
package com.dratevan.ui.screen.account

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coil.load

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.Selection
import com.dratevan.data.entity.User
import app.databinding.SignUpBinding
import com.dratevan.ui.screen.other.WebViewActivity
import app.viewmodel.AccountViewModel
import app.ui.FilePathResolver
import app.util.ActivityUtils
import app.ui.account.callbacks.BitmapImageTarget
import app.ui.account.callbacks.DobDatePickerListener
import app.ui.account.callbacks.SignUpButtonRefresh
import app.ui.account.callbacks.SignUpButtonReset
import app.ui.GlideImageLoader
import auth.provider.InputValidator
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.Calendar
import java.util.EnumSet

/**
 * One onClick serves all registered views and tells them apart by comparing the clicked view with
 * each binding field.
 */
class SignUpActivity : AppCompatActivity(), View.OnClickListener {



    /**
     * Inflated first in onCreate; every other view lookup and listener depends on it.
     */
    lateinit var binding: SignUpBinding
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    /**
     * Starts as the current moment in onCreate. It sets the date picker's opening date and becomes
     * user.dob on submit. Other classes given this activity can reach it as a plain field.
     */
    @JvmField
    var dobCalendar: Calendar? = null
    /**
     * Shared by the gender, country and dial-code results, so it holds whichever Selection came
     * back last.
     */
    private var selectedSelection: Selection? = null
    /**
     * Read from the "login" extra. It decides whether the sign-in link opens LoginActivity before
     * finishing.
     */
    private var fromLogin = false

    private lateinit var viewModel: AccountViewModel

    /**
     * Built in onCreate and passed to each new DatePickerDialog.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Filled step by step: countryId in onCreate, then country, countryId, mobileCountryCode and
     * profileImage from results, and the remaining fields on the sign-up tap. It is then sent
     * whole to verifyEmailAddress and passed on as the "extraEmail" extra.
     */
    @JvmField
    var user = User(0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, 0, 0, 0)

    // Converts a dp value to pixels, rounded to the nearest pixel
    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density + 0.5f).toInt()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Must run before the next two lines, which read the back button and title from the
        // included header layout inside the binding.
        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backButton = binding.ivBackToLogin.backButton
        titleView = binding.ivBackToLogin.titleText
        // Gives countryId a starting value from the country_code resource, formatted with argument
        // 1, until a country result replaces it.
        user.countryId = getString(R.string.country_code,1)
        getSharedPreferences("Dratevan", Context.MODE_PRIVATE).edit().apply()

        viewModel = ViewModelProvider( this).get(
            AccountViewModel::class.java)

        titleView.text=getString(R.string.sign_up)
        fromLogin = intent.getBooleanExtra("login",false)
        // The country field starts with this label, and sign-up later copies whatever text the
        // field holds into user.country.
        binding.edtCountry.setText(getString(R.string.united_states))
        dobCalendar = Calendar.getInstance()
        dateSetListener =
            DobDatePickerListener(this)
        setupTermsLinks()

        binding.run {
            // Registers this activity for every view that opens a selection screen, the picker,
            // the date dialog, navigation or submit.
            arrayOf(edtCountry, edtGender, edtPhoneNumber, edtDob, ivCamera, backButton, tvSignIn, btnSignUp,tvCountryCode).forEach {
                it?.setOnClickListener(this@SignUpActivity)
            }
        }
    }

    /**
     * Makes the terms and privacy labels inside the footer text clickable. Each opens
     * WebViewActivity, under a different extra key ("terms" or "privacyPolicy"), with its page
     * address and a title.
     */
    private fun setupTermsLinks() {
        val builder: SpannableStringBuilder
        val string = getString(R.string.number_footer_message)
        val termsSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SignUpActivity, WebViewActivity::class.java)
                intent.putExtra("terms", "https://www.app-portal.example/TermsUse").putExtra("title", getString(R.string.terms))
                startActivity(intent)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
            }
        }

        val policySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SignUpActivity, WebViewActivity::class.java)
                intent.putExtra("privacyPolicy", "https://www.app-portal.example/PrivacyPolicy").putExtra("title", getString(R.string.privacy_policy))
                startActivity(intent)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
            }
        }
        builder = SpannableStringBuilder(string)
        // The span range comes from indexOf, so the footer string must contain the terms label
        // exactly. If "Terms" sits at index 11, the span covers 11 to 16. A missing label gives
        // -1, and setSpan rejects that range with an exception.
        builder.setSpan(termsSpan, string.indexOf(getString(R.string.terms)), string.indexOf(getString(R.string.terms)) + getString(R.string.terms).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(policySpan, string.indexOf(getString(R.string.privacy_policy)), string.indexOf(getString(R.string.privacy_policy)) + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbFooter.text = builder
        // Without LinkMovementMethod the ClickableSpans get no touch events. The transparent
        // highlight hides the press colour on the tapped text.
        binding.cbFooter.movementMethod = LinkMovementMethod.getInstance()
        binding.cbFooter.highlightColor = Color.TRANSPARENT
    }

    /**
     * Shows a long red snackbar with its padding removed and up to 3 text lines. The context
     * parameter only picks where the red colour is resolved.
     */
    private fun showError(parent: View, message: String, context: Context = this) {
        val snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
        snackbar.show()
    }

    /**
     * Shows a short red snackbar with the default layout, used for file-access and general errors.
     */
    private fun showShortError(parent: View, message: String) {
        val snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_SHORT)
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
        snackbar.show()
    }

    /**
     * Opens the Matisse picker for one image (JPEG, PNG, BMP or WEBP), with camera capture saved
     * through the "com.dratevan.fileprovider" authority. The selection comes back to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun openImagePicker() {
        val matisseBuilder = Matisse.from(this)
            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
        matisseBuilder.capture(true)
            .captureStrategy(CaptureStrategy(true, "com.dratevan.fileprovider"))
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideImageLoader())
            .countable(false)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .theme(R.style.Matisse_Zhihu)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The picker opens only if every permission requested on the camera tap comes back
        // granted. Any denial, or a cancelled request with an empty result
        // array, does nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openImagePicker()
        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers and selection screens change nothing.
     * The request code chooses the branch: image, gender, country, or dial code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                if (data != null) {
                    try {
                        // Matisse returns the picked items as a list of Uris under this key. A
                        // null list fails at the !! below and is caught as a general error.
                        val paths = data.getParcelableArrayListExtra<Uri>("extra_result_selection")
                        if (paths!!.size > 0 && paths[0] != null) {
                            // FilePathResolver turns the Uri into a filesystem path, so
                            // File.length can measure the image.
                            val file = File(FilePathResolver.getPath(this, paths[0]))
                            // Integer division in whole mebibytes, so anything under 15 MiB
                            // passes. For example, 15,728,639 bytes gives 14 (accepted), while
                            // 15,728,640 gives 15 (rejected).
                            if (file.length() / 1024 / 1024 < 15L) {
                                // Saves the path of a file Uri built from the resolved file. Glide
                                // then loads that path as a bitmap into BitmapImageTarget, which
                                // receives this activity.
                                user.profileImage= Uri.fromFile(file).path.toString()
                                Glide.with(this)
                                    .asBitmap()
                                    .load(user.profileImage)
                                    .into(BitmapImageTarget(this))
                            } else {
                                // An oversized image sets the profile view back to the default
                                // icon before the error is shown.
                                binding.ivProfile.load(R.drawable.ic_profile) {
                                    placeholder(R.drawable.ic_profile)
                                }
                                showError( binding.root, getString(R.string.err_image_size), applicationContext)
                            }
                        } else showShortError( binding.root, getString(R.string.err_file_access))
                    } catch (e: Exception) {
                        showShortError( binding.root, getString(R.string.err_message))
                        e.printStackTrace()
                    }
                } else showShortError( binding.root, getString(R.string.err_file_access))
            } else if (requestCode == REQUEST_GENDER && resultCode == Activity.RESULT_OK && data != null) {
                // A gender result updates only the visible field. The sign-up tap maps that text
                // to user.gender later.
                if (data.hasExtra("objSelection")) {
                    if (data.getParcelableExtra<Parcelable>("objSelection") != null) {
                        selectedSelection = data.getParcelableExtra("objSelection")
                        binding.edtGender.setText(selectedSelection!!.name)
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_COUNTRY_CODE) {
                if (data != null) {
                    if (data.hasExtra("objSelection") && data.getParcelableExtra<Parcelable>("objSelection") != null) {
                        selectedSelection = data.getParcelableExtra("objSelection")
                        binding.edtCountry.setText(selectedSelection?.name)
                        user.country= selectedSelection!!.name
                        user.countryId= selectedSelection!!.id.toString()
                    } else {
                        user.country= binding.edtCountry.text.toString()
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_COUNTRY_CODE) {
                if (data != null) {
                    if (data.hasExtra("objSelection")) {
                        if (data.getParcelableExtra<Parcelable>("objSelection") != null) {
                            selectedSelection = data.getParcelableExtra("objSelection")
                            binding.tvCountryCode.text = selectedSelection!!.dialCode
                        user.mobileCountryCode = selectedSelection!!.dialCode

                            // The phone field's left padding grows with the dial-code length. "+1"
                            // has length 2, so it gets 70.dp; at density 3.0 that is 70*3+0.5 =
                            // 210.5, or 210 px. Lengths not listed, such as 1 or 9 to 15, leave
                            // the padding unchanged.
                            when(user.mobileCountryCode.length)
                            {
                                2 -> binding.edtPhoneNumber.setPadding( 70.dp,0,20.dp,0)
                                3 -> binding.edtPhoneNumber.setPadding( 90.dp,0,20.dp,0)
                                4 -> binding.edtPhoneNumber.setPadding( 100.dp,0,20.dp,0)
                                5 -> binding.edtPhoneNumber.setPadding( 100.dp,0,20.dp,0)
                                6 -> binding.edtPhoneNumber.setPadding( 110.dp,0,20.dp,0)
                                7 -> binding.edtPhoneNumber.setPadding( 120.dp,0,20.dp,0)
                                8 -> binding.edtPhoneNumber.setPadding( 140.dp,0,20.dp,0)
                                16 -> binding.edtPhoneNumber.setPadding( 180.dp,0,20.dp,0)
                            }

                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(view: View?) {

        // Coming from login, the sign-in link starts LoginActivity and then finishes; otherwise it
        // only finishes this screen.
        if (view == binding.tvSignIn) {
            if (fromLogin)
            {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }else finish()
        } else if (view == binding.tvCountryCode) {
            app.util.ClientFactory.hideKeyboard(this)
            // The dial-code picker and the country field both open SelectionActivity in country
            // mode. Only the request code (111 or 101) decides whether the result sets the dial
            // code or the country.
            startActivityForResult(Intent(this, SelectionActivity::class.java).putExtra("isFromCountrySelection", true), REQ_CODE_COUNTRY_CODE)
            overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        } else if (view == binding.edtGender) {
            startActivityForResult(
                Intent(this, SelectionActivity::class.java).putExtra("isFromGenderSelection", true),
                REQUEST_GENDER
            )
            overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        } else if (view == binding.edtDob) {
            // The picker opens on dobCalendar's date, and maxDate set to now blocks future birth
            // dates.
            val datePickerDialog: DatePickerDialog = DatePickerDialog(this,R.style.MyTimePickerDialogTheme, dateSetListener, dobCalendar!!.get(Calendar.YEAR), dobCalendar!!.get(Calendar.MONTH), dobCalendar!!.get(Calendar.DAY_OF_MONTH))

            datePickerDialog.datePicker.maxDate = Calendar.getInstance().getTimeInMillis()
            datePickerDialog.show()
        } else if (view == binding.edtCountry) {

            app.util.ClientFactory.hideKeyboard(this)

            // Passes the current country name under "countryid" to the selection screen.
            startActivityForResult(Intent(this, SelectionActivity::class.java).putExtra("isFromCountrySelection", true).putExtra("countryid", user.country), REQUEST_COUNTRY_CODE)
            overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        } else if (view == binding.btnSignUp) {
            // Form values are copied into user before validation, so user holds them even when a
            // check fails.
            user.firstName = binding.edtFirstName.text.toString()
            user.lastName = binding.edtLastName.text.toString()
            user.email = binding.edtEmail.text.toString().trim()
            user.phoneNumber = binding.edtPhoneNumber.text.toString()
            user.password = binding.edtPassword.text.toString()
            user.country = binding.edtCountry.text.toString()
            // Turns the localized gender label back into a fixed value: "male", "female" or
            // "other". Any other text gives "".
            if (binding.edtGender.text.toString().trim() == getString(R.string.male)) {
                user.gender= "male"
            } else if (binding.edtGender.text.toString().trim() == getString(R.string.female)) {
                user.gender = "female"
            } else if (binding.edtGender.text.toString().trim() == getString(R.string.other)) {
                user.gender = "other"
            } else {
                user.gender = ""
            }
            // dob is stored in Date's default toString form, not in a custom format.
            user.dob = dobCalendar!!.time.toString()
                setupTermsLinks()
                var validated = true
                // The first failing rule wins: it shows one error, usually focuses the field, and
                // returns false. The order is first name (required, pattern, min, max), optional
                // last name (pattern, min, max), email (required, pattern), optional phone length,
                // password (required, min, pattern), date of birth, then gender.
                validated = when {
                    binding.edtFirstName.text.toString().trim().isEmpty() -> {
                        showError( binding.root, getString(R.string.err_firstname_required), applicationContext)
                        binding.edtFirstName.requestFocus()
                        false
                    }
                    !InputValidator.NAME_REGEX.matches(binding.edtFirstName.text.toString().trim()) -> {
                        showError( binding.root,getString(R.string.err_invalid_firstname), applicationContext)
                        binding.edtFirstName.requestFocus()
                        false
                    }
                    binding.edtFirstName.text.toString().trim().length < resources.getInteger(R.integer.name_min_length) -> {
                        showError( binding.root,getString(R.string.err_firstname_minimum_length_msg), applicationContext)
                        binding.edtFirstName.requestFocus()
                        false
                    }
                    binding.edtFirstName.text.toString().trim().length > resources.getInteger(R.integer.name_max_length) -> {
                        showError( binding.root,getString(R.string.err_firstname_maximum_length_msg), applicationContext)
                        binding.edtFirstName.requestFocus()
                        false
                    }
                    // The last-name rules apply only when it is non-empty after trimming. Its
                    // pattern is matched against the untrimmed text, while its length checks use
                    // the trimmed text.
                    binding.edtLastName.text.toString().trim().isNotEmpty() && !InputValidator.NAME_REGEX.matches(binding.edtLastName.text.toString()) -> {
                        showError( binding.root,getString(R.string.err_invalid_lastname), applicationContext)
                        binding.edtLastName.requestFocus()
                        false
                    }

                    binding.edtLastName.text.toString().trim().isNotEmpty() && binding.edtLastName.text.toString().trim().length < resources.getInteger(R.integer.name_min_length) -> {
                        showError( binding.root,getString(R.string.err_lastname_minimum_length_msg), applicationContext)
                        binding.edtLastName.requestFocus()
                        false
                    }
                    binding.edtLastName.text.toString().trim().isNotEmpty() && binding.edtLastName.text.toString().trim().length > resources.getInteger(R.integer.name_max_length) -> {
                        showError( binding.root,getString(R.string.err_lastname_maximum_length_msg), applicationContext)
                        binding.edtLastName.requestFocus()
                        false
                    }
                    binding.edtEmail.text.toString().trim().isEmpty() -> {
                        showError( binding.root,getString(R.string.err_email_required), applicationContext)
                        false
                    }
                    binding.edtEmail.text.toString().trim().isNotEmpty() && !InputValidator.EMAIL_REGEX.matches(binding.edtEmail.text.toString().trim()) -> {
                        showError( binding.root,getString(R.string.err_invalid_email), applicationContext)
                        binding.edtEmail.requestFocus()
                        false
                    }
                    // An empty phone number passes. Otherwise its trimmed length must fall inside
                    // the resource min and max, both inclusive.
                    binding.edtPhoneNumber.text.toString().trim().isNotEmpty() && (binding.edtPhoneNumber.text.toString().trim().length < resources.getInteger(R.integer.phone_number_min_length) || binding.edtPhoneNumber.text.toString().trim().length > resources.getInteger(
                        R.integer.number_max_length
                    )) -> {
                        showError( binding.root,getString(R.string.err_min_max_phone_number))
                        binding.edtPhoneNumber.requestFocus()
                        false
                    }
                    binding.tilPasswordSignUp.editText!!.text.toString().isEmpty() -> {
                        showError( binding.root,getString(R.string.req_password))
                        binding.tilPasswordSignUp.editText!!.requestFocus()
                        false
                    }
                    binding.tilPasswordSignUp.editText!!.text.toString().length < resources.getInteger(R.integer.password_min_length) -> {
                        showError( binding.root,getString(R.string.err_password_min_length))
                        binding.tilPasswordSignUp.editText!!.requestFocus()
                        false
                    }
                    !InputValidator.PASSWORD_REGEX.matches(binding.tilPasswordSignUp.editText!!.text.toString()) -> {
                        showError( binding.root,getString(R.string.err_password_easily_gussable_hint))
                        binding.tilPasswordSignUp.editText!!.requestFocus()
                        false
                    }
                    // This checks the date field's text, not dobCalendar, which is always set from
                    // onCreate.
                    binding.edtDob.text.toString().trim().isEmpty() -> {
                        showError( binding.root,getString(R.string.err_dob_required))
                        false
                    }
                     binding.edtGender.text.toString().trim().isEmpty()  ->{
                        showError( binding.root,getString(R.string.err_gender_required))
                        false
                    }
                else -> (validated)
                }

                // The terms checkbox is checked only after every field passes, so its message
                // never hides a field error.
                if (validated) {
                    if (!binding.cbFooter.isChecked) {
                        showError( binding.root,getString(R.string.accept_terms_condition))
                    } else {
                        // While the request runs, the button text is cleared and a progress bar is
                        // shown in its place.
                        binding.btnProgressBar.visibility = (View.VISIBLE)
                        binding.btnSignUp.text = ""

                        // On success the button is reset on the UI thread and the full user goes
                        // to EmailVerificationActivity. On failure the button is restored and the
                        // returned message is shown.
                        viewModel.verifyEmailAddress(user) { message, success ->
                            if (success) {
                                runOnUiThread(SignUpButtonReset(this))
                                val intent = Intent(this, EmailVerificationActivity::class.java)
                                intent.putExtra("extraEmail", user)
                                startActivity(intent)
                            } else {
                                runOnUiThread(SignUpButtonRefresh(this))
                                showError( binding.root, message)
                            }
                        }
                    }
                }

        } else if (view == backButton) {
            super.onBackPressed()
            finish()
        } else if (view == binding.ivCamera) {
            // The picker opens directly only when every required permission is already granted.
            // Otherwise one request is made, and onRequestPermissionsResult opens the picker.
            if (ActivityUtils.requiredPickerPermissions().any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
            ) {
                // Below API 23 no request is made, so a missing permission leaves this tap with no
                // effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions( ActivityUtils.requiredPickerPermissions(), REQUEST_PERMISSION)
                }
            } else {
                openImagePicker()
            }
        }
    }

    /**
     * Distinct codes let onActivityResult and onRequestPermissionsResult tell each launched screen
     * or request apart. The two country codes must stay different, or the country and dial-code
     * branches would mix.
     */
    companion object {
        const val REQ_CODE_COUNTRY_CODE = 111
        const val REQUEST_GENDER = 103
        const val REQUEST_COUNTRY_CODE = 101
        const val REQUEST_PERMISSION= 24
        const val REQUEST_CODE_CHOOSE = 23
    }
}

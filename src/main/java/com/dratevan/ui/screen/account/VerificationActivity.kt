/*
 * Handles the step where the user types a code sent to a phone number. onCreate reads the number
 * and country code from the intent into fields, and both the verify request and the resend request
 * reuse them. Verify first checks the trimmed input locally and then calls
 * AccountViewModel.verifyUser while a progress bar takes the button's place. Its callback reports
 * the server message in a green or red Snackbar. On success it opens HomeActivity or
 * AboutActivity, depending on hasSavedCredentials, and clears the back stack. Resend calls
 * resendEmailVerification and reports its outcome the same way.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.profile.AboutActivity
import app.databinding.VerificationBinding
import app.common.Callback
import app.ui.account.callbacks.VerificationHideLoader
import app.ui.account.callbacks.VerificationHideProgress
import app.ui.account.callbacks.VerificationSuccessToast
import app.viewmodel.AccountViewModel
import app.util.ClientFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class VerificationActivity : AppCompatActivity(), View.OnClickListener, Callback {
    lateinit var binding: VerificationBinding
    var authViewModel: AccountViewModel? = null
    lateinit var backButton: ImageView
    lateinit var titleView: TextView
    /**
     * These start empty and may become null if the intent extra is not a string; the requests
     * below pass them through orEmpty.
     */
    var mobileNumber: String? = ""
    var countryCode: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerificationBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        backButton = binding.backToLoginBinding.backButton
        titleView = binding.backToLoginBinding.titleText
        authViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)

        titleView.text = getString(R.string.verify_code)
        binding.tvMessage.text = getString(R.string.did_not_receive_sms)

        // Each extra is read only when present, so a missing extra keeps the field's default.
        intent?.let {
            if (it.hasExtra("mobileNumber")) {
                mobileNumber = it.getStringExtra("mobileNumber")
            }
            if (it.hasExtra("countryCode")) {
                countryCode = it.getStringExtra("countryCode")
            }
            if (it.hasExtra("objUser")) {
                val user = it.getParcelableExtra<User>("objUser")
            }

            if (it.hasExtra("fromPhone")) {
                val fromPhone = it.getBooleanExtra("fromPhone", false)
            } else {
                // The subtitle that names the destination number is filled only when no fromPhone
                // extra is present.
                binding.tvCodeSubtitle.text = getString(R.string.verify_code_message, countryCode.toString(), mobileNumber)
            }
        }

        backButton.setOnClickListener(this)
        binding.btnOtpVerify.setOnClickListener(this)
        binding.tvResendOtpCode.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == backButton) {
            onBackPressed()
        } else if (v == binding.btnOtpVerify) {
            ClientFactory.hideKeyboard(this@VerificationActivity)

            // Input is trimmed before checking: an empty entry gets err_verification_code, and one
            // to five characters get invalid_code. For example, " 12345 " trims to 5 characters
            // and is rejected, while any length of 6 or more passes. Both rejections return focus
            // to the input field.
            var isValid = true

            if (binding.edtVerification.getText().toString().trim().length == 0) {
                isValid = false
                val snackbar = Snackbar.make(binding.rootLayout, getString(R.string.err_verification_code), Snackbar.LENGTH_LONG)
                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                // Every Snackbar on this screen is styled the same way: padding removed, text
                // allowed up to three lines so longer server messages wrap, and a red tint for
                // errors or green for success.
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.red))
                snackbar.show()
                binding.edtVerification.requestFocus()
            } else if (binding.edtVerification.getText().toString().trim().length < 6) {
                isValid = false
                val snackbar = Snackbar.make(binding.rootLayout, getString(R.string.invalid_code), Snackbar.LENGTH_LONG)
                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.red))
                snackbar.show()
                binding.edtVerification.requestFocus()
            }


            if (isValid) {
                // The button label is cleared so the progress bar shows in its place; both
                // outcomes of the callback hide the bar and restore the verify label.
                binding.btnProgressBar.visibility = View.VISIBLE
                binding.btnOtpVerify.text = ""
                // The request uses the "phone" type with the stored country code and number, where
                // null fields become empty strings. Its callback's jsonResponse becomes the
                // Snackbar text.
                authViewModel?.verifyUser("phone", countryCode.orEmpty(), mobileNumber.orEmpty(), binding.edtVerification.getText().toString().trim(), { jsonResponse, s, isSuccess, user ->
                    if (isSuccess) {
                        // Before leaving the screen, the view model's skipped flag is cleared.
                        authViewModel?.setSkipped(false)
                        binding.btnProgressBar.visibility = View.GONE
                        binding.btnOtpVerify.text = (getString(R.string.verify))
                        val snackbar = Snackbar.make(binding.rootLayout, jsonResponse, Snackbar.LENGTH_LONG)
                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.green))
                        snackbar.show()

                        // show the next screen
                        if (authViewModel?.hasSavedCredentials() == true) {
                            runOnUiThread(VerificationSuccessToast(this))
                            startActivity(Intent(this@VerificationActivity,
                                HomeActivity::class.java))
                        } else {
                            startActivity(Intent(this@VerificationActivity,
                                AboutActivity::class.java)
                                .putExtra("mobileNumber", mobileNumber)
                                .putExtra("countryCode", countryCode))
                        }

                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, so Back from the next screen does not return here.
                        finishAffinity()
                    } else {
                        binding.btnProgressBar.visibility = View.GONE
                        binding.btnOtpVerify.text = (getString(R.string.verify))
                        val snackbar = Snackbar.make(binding.rootLayout, jsonResponse, Snackbar.LENGTH_LONG)
                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.red))
                        snackbar.show()
                    }
                })
            }
        } else if (v == binding.tvResendOtpCode) {
            ClientFactory.hideKeyboard(this@VerificationActivity)
            // The resend flow uses the separate clpProgressBar rather than the button's progress
            // bar. On success its callback posts VerificationHideLoader to the UI thread, and on
            // failure VerificationHideProgress.
            binding.clpProgressBar.visibility = View.VISIBLE

            authViewModel?.resendEmailVerification("phone", countryCode.orEmpty(), mobileNumber.orEmpty(), { jsonResponse, isSuccess ->
                if (isSuccess) {
                    runOnUiThread(VerificationHideLoader(this))
                    val snackbar = Snackbar.make(binding.rootLayout, jsonResponse, Snackbar.LENGTH_LONG)
                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.green))
                    snackbar.show()
                } else {
                    runOnUiThread(VerificationHideProgress(this))
                    val snackbar = Snackbar.make(binding.rootLayout, jsonResponse, Snackbar.LENGTH_LONG)
                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.red))
                    snackbar.show()
                }
            })
        }
    }

}

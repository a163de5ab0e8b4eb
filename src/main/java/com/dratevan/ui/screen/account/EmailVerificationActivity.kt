/*
 * Drives the email code verification screen. loadEmail takes the User from the "extraEmail" extra
 * and lets a "loginEmail" extra replace its email, then snapshots the entered code into the code
 * field. Clicking resend asks AccountViewModel to send a new email. Clicking verify checks the
 * code's length, then calls verifyUser. On success it opens HomeActivity or AboutActivity,
 * depending on whether credentials are saved, and clears the task; on failure it resets the button
 * and shows the returned message.
 */
package com.dratevan.ui.screen.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.VerificationBinding
import app.ui.account.callbacks.EmailVerifiedToast
import app.ui.account.callbacks.EmailVerifyButtonReset
import app.ui.account.callbacks.HideEmailLoader
import app.ui.account.callbacks.HideEmailProgress
import app.viewmodel.AccountViewModel
import app.util.ClientFactory
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.profile.AboutActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

class EmailVerificationActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: VerificationBinding
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView
    /**
     * Blank placeholder that is kept when the intent has no "extraEmail" parcel, so user.email is
     * never null.
     */
    private var user = User(0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, 0, 0, 0)
    private lateinit var viewModel: AccountViewModel
    @JvmField
    var hasLoginEmail = false
    private var code: String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerificationBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        backButton = binding.backToLoginBinding.backButton
        toolbarTitle = binding.backToLoginBinding.titleText
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        toolbarTitle.text = getString(R.string.verify_code)
        binding.tvMessage.text = getString(R.string.did_not_receive_email)
        loadEmail()
        backButton.setOnClickListener(this)
        binding.btnOtpVerify.setOnClickListener(this)
        binding.tvResendOtpCode.setOnClickListener(this)
    }


    private fun loadEmail(){
        // Keeps the current user if the parcel is missing, so a second call from onClick does not
        // wipe an email set earlier.
        user = intent.getParcelableExtra("extraEmail") ?: user
        // A "loginEmail" extra takes priority over the parcel's email, whichever activity sent it.
        intent.getStringExtra("loginEmail")?.let {
            user.email = intent.getStringExtra("loginEmail").toString()
            hasLoginEmail = true
        }
        val tvCodeMessage = findViewById<TextView>(R.id.tvCodeSubtitle)
        tvCodeMessage.text = getString(R.string.verify_email_code_message, user.email)
        // Snapshots the trimmed input into code; verify re-runs loadEmail so this holds the latest
        // text before verifyUser reads it.
        code = binding.edtVerification.text.toString().trim()
    }

    // Shows a long snackbar with up to three lines, tinted with the given colour.
    private fun showSnackbar(layout: ConstraintLayout, message: String, context: Context, color: Int){
        val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        snackbar.view.backgroundTintList = ContextCompat.getColorStateList(context, color)
        snackbar.show()
    }

    override fun onClick(view: View?) {
        if(view == binding.tvResendOtpCode){
            binding.clpProgressBar.visibility = View.VISIBLE
            ClientFactory.hideKeyboard(this@EmailVerificationActivity)
            // On success HideEmailProgress is posted to the UI thread, on failure HideEmailLoader;
            // either way the server message is shown, green or red.
            viewModel.resendEmailVerification("email", "",  user.email) { message, status ->
                if(status){
                    runOnUiThread(HideEmailProgress(this))
                    showSnackbar(binding.rootLayout, message, applicationContext,  R.color.green)
                }else{
                    runOnUiThread(HideEmailLoader(this))
                    showSnackbar(binding.rootLayout, message, applicationContext, R.color.red)
                }
            }

        }else if(view == binding.btnOtpVerify){

            // Must run before verifyUser, since it refreshes code from the input field.
            loadEmail()
            ClientFactory.hideKeyboard(this@EmailVerificationActivity)
            var isValid = true

            // Only empty codes or codes over six characters are rejected: "1234567" (length 7)
            // fails, while "123" passes and is left to the server.
            val verificationCode = binding.edtVerification.text.toString().trim()
            if(verificationCode.isEmpty()){
                isValid = false
                showSnackbar(binding.rootLayout, getString(R.string.err_verification_code), applicationContext, R.color.red)
            }else if(verificationCode.length > 6){
                isValid = false
                showSnackbar(binding.rootLayout, getString(R.string.err_verification_code_max_length), applicationContext,  R.color.red)
            }
            if(isValid){
                binding.btnProgressBar.visibility = View.VISIBLE
                // The button label is blanked so the progress bar drawn over it is readable.
                binding.btnOtpVerify.text = " "

                // The trimmed email is sent. On failure the callback's first argument is shown as
                // the error message.
                viewModel.verifyUser(
                    "email", "",  user.email.trim(), code
                ) {  email,  id, status, data ->
                    if(status) {
                        viewModel.setSkipped(false)
                        // With saved credentials the user goes to HomeActivity, otherwise to
                        // AboutActivity to finish the profile.
                        if(viewModel.hasSavedCredentials()){
                            startActivity(Intent(this@EmailVerificationActivity, HomeActivity::class.java))
                        }else {
                            startActivity(Intent(this@EmailVerificationActivity, AboutActivity::class.java))
                        }
                        // Finishes this activity and those below it in the task, so back does not
                        // return to the login or verification screens.
                        finishAffinity()
                        runOnUiThread(EmailVerifiedToast(this))
                    }else{
                        runOnUiThread(EmailVerifyButtonReset(this))
                        showSnackbar(binding.rootLayout, email, applicationContext,  R.color.red)
                    }
                }
            }
        }else if(view == backButton){
            onBackPressed()
        }
    }
}

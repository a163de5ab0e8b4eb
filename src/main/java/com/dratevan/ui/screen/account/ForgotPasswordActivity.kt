/*
 * Runs the forgot-password screen, which sends a reset code to an email address. On the reset
 * button it hides the keyboard, rejects a blank or badly formed email, and checks for a
 * connection. It then disables the button and calls AccountViewModel.forgotPassword inside the
 * view model's coroutine scope. On success it restores the button and opens ResetPasswordActivity
 * with the email, then finishes; on failure it restores the button and shows the message. The
 * "have token" link opens ResetPasswordActivity directly, with no email extra.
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
import app.databinding.ForgotPasswordBinding
import app.ui.account.callbacks.ForgotPasswordToast
import app.viewmodel.AccountViewModel
import app.ui.AppUtils
import auth.provider.InputValidator
import app.util.ClientFactory
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch

class ForgotPasswordActivity : AppCompatActivity(), View.OnClickListener{
    private lateinit var binding: ForgotPasswordBinding
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView
    private lateinit var viewModel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        backButton = binding.toolbar.backButton
        toolbarTitle = binding.toolbar.titleText
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // "Forgot Password" is substituted into the toolbar_title format string.
        toolbarTitle.text = getString(R.string.toolbar_title, "Forgot Password")
        binding.btnResetPassword.setOnClickListener(this)
        binding.tvHaveToken.setOnClickListener(this)
        backButton.setOnClickListener(this)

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
        if(view == backButton){
            onBackPressed()
        }
        else if(view == binding.btnResetPassword){
            ClientFactory.hideKeyboard(this@ForgotPasswordActivity)

            val email = binding.edtEmail.text.toString()
            var isValid = true

            // A blank or whitespace-only entry gets the required error; otherwise the trimmed text
            // is checked with EMAIL_REGEX, so leading or trailing spaces never cause the
            // invalid-email error.
            if(email.trim().isEmpty()){
                isValid = false
                showSnackbar(binding.rootLayout, getString(R.string.err_email_required), applicationContext, R.color.red)
            }else if(!InputValidator.EMAIL_REGEX.matches(email.trim())){
                isValid = false
                showSnackbar(binding.rootLayout, getString(R.string.err_invalid_email), applicationContext,  R.color.red)
            }

            if(isValid){
                // With no connection no request is sent and only the snackbar is shown.
                if(AppUtils.isNetworkConnected(applicationContext)){
                    // While the button is disabled, more taps are ignored, so this button can
                    // start only one request at a time.
                    binding.clpProgressBar.visibility = View.VISIBLE
                    binding.btnResetPassword.text = ""
                    binding.btnResetPassword.isEnabled = false

                    val resetEmail = binding.edtEmail.text.toString().trim()
                    // The request runs in the view model's scope rather than this activity's
                    // lifecycle.
                    viewModel.scope.launch {
                        viewModel.forgotPassword(resetEmail) { message, status ->
                            if (status) {
                                // Both branches restore the progress bar, the button label and the
                                // enabled state, so the form can be used again.
                                binding.clpProgressBar.visibility = View.GONE
                                binding.btnResetPassword.text = getString(R.string.send_reset_code)
                                runOnUiThread(ForgotPasswordToast(this@ForgotPasswordActivity,
                                    message
                                ))
                                binding.btnResetPassword.isEnabled = true


                                val intent = Intent(applicationContext, ResetPasswordActivity::class.java)
                                // The raw field text, not the trimmed resetEmail sent to the
                                // server, is passed as "extraEmail".
                                intent.putExtra("extraEmail", binding.edtEmail.text.toString())
                                startActivity(intent)
                                // Finishing here means back from the reset screen does not return
                                // to this form.
                                this@ForgotPasswordActivity.finish()
                            }else{
                                binding.btnResetPassword.isEnabled = true
                                binding.clpProgressBar.visibility = View.GONE
                                binding.btnResetPassword.text = getString(R.string.send_reset_code)
                                showSnackbar(binding.rootLayout, message, applicationContext, R.color.red)
                            }
                        }
                    }
                }else{
                    binding.btnResetPassword.isEnabled = true
                    AppUtils.showSnackbar(binding.rootLayout, getString(R.string.err_no_connection), applicationContext, R.color.red)
                }
            }
        }else if(view == binding.tvHaveToken){
            // Starts without "extraEmail", so the reset screen gets no email from here.
            startActivity(Intent(this, ResetPasswordActivity::class.java))
        }
    }
}

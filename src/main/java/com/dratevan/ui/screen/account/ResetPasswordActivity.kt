/*
 * A screen where a user resets their password with an email, a code and a new password entered
 * twice. onCreate inflates the layout, finds each required view by hand, assembles them into a
 * FormInputBinding and wires both clicks to onClick. Submitting hides the keyboard and runs
 * validateInputs, which stops at the first failing field. If the input is valid and the network is
 * up, it calls AccountViewModel.resetPassword. Its callback either shows a toast and closes the
 * screen or shows the message in a red snackbar.
 */
package com.dratevan.ui.screen.account

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.FormInputBinding
import app.databinding.ToolbarBinding
import app.ui.AppUtils
import app.ui.account.callbacks.ResetPasswordToast
import app.viewmodel.AccountViewModel
import auth.provider.InputValidator
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.dratevan.R
import app.util.ClientFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch

class ResetPasswordActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * These lateinit fields are set only in onCreate, and onClick and the validation read them, so
     * they must be assigned before any click can arrive.
     */
    lateinit var viewModel: AccountViewModel
    lateinit var binding: FormInputBinding
    lateinit var titleView: TextView
    lateinit var backButton: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached. Each view below is looked up by
        // ID, and a missing one aborts onCreate through missingView.
        val rootView = layoutInflater.inflate(R.layout.activity_reset_password, null, false)
        val submitButton = rootView.findViewById<MaterialButton>(R.id.btnResetPassword)
            ?: throw missingView(rootView, R.id.btnResetPassword)
        val emailEditText = rootView.findViewById<EditText>(R.id.edtEmail)
            ?: throw missingView(rootView, R.id.edtEmail)
        val newPasswordEditText = rootView.findViewById<EditText>(R.id.edtPassword)
            ?: throw missingView(rootView, R.id.edtPassword)
        val tokenEditText = rootView.findViewById<EditText>(R.id.edtToken)
            ?: throw missingView(rootView, R.id.edtToken)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        val progressBar = rootView.findViewById<ProgressBar>(R.id.rpProgressbar)
            ?: throw missingView(rootView, R.id.rpProgressbar)
        val scrollView = rootView.findViewById<ScrollView>(R.id.slResetPassword)
            ?: throw missingView(rootView, R.id.slResetPassword)
        val toolbarView = rootView.findViewById<View>(R.id.tbResetPassword)
            ?: throw missingView(rootView, R.id.tbResetPassword)
        val toolbar = ToolbarBinding.bind(toolbarView)
        val confirmPasswordLayout = rootView.findViewById<TextInputLayout>(R.id.tilConfirmPassword)
            ?: throw missingView(rootView, R.id.tilConfirmPassword)
        val newPasswordLayout = rootView.findViewById<TextInputLayout>(R.id.tilNewPassword)
            ?: throw missingView(rootView, R.id.tilNewPassword)
        val confirmPasswordLabel = rootView.findViewById<TextView>(R.id.tvConfirmPassword)
            ?: throw missingView(rootView, R.id.tvConfirmPassword)
        val emailLabel = rootView.findViewById<TextView>(R.id.tvEmail)
            ?: throw missingView(rootView, R.id.tvEmail)
        val passwordLabel = rootView.findViewById<TextView>(R.id.tvPassword)
            ?: throw missingView(rootView, R.id.tvPassword)
        val tokenLabel = rootView.findViewById<TextView>(R.id.tvToken)
            ?: throw missingView(rootView, R.id.tvToken)
        // The binding is built by hand from the views found above, and the rest of the class
        // reaches every view through it.
        binding = FormInputBinding(
            rootLayout, submitButton, emailEditText, newPasswordEditText, tokenEditText, rootLayout,
            progressBar, scrollView, toolbar, confirmPasswordLayout, newPasswordLayout,
            confirmPasswordLabel, emailLabel, passwordLabel, tokenLabel
        )
        setContentView(binding.rootLayout)

        backButton = binding.toolbar.backButton
        titleView = binding.toolbar.titleText

        // ViewModelProvider gives back the same AccountViewModel for this activity across
        // configuration changes, not a new one per onCreate.
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        titleView.text = getString(R.string.reset_password)

        // An email passed in is filled in and locked so it cannot be edited here. getStringExtra
        // can still return null, which goes to decodeText as is.
        val extras = intent
        if (extras != null && extras.hasExtra("extraEmail")) {
            val email = ClientFactory.decodeText(extras.getStringExtra("extraEmail"))
            binding.emailEditText.setText(email)
            binding.emailEditText.isEnabled = false
        }
        // Both listeners point at this activity, so onClick must tell the two views apart.
        backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    // Builds the exception thrown when a required view is absent from the inflated layout
    private fun missingView(rootView: View, id: Int): NullPointerException {
        // getResourceName throws Resources.NotFoundException if the ID has no resource, so it can
        // only name IDs that exist.
        val resourceName = rootView.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(v: View) {
        when {
            // Views are matched by reference, so only these exact instances trigger an action, and
            // any other view is ignored.
            v === backButton -> onBackPressed()

            v === binding.submitButton -> {
                // The keyboard is hidden on every submit tap, even when validation then fails.
                ClientFactory.hideKeyboard(this@ResetPasswordActivity)
                if (validateInputs()) {
                    // The spinner is shown and the button text cleared before the network check,
                    // so both branches below must restore them.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.submitButton.text = ""
                    if (AppUtils.isNetworkConnected(applicationContext)) {
                        // Email and code are trimmed as in validateInputs, but the password is
                        // not, so leading or trailing spaces stay part of it.
                        val email = ClientFactory.decodeText(binding.emailEditText.text.toString().trim())
                        val newPwd = ClientFactory.decodeText(binding.newPasswordLayout.editText!!.text.toString())
                        val code = ClientFactory.decodeText(binding.codeEditText.text.toString().trim())
                        // The callback gets a message and a success flag, and the same message is
                        // shown to the user in either case.
                        viewModel.scope.launch {
                            viewModel.resetPassword(
                                email, newPwd, code
                            ) { message: String, isSuccess: Boolean ->
                                binding.progressBar.visibility = View.GONE
                                binding.submitButton.text = getString(R.string.reset_password)
                                if (isSuccess) {
                                    // The toast is posted as a Runnable through runOnUiThread, and
                                    // finish then closes the screen, returning the user to the
                                    // previous one.
                                    runOnUiThread(ResetPasswordToast(this@ResetPasswordActivity, message))
                                    finish()
                                } else {
                                    showSnackbar(message)
                                }
                            }
                        }
                    } else {
                        // When there is no connection, no request is made and the loading state
                        // just set is rolled back at once.
                        binding.progressBar.visibility = View.GONE
                        binding.submitButton.text = getString(R.string.reset_password)
                        AppUtils.showSnackbar(
                            binding.contentLayout,
                            getString(R.string.err_no_connection),
                            applicationContext, R.color.red
                        )
                    }
                }
            }
        }
    }

    /**
     * Every validation and failure message goes through here as a long-lived red snackbar. Its
     * padding is removed and its text allows up to three lines.
     */
    private fun showSnackbar(message: String) {
        val mSnackbar = Snackbar.make(binding.contentLayout, message, Snackbar.LENGTH_LONG)
        val textView = mSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
        mSnackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        mSnackbar.view.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.red)
        mSnackbar.show()
    }

    /**
     * The checks run in a fixed order from email to code to new password to confirmation. Only the
     * first failure is reported, and focus moves to that field. It returns true only when every
     * check passes.
     */
    private fun validateInputs(): Boolean {
        val codeStr = binding.codeEditText.text.toString().trim()
        val newPasswordStr = binding.newPasswordLayout.editText!!.text.toString()
        val confirmPasswordStr = binding.confirmPasswordLayout.editText!!.text.toString()
        val emailStr = binding.emailEditText.text.toString().trim()
        // An empty email gives the "all fields required" message only when code, new password and
        // confirmation are all empty too. Otherwise it gives the email-specific message.
        if (TextUtils.isEmpty(emailStr)) {
            if (TextUtils.isEmpty(codeStr) && TextUtils.isEmpty(newPasswordStr) && TextUtils.isEmpty(
                    confirmPasswordStr
                )
            ) {
                showSnackbar(getString(R.string.err_all_fields_required))
                binding.emailEditText.requestFocus()
            } else {
                showSnackbar(getString(R.string.err_email_required))
                binding.emailEditText.requestFocus()
            }
            return false
        } else if (!InputValidator.EMAIL_REGEX.matches(emailStr)) {
            showSnackbar(getString(R.string.err_invalid_email))
            binding.emailEditText.requestFocus()
            return false
        } else if (TextUtils.isEmpty(codeStr)) {
            showSnackbar(getString(R.string.err_code_required))
            binding.codeEditText.requestFocus()
            return false
        } else if (codeStr.length < 6) {
            showSnackbar(getString(R.string.err_code_min_length))
            binding.codeEditText.requestFocus()
            return false
        } else if (TextUtils.isEmpty(newPasswordStr)) {
            showSnackbar(getString(R.string.err_new_password_required))
            binding.newPasswordLayout.editText!!.requestFocus()
            return false
        } else if (newPasswordStr.length < 5) {
            showSnackbar(getString(R.string.new_password_length))
            binding.newPasswordLayout.editText!!.requestFocus()
            return false
        } else if (newPasswordStr.length > 50) {
            showSnackbar(getString(R.string.err_new_password_length))
            binding.newPasswordLayout.editText!!.requestFocus()
            return false
        } else if (!InputValidator.PASSWORD_REGEX.matches(newPasswordStr)) {
            showSnackbar(getString(R.string.err_new_password_easily_guessable_hint))
            binding.newPasswordLayout.editText!!.requestFocus()
            return false
        } else if (TextUtils.isEmpty(confirmPasswordStr)) {
            showSnackbar(getString(R.string.err_confirm_password_required))
            binding.confirmPasswordLayout.editText!!.requestFocus()
            return false
        } else if (newPasswordStr != confirmPasswordStr) {
            showSnackbar(getString(R.string.err_confirm_new_password_mismatch))
            binding.confirmPasswordLayout.editText!!.requestFocus()
            return false
        }

        // Reached only when no branch above returned false.
        return true
    }
}

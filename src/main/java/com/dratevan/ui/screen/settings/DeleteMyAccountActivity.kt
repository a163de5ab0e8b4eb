/*
 * Asks for the account password and, on confirmation, deletes the account and returns to the login
 * screen. onCreate binds the RegisterBinding layout, sets the title, bolds the tail of the
 * confirmation message and registers this activity as the click listener for the back and next
 * buttons. For the next button, onClick hides the keyboard, requires a network connection, and
 * rejects an empty codeInput with a red snackbar. Otherwise it launches deleteProfileCoroutine in
 * the view model's scope. That call's InProgress, Failure and Success states drive the button's
 * spinner, an error snackbar, or a toast followed by a task-clearing jump to LoginActivity.
 */
package com.dratevan.ui.screen.settings

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.account.LoginActivity
import app.util.ClientFactory.hideKeyboard
import app.ui.AppUtils
import app.databinding.RegisterBinding
import app.viewmodel.SettingViewModel
import app.viewmodel.deleteProfileCoroutine
import kotlinx.coroutines.launch

class DeleteMyAccountActivity : AppCompatActivity(), View.OnClickListener {


    private lateinit var viewModel: SettingViewModel
    private lateinit var binding: RegisterBinding

    /**
     * Cached from the toolbar in onCreate so onClick can match the clicked view by reference.
     */
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    override fun onClick(v: View?) {
        when (v) {
            backButton -> {
                finish()
            }
            binding.nextButton -> {

                // The keyboard is hidden before any check, so it closes even when the request is
                // refused.
                hideKeyboard(this@DeleteMyAccountActivity)
                // Without a connection, no validation or request happens; only the no-connection
                // snackbar is shown.
                if (AppUtils.isNetworkConnected(applicationContext)) {
                    // Starts true and is cleared only by the empty-input check; because of trim,
                    // whitespace-only input counts as empty.
                    var passwordCorrect = true
                    if (binding.codeInput.text.toString().trim().isEmpty()) {
                        passwordCorrect = false
                        val snackbar = Snackbar.make(
                            binding.contentLayout, getString(R.string.req_password),
                            Snackbar.LENGTH_LONG
                        )
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        val tint: ColorStateList? = ContextCompat.getColorStateList(applicationContext, R.color.red)
                        snackbar.view.backgroundTintList = tint
                        snackbar.show()
                        // Focus moves back to the empty field so the user can type straight away.
                        binding.codeInput.requestFocus()
                    }

                    if (passwordCorrect) {
                        // The !! throws if phoneLayout has no attached edit text.
                        val passwordText: String = binding.phoneLayout.editText!!.text.toString()
                        val password: String = passwordText.trim().toString()
                        viewModel.scope.launch { viewModel.deleteProfileCoroutine(password){resource->
                            when (resource) {
                                is APIResult.InProgress -> {

                                    // Clearing the label and disabling the button leaves only the
                                    // spinner visible and blocks a second submit while the request
                                    // runs.
                                    binding.progressBar.visibility = View.VISIBLE
                                    binding.nextButton.text = ""
                                    binding.nextButton.isEnabled = false
                                }
                                is APIResult.Failure -> {

                                    binding.progressBar.visibility = View.GONE
                                    // On failure the label comes back and the button is
                                    // re-enabled, so the user can retry.
                                    binding.nextButton.text = getString(R.string.delete_account)
                                    binding.nextButton.isEnabled = true
                                    // Uses the same red, padding-free, three-line style as the
                                    // empty-password snackbar; a null message prints as null.
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        "${resource.message}",
                                        Snackbar.LENGTH_LONG
                                    )
                                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    textView.maxLines = 3
                                    val tint: ColorStateList? =
                                        ContextCompat.getColorStateList(applicationContext, R.color.red)
                                    snackbar.view.backgroundTintList = tint
                                    snackbar.show()
                                }
                                is APIResult.Success -> {
                                    Toast.makeText(
                                        this@DeleteMyAccountActivity,
                                        "${resource.message}",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // NEW_TASK with CLEAR_TASK drops every activity in the task,
                                    // so pressing back from login cannot return to the settings
                                    // screens.
                                    startActivity(
                                        Intent(
                                            this@DeleteMyAccountActivity,
                                            LoginActivity::class.java
                                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    )
                                    finish()

                                }

                            }
                        } }
                    }
                } else {
                    AppUtils.showSnackbar(
                        binding.contentLayout, getString(R.string.err_no_connection),
                        applicationContext, R.color.red
                    )
                }

            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backButton = binding.toolbar.backButton
        titleView = binding.toolbar.titleText
        titleView.text = resources.getString(R.string.delete_account)
        viewModel = ViewModelProvider(this@DeleteMyAccountActivity)[SettingViewModel::class.java]
        val session = getSharedPreferences("Dratevan", Context.MODE_PRIVATE).edit()
        session.apply()
        // mainString and the spannable come from the same resource, so the computed offsets match
        // the displayed text.
        val mainString =
            (resources.getString(R.string.delete_account_confirmation_mesage))
        val keyString = resources.getString(R.string.delete_account_password)
        val spannableString = SpannableString(resources.getString(R.string.delete_account_confirmation_mesage))
        val style = Typeface.BOLD
        val bss = StyleSpan(style)
        // Bolds the last keyString.length characters, which assumes the message ends with the
        // password phrase. For a 60-character message and a 12-character key, the span covers
        // indices 48 to 60. A key longer than the message gives a negative start, and setSpan then
        // throws.
        spannableString.setSpan(bss, mainString.length - keyString.length, mainString.length, 0)
        binding.resendText.text = spannableString
        // LinkMovementMethod lets clickable spans in the text respond to taps, and highlightColor
        // sets the colour shown while one is pressed.
        binding.resendText.movementMethod = LinkMovementMethod.getInstance()
        binding.resendText.highlightColor = Color.BLACK
        backButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)



    }


}

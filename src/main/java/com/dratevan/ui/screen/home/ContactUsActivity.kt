/*
 * Handles the contact form. onCreate inflates the layout, prefills name and email from the
 * PreferenceStore session, and routes the send button and the header back button to one onClick
 * handler. A send from a logged-in user first runs validation, which stops at the first bad field,
 * shows a red snackbar and focuses that field. Only when validation passes does the screen lock
 * the button, show the spinner and launch contactUsCoroutine in the HomeViewModel's dispatcher
 * scope. The callback then closes the screen with a toast, or restores the button and shows an
 * error. A user who is not logged in is sent to LoginActivity instead.
 */
package com.dratevan.ui.screen.home

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.data.prefs.PreferenceStore
import app.databinding.ActivityContactUsBinding
import app.util.ClientFactory
import app.viewmodel.AccountViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.contactUsCoroutine
import auth.provider.InputValidator
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.account.LoginActivity
import kotlinx.coroutines.launch

class ContactUsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * All four lateinit views and helpers are assigned in onCreate, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityContactUsBinding
    lateinit var backButton: ImageView
    lateinit var titleView: TextView

    lateinit var session: PreferenceStore
    lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back button and title come from an included header layout, which is reached through
        // the binding's ivBackToLogin property.
        backButton = binding.ivBackToLogin.backButton
        titleView = binding.ivBackToLogin.titleText

        session = PreferenceStore(this)
        // ViewModelProvider(this) scopes the HomeViewModel to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        val accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        titleView.text = resources.getString(R.string.contact_us)

        // Joins first and last name with a space, then trims, so a blank part leaves no stray
        // space; for example "Ana" and "" give "Ana " and then "Ana".
        binding.edtName.setText(("${session.getFirstName()} ${session.getLastName()}").trim())
        binding.edtEmail.setText(session.getEmail())

        binding.btnContactUs.setOnClickListener(this)
        backButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are told apart by reference, because one listener serves both the send button and
        // the back button.
        if (v == binding.btnContactUs) {
            ClientFactory
                .hideKeyboard(this)

            // The login check runs before validation, so a logged-out user is redirected without
            // seeing any field errors.
            if (session.isLoggedIn()) {
                if (validation()) {
                    // The button text is cleared so the spinner shows in its place, and the button
                    // is disabled to block repeat sends while the request runs.
                    binding.spProgressbar.visibility = View.VISIBLE
                    binding.btnContactUs.text = ""
                    binding.btnContactUs.isEnabled = false

                    val name = binding.edtName.text.toString()
                    // Only the email is trimmed before sending. Validation measures trimmed
                    // lengths, so the other fields may be sent with surrounding spaces that were
                    // not counted.
                    val userEmail = binding.edtEmail.text.toString().trim()
                    val userSubject = binding.edtSubject.text.toString()
                    val userMessage = binding.edtMessage.text.toString()

                    // The request runs in the ViewModel's own scope rather than the activity's,
                    // and the result comes back through the lambda, not a return value.
                    viewModel.viewModelDispatcherScope.launch {
                        viewModel.contactUsCoroutine(name, userEmail, userSubject, userMessage) { result ->
                            when (result) {
                                is APIResult.Success -> {
                                    binding.spProgressbar.visibility = View.GONE
                                    binding.btnContactUs.text = getString(R.string.contact_us)
                                    Toast.makeText(
                                        this@ContactUsActivity,
                                        result.message.toString(),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    // On success the button is left disabled, since the screen
                                    // closes right after the toast.
                                    finish()
                                }
                                is APIResult.Failure -> {
                                    binding.spProgressbar.visibility = View.GONE
                                    binding.btnContactUs.text = getString(R.string.contact_us)
                                    // On failure the button is re-enabled so the user can try
                                    // again with the same input.
                                    binding.btnContactUs.isEnabled = true
                                    val snackbar = Snackbar.make(
                                        binding.clContactUs,
                                        result.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(
                                        ContextCompat.getColor(this@ContactUsActivity, R.color.red)
                                    )
                                    snackbar.show()
                                }
                                // InProgress only shows the spinner and leaves the button's text
                                // and enabled state unchanged.
                                APIResult.InProgress -> {
                                    binding.spProgressbar.visibility = View.VISIBLE
                                }
                            }

                        }
                    }

                }
            } else {
                // The extra "login" = "home" is handed to LoginActivity with the intent.
                val mIntent = Intent(this, LoginActivity::class.java)
                mIntent.putExtra("login", "home")
                startActivity(mIntent)
                // finishAffinity closes this activity and the ones below it in the task, so
                // pressing back from login does not return here.
                finishAffinity()
            }
        } else if (v == backButton) {
            // The back button only closes this screen, and anything typed is discarded.
            finish()
        }
    }

    /**
     * Returns true only if every field passes. Checks run in a fixed order (name, email, subject,
     * message), and each failure shows one snackbar, focuses its field and returns early.
     */
    private fun validation(): Boolean {
        // The nested checks fire only when all four trimmed fields are empty; in that case one
        // combined message replaces the per-field ones and focus goes to the name.
        if (binding.edtName.text.toString().trim().isEmpty()) {
            if (binding.edtEmail.text.toString().trim().isEmpty()) {
                if (binding.edtSubject.text.toString().trim().isEmpty()) {
                    if (binding.edtMessage.text.toString().trim().isEmpty()) {
                        binding.clContactUs.snackFailure(getString(R.string.err_all_fields_required))
                        binding.edtName.requestFocus()
                        return false
                    }
                }
            }
        }

        if (binding.edtName.text.toString().trim().isEmpty()) {
            binding.clContactUs.snackFailure(getString(R.string.err_name_required), applicationContext)
            binding.edtName.requestFocus()
            return false
        } else {
            // The regex runs before the length checks, so a name the regex rejects gets the
            // invalid-name message whatever its length.
            if (!InputValidator.NAME_REGEX.matches(binding.edtName.text.toString().trim())) {
                binding.clContactUs.snackFailure(getString(R.string.err_invalid_firstname), applicationContext)
                binding.edtName.requestFocus()
                return false
            }

            if (binding.edtName.text.toString().trim().isNotEmpty()) {
                // For example, a trimmed name "A" has length 1 and, if the regex accepted it,
                // fails here with the minimum-length message.
                if (binding.edtName.text.toString().trim().length < 2) {
                    binding.clContactUs.snackFailure(getString(R.string.err_name_minimum_length_msg), applicationContext)
                    binding.edtName.requestFocus()
                    return false
                }
            }

            if (binding.edtName.text.toString().trim().isNotEmpty()) {
                // The upper bound comes from an integer resource, so changing it needs no code
                // change here.
                if (binding.edtName.text.toString().trim().length > resources.getInteger(R.integer.contact_us_name_length)) {
                    binding.clContactUs.snackFailure(getString(R.string.err_name_maximum_length_msg), applicationContext)
                    binding.edtName.requestFocus()
                    return false
                }
            }

            if (binding.edtEmail.text.toString().trim().isEmpty()) {
                binding.clContactUs.snackFailure(getString(R.string.err_email_required), applicationContext)
                binding.edtEmail.requestFocus()
                return false
            } else {
                // Email is checked with InputValidator.EMAIL_REGEX on the trimmed text, after the
                // empty check.
                if (!InputValidator.EMAIL_REGEX.matches(binding.edtEmail.text.toString().trim())) {
                    binding.clContactUs.snackFailure(getString(R.string.err_invalid_email), applicationContext)
                    binding.edtEmail.requestFocus()
                    return false
                }
            }

            if (binding.edtSubject.text.toString().trim().isEmpty()) {
                binding.clContactUs.snackFailure(getString(R.string.err_subject_required), applicationContext)
                binding.edtSubject.requestFocus()
                return false
            } else {
                // A trimmed subject of 101 characters fails, while exactly 100 passes.
                if (binding.edtSubject.text.toString().trim().length > 100) {
                    binding.clContactUs.snackFailure(getString(R.string.err_subject_max_length), applicationContext)
                    binding.edtSubject.requestFocus()
                    return false
                }
            }

            if (binding.edtMessage.text.toString().trim().isEmpty()) {
                binding.clContactUs.snackFailure(getString(R.string.err_message_required), applicationContext)
                binding.edtMessage.requestFocus()
                return false
            } else {
                // The message limit works the same way: 500 trimmed characters pass and 501 fail.
                if (binding.edtMessage.text.toString().trim().length > 500) {
                    binding.clContactUs.snackFailure(getString(R.string.err_message_field_max_length), applicationContext)
                    binding.edtMessage.requestFocus()
                    return false
                }
            }
            return true
        }
    }

    // Shows a long red error snackbar whose text may span up to three lines.
    private fun View.snackFailure(message: String, context: Context = this@ContactUsActivity) {
        val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // Zeroing the snackbar view's padding removes its default inner inset.
        snackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        // The context is used only to resolve the red colour. It defaults to the activity, and
        // most callers pass applicationContext instead.
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
        snackbar.show()
    }
}

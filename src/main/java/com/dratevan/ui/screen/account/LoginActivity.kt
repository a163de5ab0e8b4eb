/*
 * Runs the sign-in screen, which offers email and password login, Google and Facebook sign-in,
 * phone sign-in, sign-up, password reset and a skip option, and then sends the user onward once
 * login ends. onCreate builds the binding, the view model, the preference store, the Facebook
 * callback manager and the Google client. It reads the launch extras into fromHome and
 * loginSource, and registers the activity as click listener on seven views. onClick compares the
 * clicked view against each binding view in turn. Email login and Facebook call into
 * AccountViewModel with callbacks, while Google sign-in starts a result activity that
 * onActivityResult reads into the shared user object. After a successful login or a skip, a
 * three-way branch on fromHome and loginSource decides whether to just close, to open home, or to
 * open home and clear the task.
 */
package com.dratevan.ui.screen.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.data.prefs.PreferenceStore
import app.databinding.LoginBinding
import app.databinding.ReportPostDialogBinding
import app.common.Callback
import app.ui.account.callbacks.EmailDialogClickListener
import app.ui.account.callbacks.EmptyLoginHandler
import app.ui.account.callbacks.FacebookLoginCallback
import app.ui.account.callbacks.LoginHideLoading
import app.ui.account.callbacks.LoginErrorSnackbar
import app.ui.account.callbacks.LoginResetButton
import app.ui.account.callbacks.LoginResultHandler
import app.ui.account.callbacks.LoginMessageToast
import app.ui.account.callbacks.LoginNotifyToast
import app.viewmodel.AccountViewModel
import auth.provider.InputValidator
import auth.provider.LoginProvider
import app.ui.AppUtils
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.profile.AboutActivity

/**
 * The lateinit fields below are assigned in onCreate, so onClick and onActivityResult depend on
 * onCreate having run first. Reading any of them earlier throws an
 * UninitializedPropertyAccessException.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener, Callback {

    /**
     * Supplies the login calls and holds callbackManager, which onCreate replaces with a fresh
     * instance and onActivityResult feeds every result.
     */
    lateinit var viewModel: AccountViewModel
    lateinit var binding: LoginBinding
    /**
     * Supplies the saved email that prefills the field in onCreate, and stores the remember-me
     * flag after an email login.
     */
    lateinit var sessionManager: PreferenceStore

    /**
     * Set from the "homeLogin" extra. When true, a successful login or a skip only calls finish(),
     * which returns to whatever screen launched this one.
     */
    var fromHome: Boolean = false
    /**
     * Built in onCreate with the email scope requested. Its sign-in intent is launched with
     * request code 200.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * One instance shared across Google attempts, with every field starting empty or zero. A
     * failed attempt clears only email, so the other fields keep whatever an earlier successful
     * attempt wrote.
     */
    val user: User = User(0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0,
        0, 0, 0)
    /**
     * Copied from the "login" extra when present. The value "home" makes routing start
     * HomeActivity and finish only this activity, not the whole affinity stack.
     */
    var loginSource: String = ""

    /**
     * Reuses the report-post dialog layout as a single-line email prompt. setCancelable(false)
     * means back presses and outside touches do not dismiss it, so it is closed through the dialog
     * reference handed to EmailDialogClickListener along with the field and error text.
     */
    fun showEmailInputDialog() {
        val dialog = Dialog(this, R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val dialogBinding = ReportPostDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)
        dialog.window!!.setLayout(-1, -2)

        val edtPostReportReason = dialog.findViewById<EditText>(R.id.edtPostReportReason)
        val btnSignUp = dialog.findViewById<View>(R.id.btnSubmit) as Button
        val tvTitleReason = dialog.findViewById<TextView>(R.id.tvPostReasonTitle)
        val tvReason = dialog.findViewById<TextView>(R.id.tvPostReason)
        val tvUniqueError = dialog.findViewById<TextView>(R.id.tvUniqueError)

        // Hides the reason title and relabels the reason text with the email string, so the report
        // layout reads as an email form.
        tvTitleReason.visibility = View.GONE
        tvReason.text = getString(R.string.email)

        // Worked value: 0 * density + 0.5f is 0.5f, and toInt() truncates that to 0. The field's
        // minimum height therefore becomes zero at every screen density.
        edtPostReportReason.minimumHeight = (0 * resources.displayMetrics.density + 0.5f).toInt()
        edtPostReportReason.setSingleLine(true)

        btnSignUp.setOnClickListener(EmailDialogClickListener(this, edtPostReportReason, tvUniqueError, dialog))

        // Shows the dialog only while the activity is not finishing, so no window is attached to
        // an activity that is being torn down.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Every result first goes to the Facebook callback manager, which is how the Facebook flow
     * started in onClick receives its answer. Only after that is the Google request code checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.callbackManager.onActivityResult(requestCode, resultCode, data)
        // 200 is the request code of the Google sign-in screen
        if (requestCode == 200) {
            val signInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled. The
                // catch clears email, which makes the check below skip the backend call.
                val result = signInAccountTask.getResult(ApiException::class.java)
                // Each account field falls back to an empty string when the account or that field
                // is null.
                val socialId = result?.id ?: ""
                val firstName = result?.givenName ?: ""
                val lastName = result?.familyName ?: ""
                val email = result?.email ?: ""
                Log.i("Google Email", email)
                val photoUrl: Uri? = result?.photoUrl
                // Holds the photo Uri when present and an empty string otherwise, so profileImage
                // gets either the Uri text or an empty value.
                val safeUri: Any = photoUrl ?: ""
                this.user.socialId = socialId
                this.user.firstName = firstName
                this.user.lastName = lastName
                this.user.email = email
                this.user.profileImage = safeUri.toString()
                this.user.socialType = LoginProvider.google.toString()
            } catch (e: ApiException) {
                Log.e("failed code", e.statusCode.toString())
                this.user.email = ""
            }
            // A non-empty email is the only gate for the backend Google login. A failed attempt,
            // and an account that returns no email, both end here without a request.
            if (this.user.email.isNotEmpty()) {
                binding.loadingProgressBar.visibility = View.VISIBLE
                // On success the toast is posted to the UI thread and navigation follows. If
                // hasSavedCredentials() is true, routing goes on fromHome and then loginSource;
                // otherwise the user goes to AboutActivity. Trace: fromHome false with loginSource
                // "home" starts HomeActivity and finishes this screen. Any other loginSource also
                // calls finishAffinity(), which closes the activities below this one that share
                // its affinity.
                viewModel.loginWithGoogle(this.user) { message: String, isSuccess: Boolean, _: User ->
                    if (isSuccess) {
                        runOnUiThread(LoginNotifyToast(this, message))
                        if (viewModel.hasSavedCredentials()) {
                            if (fromHome) {
                                finish()
                            } else if (loginSource == "home") {
                                startActivity(Intent(this, HomeActivity::class.java))
                                finish()
                            } else {
                                startActivity(Intent(this, HomeActivity::class.java))
                                finishAffinity()
                            }
                        } else {
                            startActivity(Intent(this, AboutActivity::class.java))
                            finish()
                        }
                    } else {
                        // A failed backend login shows the returned message through
                        // LoginErrorSnackbar on the UI thread.
                        runOnUiThread(LoginErrorSnackbar(this, message))
                    }
                }
            }
        }
    }

    /**
     * Dispatches by identity against each bound view. The branches are exclusive, and a view
     * matching none of them does nothing.
     */
    override fun onClick(view: View) {
        if (view == binding.btnSkip) {
            // Records the skip before routing the same way as a successful login. A later email
            // login sets the flag back to false.
            viewModel.setSkipped(true)
            if (fromHome) {
                finish()
            } else if (loginSource == "home") {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finishAffinity()
            }
        } else {
            if (view == binding.tvSignUp) {
                startActivity(Intent(this, SignUpActivity::class.java))
            } else {
                if (view == binding.tvForgotPassword) {
                    startActivity(Intent(this, ForgotPasswordActivity::class.java))
                } else {
                    if (view == binding.btnPhone) {
                        startActivity(Intent(this, NumberInputActivity::class.java))
                    } else {
                        if (view == binding.btnGoogleSignIn) {
                            binding.loadingProgressBar.visibility = View.VISIBLE
                            val repository = viewModel.userRepository
                            // Google sign-in checks connectivity itself, using the repository's
                            // context, before launching the sign-in screen.
                            val connectivityManager =
                                repository.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            var isConnected = true
                            // && binds tighter than ||, so the condition reads: capabilities are
                            // null, or the network has none of cellular, Wi-Fi and ethernet. For
                            // example, no active network gives null capabilities, and the user is
                            // treated as offline.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val networkCapabilities =
                                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                                if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    && !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                ) {
                                    isConnected = false
                                }
                            } else {
                                // Below API 29 the check falls back to NetworkInfo: a missing
                                // network or one that is not connected counts as offline.
                                val networkInfo = connectivityManager.activeNetworkInfo
                                if (networkInfo == null || !networkInfo.isConnected) {
                                    isConnected = false
                                }
                            }
                            if (isConnected) {
                                // The spinner is hidden as soon as the sign-in screen is launched.
                                // Its result comes back through onActivityResult with request code
                                // 200.
                                startActivityForResult(googleSignInClient.signInIntent, 200)
                                binding.loadingProgressBar.visibility = View.GONE
                            } else {
                                binding.loadingProgressBar.visibility = View.GONE
                                AppUtils.showSnackbar(
                                    binding.layoutLogin, repository.context.getString(R.string.err_no_connection),
                                    applicationContext, R.color.red
                                )
                            }
                        } else {
                            if (view == binding.btnFacebookSignIn) {
                                // On success the Facebook user is passed to socialLogin. On
                                // failure the message goes into a red snackbar of up to three
                                // lines.
                                val facebookLoginHandler: (String, Boolean, User) -> Unit =
                                    { message, isSuccess, facebookUser ->
                                        if (isSuccess) {
                                            binding.loadingProgressBar.visibility = View.VISIBLE
                                            viewModel.socialLogin(facebookUser, LoginResultHandler(this))
                                        } else {
                                            runOnUiThread(LoginHideLoading(this))
                                            val snackbar = Snackbar.make(binding.layoutLogin, message, Snackbar.LENGTH_LONG)
                                            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                            snackbar.view.setPadding(0, 0, 0, 0)
                                            snackbarText.maxLines = 3
                                            snackbar.view.backgroundTintList =
                                                ContextCompat.getColorStateList(applicationContext, R.color.red)
                                            snackbar.show()
                                        }
                                    }
                                // Facebook uses AppUtils.isNetworkConnected for its connectivity
                                // check rather than the inline check used for Google.
                                if (AppUtils.isNetworkConnected(applicationContext)) {
                                    val loginManager = LoginManager.getInstance()
                                    // Requests the email and public_profile read permissions. The
                                    // callback is registered on the same manager that
                                    // onActivityResult forwards to, so it only needs to be
                                    // registered before the result returns. Each tap registers
                                    // another FacebookLoginCallback on that manager.
                                    loginManager.logInWithReadPermissions(this, listOf("email", "public_profile"))
                                    loginManager.registerCallback(
                                        viewModel.callbackManager,
                                        FacebookLoginCallback(this, facebookLoginHandler)
                                    )
                                } else {
                                    AppUtils.showSnackbar(
                                        binding.layoutLogin, getString(R.string.err_no_connection),
                                        applicationContext, R.color.red
                                    )
                                }
                            } else {
                                if (view == binding.btnSignIn) {
                                    app.util.ClientFactory.hideKeyboard(this)
                                    // Checks run in order and stop at the first failure. Email
                                    // empty after trimming, then email not matching
                                    // InputValidator.EMAIL_REGEX, then password empty. The focused
                                    // field is the one that failed.
                                    var isValid = true
                                    if (binding.edtEmailLogin.text.toString().trim().isEmpty()) {
                                        val snackbar = Snackbar.make(
                                            binding.layoutLogin, getString(R.string.err_email_required),
                                            Snackbar.LENGTH_LONG
                                        )
                                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                        snackbar.view.setPadding(0, 0, 0, 0)
                                        snackbarText.maxLines = 3
                                        snackbar.view.backgroundTintList =
                                            ContextCompat.getColorStateList(applicationContext, R.color.red)
                                        snackbar.show()
                                        binding.edtEmailLogin.requestFocus()
                                        isValid = false
                                    } else {
                                        val email = binding.edtEmailLogin.text.toString().trim()
                                        if (!InputValidator.EMAIL_REGEX.matches(email)) {
                                            val snackbar = Snackbar.make(
                                                binding.layoutLogin, getString(R.string.err_invalid_email),
                                                Snackbar.LENGTH_LONG
                                            )
                                            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                            snackbar.view.setPadding(0, 0, 0, 0)
                                            snackbarText.maxLines = 3
                                            snackbar.view.backgroundTintList =
                                                ContextCompat.getColorStateList(applicationContext, R.color.red)
                                            snackbar.show()
                                            binding.edtEmailLogin.requestFocus()
                                            isValid = false
                                        } else if (binding.tilPasswordLogin.editText!!.text.toString().isEmpty()) {
                                            val snackbar = Snackbar.make(
                                                binding.layoutLogin, getString(R.string.req_password),
                                                Snackbar.LENGTH_LONG
                                            )
                                            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                            snackbar.view.setPadding(0, 0, 0, 0)
                                            snackbarText.maxLines = 3
                                            snackbar.view.backgroundTintList =
                                                ContextCompat.getColorStateList(applicationContext, R.color.red)
                                            snackbar.show()
                                            binding.tilPasswordLogin.editText!!.requestFocus()
                                            isValid = false
                                        }
                                    }
                                    if (isValid) {
                                        // While the request runs, the button text is cleared and
                                        // its inline progress bar is shown. The failure path
                                        // restores the button through LoginResetButton.
                                        binding.btnProgressBar.visibility = View.VISIBLE
                                        binding.btnSignIn.text = ""
                                        // The email is read and trimmed again for the request. The
                                        // password is not trimmed, so any leading or trailing
                                        // spaces are sent as typed.
                                        val email = binding.edtEmailLogin.text.toString().trim()
                                        val password = binding.tilPasswordLogin.editText!!.text.toString()
                                        viewModel.login(email, password) { message: String, isSuccess: Boolean, status: Int, _: User ->
                                            if (isSuccess || status == 0) {
                                                sessionManager.editor.putBoolean("isRememberedMe", binding.cbRememberMe.isChecked)
                                                sessionManager.editor.commit()
                                            }
                                            if (isSuccess) {
                                                viewModel.setSkipped(false)
                                                if (viewModel.hasSavedCredentials()) {
                                                    if (fromHome) {
                                                        finish()
                                                    } else if (loginSource == "home") {
                                                        startActivity(Intent(this, HomeActivity::class.java))
                                                        finish()
                                                    } else {
                                                        startActivity(Intent(this, HomeActivity::class.java))
                                                        finishAffinity()
                                                    }
                                                    // The toast is posted after navigation has started,
                                                    // while this activity may already be finishing.
                                                    runOnUiThread(LoginMessageToast(this, message))
                                                } else {
                                                    // A successful login with no saved credentials goes
                                                    // to AboutActivity instead of the home routing.
                                                    startActivity(Intent(this, AboutActivity::class.java))
                                                    finish()
                                                }
                                            } else {
                                                runOnUiThread(LoginResetButton(this))
                                                // status 0 means the e-mail address is not verified yet
                                                if (status == 0) {
                                                    // Hands the trimmed email to the verification screen
                                                    // under the "loginEmail" key.
                                                    startActivity(
                                                        Intent(this, EmailVerificationActivity::class.java)
                                                            .putExtra("loginEmail", binding.edtEmailLogin.text.toString().trim())
                                                    )
                                                } else {
                                                    // Any other failure shows the returned message in a
                                                    // red snackbar of up to three lines, in the same
                                                    // style as the validation errors.
                                                    val snackbar = Snackbar.make(binding.layoutLogin, message, Snackbar.LENGTH_LONG)
                                                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                                    snackbar.view.setPadding(0, 0, 0, 0)
                                                    snackbarText.maxLines = 3
                                                    snackbar.view.backgroundTintList =
                                                        ContextCompat.getColorStateList(applicationContext, R.color.red)
                                                    snackbar.show()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The binding has to be inflated before setContentView, and the view model, callback manager
     * and Google client are set up before listeners are attached. That way, no click can reach an
     * uninitialized field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // On API 23 and above, sets the system UI visibility flags and gives the status bar the
        // screen_bg color.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = 9216
            window.statusBarColor = ContextCompat.getColor(this, R.color.screen_bg)
        }
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        sessionManager = PreferenceStore(this)
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // A new manager on each onCreate: callbacks registered with an earlier manager are not
        // reached by results that onActivityResult forwards to this one.
        viewModel.callbackManager = CallbackManagerImpl()

        // fromHome defaults to false and loginSource stays empty when their extras are absent.
        fromHome = intent.getBooleanExtra("homeLogin", false)
        val login = intent.getStringExtra("login")
        if (login != null) {
            loginSource = login
        }

        // Prefills the stored email; otherwise the field is explicitly cleared.
        if (sessionManager.getEmail().isNotEmpty()) {
            binding.edtEmailLogin.setText(sessionManager.getEmail())
        } else {
            binding.edtEmailLogin.setText("")
        }
        // Requests the master list when the screen opens, passing EmptyLoginHandler as its
        // callback.
        viewModel.fetchMasterList(EmptyLoginHandler)
        googleSignInClient = GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        )
        // Every clickable view shares this activity as listener, so each one must also have a
        // branch in onClick.
        binding.tvSignUp.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnPhone.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.btnSignIn.setOnClickListener(this)
        binding.btnFacebookSignIn.setOnClickListener(this)
        binding.btnGoogleSignIn.setOnClickListener(this)
    }

    companion object {
        const val defaultValue = 0
    }
}

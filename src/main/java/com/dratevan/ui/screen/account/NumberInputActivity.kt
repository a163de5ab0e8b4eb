/*
 * Collects a phone number and dial code, checks it, and asks for a one-time code before opening
 * the verification screen. onCreate builds the views, gets the view model and sets a default dial
 * code of "+1". onClick handles every click by comparing the view: the country code opens
 * SelectionActivity with request code 101, the back button goes back, and Next checks the number
 * and sends the request. onActivityResult stores the returned dial code in country and widens the
 * phone field's left padding. That stored country.dialCode is what Next later reads.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.util.ActivityUtils
import app.common.Callback
import app.databinding.SubmitFormBinding
import app.util.ClientFactory
import app.ui.account.callbacks.NumberInputResetButton
import app.viewmodel.sendOtp
import app.viewmodel.SessionViewModel
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.Country
import com.dratevan.data.entity.Selection
import kotlinx.coroutines.launch

/**
 * The activity is its own click listener for the country code, Next and back views, so onClick
 * must tell them apart by identity.
 */
class NumberInputActivity : AppCompatActivity(), View.OnClickListener, Callback {

    /**
     * Assigned first in onCreate, before any listener that uses it is registered.
     */
    lateinit var binding: SubmitFormBinding
    private lateinit var viewModel: SessionViewModel
    /**
     * Null until a selection result with a non-null Selection arrives; it then keeps the latest
     * choice.
     */
    private var selection: Selection? = null
    /**
     * Starts with "+1" in onCreate, and each accepted selection result replaces its dial code;
     * Next reads it when pressed.
     */
    private lateinit var country: Country
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubmitFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backButton = binding.ivBackToLogin.backButton
        toolbarTitle = binding.ivBackToLogin.titleText
        // Passing the activity as owner ties this view model to this activity, so it outlives
        // configuration changes.
        viewModel = ViewModelProvider(this)[SessionViewModel::class.java]
        toolbarTitle.text = getString(R.string.sign_in_with_phone)
        country = Country()
        country.dialCode = "+1"
        // The "0" fallback appears only for a blank dial code; with "+1" set just above, the label
        // shows "+1".
        binding.tvCountryCode.text = if (country.dialCode.isNullOrBlank()) "0" else country.dialCode
        binding.btnNext.setOnClickListener(this)
        backButton.setOnClickListener(this)
        binding.tvCountryCode.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 101 are handled, matching the call in onClick; the extra
        // must exist and parse to a non-null Selection before it is read.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection?>(
                "objSelection"
            ) != null
        ) {
            selection = data.getParcelableExtra("objSelection")
            binding.tvCountryCode.text = selection?.dialCode
            // The condition above already required a non-null parcelable, so selection holds a
            // value here.
            country.dialCode = selection!!.dialCode
            // Shift the number input so the dial code shown over it stays visible
            when (country.dialCode?.length) {
                // Each branch converts dp to pixels as density × dp + 0.5, cut to an int, which
                // rounds to the nearest pixel. At density 2.0 the 70 dp branch gives 140.5, so 140
                // px. The right padding is 20 dp in every branch. Lengths not listed here, such as
                // 9 to 15, leave the padding as it was.
                2 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(70)
                            .plus(0.5f)
                            .toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }

                3 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(90).plus(0.5f).toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20)
                            .plus(0.5f)
                            .toInt(),
                        0
                    )
                }

                4 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(100).plus(0.5f).toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }

                5 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(110)
                            .plus(0.5f)
                            .toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20)
                            .plus(0.5f)
                            .toInt(),
                        0
                    )
                }

                // Uses the same 110 dp left padding as the length 5 branch.
                6 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(110)
                            .plus(0.5f)
                            .toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }

                7 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(120).plus(0.5f).toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }

                8 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(140)
                            .plus(0.5f)
                            .toInt(),
                        0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }

                // The widest dial code case gets 180 dp on the left.
                16 -> {
                    binding.edtPhoneNumber.setPadding(
                        getResources().displayMetrics.density
                            .times(180).plus(0.5f).toInt(), 0,
                        getResources().displayMetrics.density
                            .times(20).plus(0.5f).toInt(),
                        0
                    )
                }
            }
        }
    }


    override fun onClick(view: View?) {
        // Stays true only while no check below fails; it decides whether the request is sent.
        var flag = true
        if (view == binding.tvCountryCode) {
            ClientFactory.hideKeyboard(this)
            // Request code 101 must match the check in onActivityResult, or the chosen dial code
            // is ignored.
            startActivityForResult(
                Intent(
                    this@NumberInputActivity,
                    SelectionActivity::class.java
                ).putExtra("isFromCountrySelection", true),
                101
            )
            // The same anim_none resource is given for both the enter and exit animation.
            this.overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        } else if (view == binding.btnNext) {


            ClientFactory.hideKeyboard(this@NumberInputActivity)
            // Input of only spaces trims to length 0 and counts as empty.
            if (binding.edtPhoneNumber.text.toString().trim().length == 0) {
                val snackbar = Snackbar.make(binding.contentLayout, getString(R.string.req_phone_number), Snackbar.LENGTH_LONG)
                val view1: TextView = snackbar.view.findViewById(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                // The snackbar is tinted with the red color resource, using the same arguments as
                // the other error snackbars.
                val c = ActivityUtils.snackbarTint(view1, 3, applicationContext, R.color.red)
                snackbar.view.backgroundTintList = c
                snackbar.show()

                binding.edtPhoneNumber.requestFocus()
                flag = false
            } else {


                val text = binding.edtPhoneNumber.text.toString()
                // The lower bound is checked on the result of ClientFactory.normalizeNumber. The
                // upper bound below uses the trimmed raw text, so the two checks measure different
                // strings.
                if (ClientFactory.normalizeNumber(
                        text.trim()
                    ).length < 5
                ) {
                    val snackbar = Snackbar.make(binding.contentLayout, getString(R.string.err_min_max_phone_number), Snackbar.LENGTH_LONG)
                        val view1: TextView = snackbar.view.findViewById(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        val c = ActivityUtils.snackbarTint(view1, 3, applicationContext, R.color.red)
                        snackbar.view.backgroundTintList = c
                        snackbar.show()
                    binding.edtPhoneNumber.requestFocus()
                    flag = false
                } else if (binding.edtPhoneNumber.text.toString().trim().length > resources.getInteger(R.integer.number_max_length)) {
                    val snackbar = Snackbar.make(binding.contentLayout, getString(R.string.err_min_max_phone_number), Snackbar.LENGTH_LONG)
                    val view1: TextView = snackbar.view.findViewById(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    val c = ActivityUtils.snackbarTint(view1, 3, applicationContext, R.color.red)
                    snackbar.view.backgroundTintList = c
                    snackbar.show()
                    binding.edtPhoneNumber.requestFocus()
                    flag = false
                }
            }
            if (flag) {
                binding.clpProgressBar.visibility = View.VISIBLE
                // The button label is cleared while the progress bar shows; both are restored when
                // the callback runs.
                binding.btnNext.text = ""
                val number = binding.edtPhoneNumber.text.toString().trim()
                // The dial code is captured here, so a later change to country does not affect
                // this request.
                val dialCode = country.dialCode
                // The callback gets a message and a success flag. Success restores the button and
                // opens verification; failure shows the message in a red snackbar.
                val cb: (ans: String, status: Boolean) -> Unit = callback@{ ans: String, status: Boolean ->
                    if (status) {
                        binding.clpProgressBar.visibility = View.GONE
                        binding.btnNext.text = getString(R.string.next)
                        // The number for the next screen is the value captured above when Next
                        // was clicked, not read from the field again.
                        val num = number
                        startActivity(
                            Intent(this@NumberInputActivity, VerificationActivity::class.java)
                                .putExtra("mobileNumber", num.trim())
                                .putExtra("countryCode", dialCode)
                        )
                    } else {
                        // On failure the button reset is posted through runOnUiThread, and the
                        // snackbar then shows ans as its text.
                        runOnUiThread(NumberInputResetButton(this@NumberInputActivity))
                        val snackbar = Snackbar.make(binding.contentLayout, ans, Snackbar.LENGTH_LONG)
                        val view1: TextView = snackbar.view.findViewById(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        val c = ActivityUtils.snackbarTint(view1, 3, applicationContext, R.color.red)
                        snackbar.view.backgroundTintList = c
                        snackbar.show()
                    }
                }
                // The request runs in the view model's scope, and sendOtp is the
                // coroutine body that is given cb to report back.
                viewModel.scope.launch { sendOtp(viewModel, number, dialCode, cb) }
            }
        } else if (view == backButton) {
            // The back button behaves exactly like the system back action.
            onBackPressed()
        }
    }
}

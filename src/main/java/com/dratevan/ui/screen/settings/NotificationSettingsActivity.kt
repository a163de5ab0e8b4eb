/*
 * Shows comment and like notification switches set from stored 0/1 values in PreferenceStore, and
 * sends each toggle to the server through the view model's notificationSettingCoroutine. A tap
 * builds the full comment, like and share triple with one value flipped. The result callback shows
 * the loading dialog while in progress, stores the new comment and like values on success, and on
 * failure resets both switches from the stored values. Outcome messages appear in a colored
 * snackbar built by a private View extension.
 */
package com.dratevan.ui.screen.settings

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.util.ClientFactory
import app.data.prefs.PreferenceStore
import app.databinding.ActivityNotificationSettingsBinding
import app.viewmodel.SettingViewModel
import app.viewmodel.notificationSettingCoroutine
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener, so onClick tells the views apart by comparing them with the
 * fields assigned in onCreate.
 */
class NotificationSettingsActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityNotificationSettingsBinding
    lateinit var titleView: TextView
    lateinit var backButton: ImageView
    /**
     * Nullable, but assigned in onCreate before any listener is attached, which the !! uses in
     * onClick and the log call depend on.
     */
    var preferences: PreferenceStore? = null
    lateinit var viewModel: SettingViewModel
    /**
     * Created once in onCreate and shared by every updateSettings call, so overlapping requests
     * show and dismiss the same dialog.
     */
    var loadingDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backButton = binding.tbNotificationSettings.backButton
        titleView = binding.tbNotificationSettings.titleText
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        preferences = PreferenceStore(this)
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        titleView.text = resources.getString(R.string.notification_setting)

        loadingDialog = ClientFactory.createProgressDialog(this)


        Log.d("like", preferences!!.likeNotificationSetting.toString())

        // Only a stored 1 turns a switch on; 0 or any other value leaves the switch as inflated.
        if (preferences?.commentNotificationSetting == 1) {
            binding.swComment.isChecked = true
        }

        if (preferences?.likeNotificationSetting == 1) {
            binding.swLikePosts.isChecked = true
        }

        backButton.setOnClickListener(this)
        binding.swComment.setOnClickListener(this)
        binding.swLikePosts.setOnClickListener(this)
    }

    // Flips the stored 0/1 value of the tapped switch and sends the new settings
    override fun onClick(v: View?) {
        // Example: with stored comment 1, like 0 and share s, tapping the comment switch calls
        // updateSettings(0, 0, s). A stored value other than 0 or 1 sends no request.
        when (v) {
            backButton -> {
                finish()
            }
            binding.swComment -> {
                if (preferences?.commentNotificationSetting == 1) {
                    // The preference is written only after the request succeeds.
                    updateSettings(
                        0,
                        preferences!!.likeNotificationSetting,
                        preferences!!.shareNotificationSetting
                    )

                } else if (preferences?.commentNotificationSetting == 0) {
                    updateSettings(
                        1,
                        preferences!!.likeNotificationSetting,
                        preferences!!.shareNotificationSetting
                    )
                }
            }
            binding.swLikePosts -> {
                if (preferences?.likeNotificationSetting == 1) {
                    updateSettings(
                        preferences!!.commentNotificationSetting,
                        0,
                        preferences!!.shareNotificationSetting
                    )

                } else if (preferences?.likeNotificationSetting == 0) {
                    updateSettings(
                        preferences!!.commentNotificationSetting,
                        1,
                        preferences!!.shareNotificationSetting
                    )
                }
            }
        }
    }

    /**
     * The arguments are the values to send, not the current ones. Each APIResult state reported to
     * the callback is handled: the dialog is shown on InProgress and dismissed on either outcome.
     */
    fun updateSettings(comment: Int, like: Int, post: Int) {
        viewModel.scope.launch {
            viewModel.notificationSettingCoroutine(comment, like, post) {
                when (it) {
                    is APIResult.Success -> {
                        loadingDialog?.dismiss()
                        // Written only here, so the stored values follow what the server accepted,
                        // and the next tap flips from these.
                        preferences?.commentNotificationSetting = comment
                        preferences?.likeNotificationSetting = like
                        Log.d("valueOf", comment.toString())

                        binding.layout.makeSnackbar(it.message.toString(), this@NotificationSettingsActivity, R.color.green)
                    }
                    is APIResult.Failure -> {
                        loadingDialog?.dismiss()
                        // A switch toggles itself when tapped, so on failure both switches are set
                        // back from the unchanged stored values.
                        binding.swComment.isChecked = preferences?.commentNotificationSetting == 1
                        binding.swLikePosts.isChecked = preferences?.likeNotificationSetting == 1
                        binding.layout.makeSnackbar(it.message.toString(), this@NotificationSettingsActivity, R.color.red)
                    }
                    is APIResult.InProgress -> {
                        loadingDialog?.show()
                    }
                }
            }
        }
    }
}

// Long snackbar without padding, up to three lines, tinted with the given color
private fun View.makeSnackbar(message: String, context: Context, color: Int) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    snackbar.view.setPadding(0, 0, 0, 0)
    textView.maxLines = 3
    // color must be a color resource id; context is used only to resolve it into a color int.
    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    snackbar.show()
}

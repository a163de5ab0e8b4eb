/*
 * Handles the popup menu on another user's profile. Report and block act only when PreferenceStore
 * says the user is logged in. Otherwise they start LoginActivity through
 * ActivityUtils.startWithExtra with "login" and "home". Report builds a fresh report dialog each
 * time and stores it on activity.dialog. Block either asks for confirmation through
 * BlockResultHandler or calls blockUser(false) at once, depending on userIsBlock.
 */
package app.profile.listeners

import android.content.Intent
import android.app.Dialog
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.data.prefs.PreferenceStore
import app.databinding.ReportPostDialogBinding
import app.ui.AppUtils
import app.util.ActivityUtils

class ProfileMenuClickListener(
  private val activity: OtherUserProfileActivity,
) : PopupMenu.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    when (item?.itemId) {
      R.id.report -> {
        if (PreferenceStore(activity).isLoggedIn()) {
          // A new dialog is built on every click and kept on activity.dialog, replacing any
          // earlier one; the close listener receives only the activity.
          val dialog = Dialog(activity, R.style.CustomAlertDialog)
          // The no-title feature must be requested before setContentView, or Android throws.
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
          activity.dialog = dialog
          dialog.setCancelable(true)
          val binding = ReportPostDialogBinding.inflate(LayoutInflater.from(activity))
          dialog.setContentView(binding.rootLayout)
          // Width is set after the content so the dialog spans the screen while its height wraps
          // the layout.
          dialog.window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
          )
          // These lookups are typed non-null, so a layout without these ids fails here.
          val editText: EditText = dialog.findViewById(R.id.edtPostReportReason)
          val btnYesDialog: Button = dialog.findViewById(R.id.btnSubmit)
          val title: TextView? = dialog.findViewById(R.id.tvPostReasonTitle)
          // A null profile user or name gives the literal text "null" here, since toString on null
          // returns it.
          title!!.text = activity.resources!!.getString(
            R.string.report_user,
            AppUtils.joinWithSpace(
              activity.viewModel!!.profileUser.value?.firstName.toString(),
              activity.viewModel!!.profileUser.value?.lastName.toString()
            )
          )
          val error: TextView? = dialog.findViewById(R.id.tvUniqueError)
          val close: ImageView? = dialog.findViewById(R.id.ivClose)
          // Submit hands the reason field and the optional error label to the report listener.
          btnYesDialog.setOnClickListener(OtherProfileReportClickListener(activity, editText, error))
          close!!.setOnClickListener(DismissDialogClickListener(activity))
          dialog.show()
        } else {
          ActivityUtils.startWithExtra(
            Intent(activity, LoginActivity::class.java),
            "login",
            "home",
            activity
          )
        }
      }

      R.id.block -> {
        if (PreferenceStore(activity).isLoggedIn()) {
          // Only an exact 0 asks for confirmation; any other value, including null when no profile
          // is loaded, goes straight to blockUser(false).
          if (activity.viewModel!!.profileUser.value?.userIsBlock == 0) {
            // The answer reaches BlockResultHandler, which casts it to Boolean.
            AppUtils.showLogoutDialog(
              activity.getString(R.string.block),
              activity.getString(
                R.string.block_user_msg,
                AppUtils.joinWithSpace(
                  activity.viewModel!!.profileUser.value?.firstName.toString(),
                  activity.viewModel!!.profileUser.value?.lastName.toString()
                )
              ),
              activity,
              positiveText = activity.getString(R.string.yes),
              negativeText = activity.getString(R.string.no),
              listener = BlockResultHandler(activity)
            )
          } else {
            // No prompt is shown on this path.
            activity.blockUser(false)
          }
        } else {
          ActivityUtils.startWithExtra(
            Intent(activity, LoginActivity::class.java),
            "login",
            "home",
            activity
          )
        }
      }

      else -> {
        // Do nothing .If you wannna add any clicks add here !
      }
    }
    // Every item, including unknown ids, is reported as handled.
    return true
  }
}

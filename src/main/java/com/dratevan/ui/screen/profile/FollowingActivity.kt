/*
 * Shows the accounts that one user follows, where the user comes from the "id" intent extra. Each
 * row can be followed or unfollowed, messaged, reported or opened as a profile. onCreate binds the
 * views, starts loadFollowings through OtherUserProfileViewModel and passes changes in
 * viewModel.followings to FollowingListObserver. The chat and profile screens are opened for
 * results under request codes 13 and 101, and onActivityResult writes the returned channelId into
 * the matching Following entry. The progress dialog and the swipe-refresh indicator are shared
 * state: the fetch shows the dialog, and dismissLoading clears both.
 */
package com.dratevan.ui.screen.profile

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Following
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.messages.ChatActivity
import app.util.ActivityUtils
import app.util.ClientFactory
import app.data.prefs.PreferenceStore
import app.databinding.EmptyViewBinding
import app.databinding.FollowingBinding
import app.databinding.ReportPostDialogBinding
import app.databinding.ToolbarBinding
import app.feed.adapter.FollowingAdapter
import app.feed.adapter.FollowingActionListener
import app.profile.listeners.FollowingActionHandler
import app.profile.listeners.FollowingDismissClickListener
import app.profile.listeners.FollowingListObserver
import app.profile.listeners.FollowingRefreshListener
import app.profile.listeners.FollowingReportClickListener
import app.viewmodel.OtherUserProfileViewModel
import app.viewmodel.followingListFetch
import kotlinx.coroutines.launch

class FollowingActivity : AppCompatActivity(), View.OnClickListener, FollowingActionListener {

    lateinit var binding: FollowingBinding
    lateinit var viewModel: OtherUserProfileViewModel
    lateinit var adapter: FollowingAdapter
    private var userId: Int = 0
    lateinit var backButton: ImageView
    lateinit var titleView: TextView

    /**
     * Assigned in onCreate before loadFollowings runs, because the fetch callback shows and
     * dismisses it.
     */
    lateinit var progressDialog: Dialog
    lateinit var reportDialog: Dialog

    companion object {

        /**
         * Start index of the userId scan over followings in onActivityResult.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Takes the activity as an argument so the companion can reach its dialog and binding. It
         * does nothing while the activity is finishing or the dialog is hidden, and it stops the
         * swipe-refresh spinner only when it also dismisses a showing dialog.
         */
        fun dismissLoading(followingActivity: FollowingActivity) {
            if (!followingActivity.isFinishing) {
                if (followingActivity.progressDialog.isShowing) {
                    followingActivity.progressDialog.dismiss()
                    followingActivity.binding.swipeRefresh.isRefreshing = false
                }
            }
        }

    }

    /**
     * Opens the chat for a row under request code 13. It passes the Following and its position so
     * that onActivityResult can write the result back to the same entry. Logged-out users are sent
     * to login instead.
     */
    override fun onMessage(position: Int, following: Following) {
        if (PreferenceStore(this).isLoggedIn()) {
            startActivityForResult(
                Intent(
                    this,
                    com.dratevan.ui.screen.messages.ChatActivity::class.java
                ).apply {
                    putExtra("followingChat", following)
                    putExtra("position", position)
                }, 13
            )
        } else {
            startActivity(
                Intent(this, LoginActivity::class.java)
                    .putExtra("login", "home")
            )
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so leaving login does not return here.
            finishAffinity()
        }
    }

    override fun onItemRemoved(position: Int, isFollowing: Int) {
        startActivityForResult(
            Intent(this, OtherUserProfileActivity::class.java).apply {
                // Looks up the row's userId in the view model's list by position; the !! throws if
                // the list has no value yet. The 101 result is later matched by this userId.
                putExtra("id", viewModel.followings.value!![position].userId)
            }, 101
        )
    }

    override fun onFollowToggle(
        position: Int,
        toString: String,
        isLoggedIn: Int,
        following: Following
    ) {
        position.toString()
        if (PreferenceStore(this).isLoggedIn()) {

            // Flips the flag locally before the request so the row changes at once; for example,
            // userIsFollow 1 becomes 0, and 0 is the value followUser receives.
            if (following.userIsFollow == 1)
                following.userIsFollow = 0
            else
                following.userIsFollow = 1

            // Redraws every row so the flipped flag shows without waiting for the request.
            adapter.notifyDataSetChanged()

            // Sends the new flag value, not the old one, with the entry's userId;
            // FollowingActionHandler receives the same Following instance that was just changed.
            viewModel.followUser(
                following.userIsFollow,
                following.userId,
                FollowingActionHandler(this, following)
            )


        } else {
            startActivity(
                Intent(this, LoginActivity::class.java)
                    .putExtra("login", "home")
            )
            finishAffinity()
        }


    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK leave the list untouched.
        if (resultCode == RESULT_OK) {


            when (requestCode) {
                // Coming back from OtherUserProfileActivity, the entry is found by userId rather
                // than by position. For example, with userIds [4, 9, 12], a returned id 9 and
                // channelId 30 set index 1's messageChannelId to 30.
                101 -> {

                    val id = data?.getIntExtra("id", 0)
                    if (data != null && data.hasExtra("id")) {
                        val channelId = data.getIntExtra("channelId", 0)
                        val size = viewModel.followings.value?.size
                        for (i in DEFAULT_INDEX until (viewModel.followings.value?.size ?: 0)) {
                            if (viewModel.followings.value?.get(i)?.userId == id) {
                                if (size != null) {
                                    viewModel.followings.value?.get(i)?.messageChannelId =
                                        channelId
                                }
                                // Stops at the first match, so with duplicate userIds only the
                                // earliest entry is updated.
                                break
                            }
                        }
                    }

                    // Reports success to this activity's own caller whenever a 101 result is OK,
                    // even if no id came back.
                    setResult(RESULT_OK)
                }
                // Coming back from ChatActivity, the position is used directly: position 2 with
                // channelId 57 sets followings[2].messageChannelId to 57. Missing extras default
                // both values to 0.
                13 -> {
                    val position = data?.getIntExtra("position", 0) ?: 0
                    val channelId = data?.getIntExtra("channelId", 0) ?: 0
                    viewModel.followings.value?.get(position)?.messageChannelId = channelId
                }
            }
        }
    }

    /**
     * Only the toolbar back button is registered with this listener.
     */
    override fun onClick(v: View?) {
        if (v == backButton) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand; a missing required view throws.
        val root = layoutInflater.inflate(R.layout.activity_following, null, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that was not found.
        var missingId = R.id.clFollowing
        val clFollowing = root.findViewById<ConstraintLayout>(R.id.clFollowing)
        if (clFollowing != null) {
            missingId = R.id.layoutEmpty
            val layoutEmpty = root.findViewById<View>(R.id.layoutEmpty)
            if (layoutEmpty != null) {
                val emptyView = EmptyViewBinding.bind(layoutEmpty)
                missingId = R.id.rvFollowingList
                val rvFollowingList = root.findViewById<RecyclerView>(R.id.rvFollowingList)
                if (rvFollowingList != null) {
                    // The inflated root is itself the SwipeRefreshLayout, so it is passed both as
                    // the binding root and as swipeRefresh; a root of any other type throws
                    // ClassCastException.
                    val swipeRefresh = root as SwipeRefreshLayout
                    missingId = R.id.tbFollowing
                    val tbFollowing = root.findViewById<View>(R.id.tbFollowing)
                    if (tbFollowing != null) {
                        val toolbar = ToolbarBinding.bind(tbFollowing)
                        binding = FollowingBinding(
                            swipeRefresh,
                            clFollowing,
                            emptyView,
                            rvFollowingList,
                            swipeRefresh,
                            toolbar
                        )
                        setContentView(binding.root)
                        backButton = binding.toolbar.backButton
                        titleView = binding.toolbar.titleText

                        // viewModel, progressDialog and userId must be set before loadFollowings,
                        // since the launched fetch and its callback use them.
                        viewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)
                        progressDialog = ClientFactory.createProgressDialog(this)
                        userId = intent.getIntExtra("id", 0)
                        loadFollowings()
                        binding.rvFollowingList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                        adapter = FollowingAdapter(this, arrayListOf(), this)
                        binding.rvFollowingList.adapter = adapter
                        viewModel.followings.observe(this, FollowingListObserver(this))
                        binding.swipeRefresh.setOnRefreshListener(FollowingRefreshListener(this))

                        backButton.setOnClickListener(this)
                        // Returning here skips the missing-view exception below.
                        return
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the ID
        // into a readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The report dialog is kept in reportDialog, apart from the loading dialog in progressDialog.
     */
    override fun onReport(position: Int, isLoggedIn: Int, toString: String) {
        if (PreferenceStore(this).isLoggedIn()) {
            // Builds a new dialog on every call, replacing any earlier reference held in
            // reportDialog.
            reportDialog = Dialog(this, R.style.CustomAlertDialog)
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            reportDialog.setCancelable(true)
            val binding = ReportPostDialogBinding.inflate(LayoutInflater.from(this))
            reportDialog.setContentView(binding.rootLayout)
            // Stretches the dialog to the full width and wraps its height to the content.
            reportDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These views are looked up on the dialog after setContentView, because they belong to
            // the inflated report layout.
            val reason = reportDialog.findViewById<EditText>(R.id.edtPostReportReason)
            val submit = reportDialog.findViewById<View>(R.id.btnSubmit) as Button
            val reportTitle = reportDialog.findViewById<TextView>(R.id.tvPostReasonTitle)
            // The toString argument fills the placeholder in the report_user string.
            reportTitle.setText(resources.getString(R.string.report_user, toString))
            val tvUniqueError = reportDialog.findViewById<TextView>(R.id.tvUniqueError)
            val ivClose = reportDialog.findViewById<ImageView>(R.id.ivClose)
            // The submit listener receives the reason input, the error label and isLoggedIn; no
            // other handling of the submit button happens here.
            submit.setOnClickListener(
                FollowingReportClickListener(
                    this,
                    reason,
                    tvUniqueError,
                    isLoggedIn
                )
            )
            ivClose.setOnClickListener(FollowingDismissClickListener(this))
            reportDialog.show()
        } else {
            startActivity(
                Intent(this, LoginActivity::class.java)
                    .putExtra("login", "home")
            )
            finishAffinity()
        }
    }


    /**
     * Fetches userId's followings in the view model's scope and maps each APIResult to the loading
     * UI. InProgress shows the dialog, Success and Failure both clear it, and Failure also shows
     * the error message in a Snackbar.
     */
    fun loadFollowings() {

        viewModel.scope.launch {

            viewModel.followingListFetch(userId) { result ->
                if (result is APIResult.InProgress) {
                    progressDialog.show()
                } else if (result is APIResult.Failure) {
                    dismissLoading(this@FollowingActivity)
                    // Anchors the Snackbar on clFollowing, removes its padding and takes its
                    // background tint from ActivityUtils.snackbarTint, applied to its text view
                    // with R.color.red.
                    Snackbar.make(
                        binding.clFollowing,
                        result.message.toString(),
                        Snackbar.LENGTH_LONG
                    ).apply {
                        val textView: TextView =
                            this.view.findViewById(R.id.snackbar_text)
                        this.view.setPadding(0, 0, 0, 0)
                        this.view.backgroundTintList = ActivityUtils.snackbarTint(
                            textView,
                            3,
                            this@FollowingActivity.applicationContext,
                            R.color.red
                        )
                    }.show()
                } else if (result is APIResult.Success) {
                    dismissLoading(this@FollowingActivity)
                }
            }
        }
    }
}

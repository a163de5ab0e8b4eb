/*
 * Shows a scrollable list of followers for the user id passed in the launching intent, and handles
 * the actions each row offers. onCreate wires the views, starts the load through
 * OtherUserProfileViewModel, and attaches an observer to the view model's followers LiveData and a
 * pull-to-refresh listener, both built with this activity. Follow, message and report actions
 * require a logged-in user; otherwise the user is sent to LoginActivity and this task's activities
 * are finished. Results from a profile screen (code 100) trigger a reload, and results from a chat
 * screen (code 9) store a channel id on the cached follower.
 */
package com.dratevan.ui.screen.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.messages.ChatActivity
import app.util.ClientFactory
import app.data.prefs.PreferenceStore
import app.databinding.ListBinding
import app.databinding.ReportPostDialogBinding
import app.feed.adapter.FollowerActionListener
import app.feed.adapter.FollowerAdapter
import app.profile.listeners.FollowActionHandler
import app.profile.listeners.FollowersDismissClickListener
import app.profile.listeners.FollowersListObserver
import app.profile.listeners.FollowersRefreshListener
import app.profile.listeners.FollowersReportClickListener
import app.viewmodel.OtherUserProfileViewModel

class FollowersActivity : AppCompatActivity(), View.OnClickListener, FollowerActionListener {

    private lateinit var emptyView: TextView
    private lateinit var backButton: ImageView
    lateinit var titleView: TextView
    lateinit var viewModel: OtherUserProfileViewModel
    /**
     * Stays UNSET_CODE (0) when the intent has no "id" extra, so loadFollowers then requests the
     * list for id 0.
     */
    private var userId: Int = UNSET_CODE

    /**
     * Nullable, so the show and dismiss calls in loadFollowers and stopLoading use safe calls.
     */
    var loadingDialog: Dialog? = null
    /**
     * Starts as a progress dialog from onCreate; onReportUser replaces it with a fresh report
     * dialog on each call.
     */
    lateinit var reportDialog: Dialog
    lateinit var binding: ListBinding
    lateinit var adapter: FollowerAdapter


    companion object {
        const val UNSET_CODE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        backButton = binding.toolbar.backButton
        emptyView = binding.emptyView.emptyText
        titleView = binding.toolbar.titleText
        viewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)
        loadingDialog = ClientFactory.createProgressDialog(this)
        reportDialog = ClientFactory.createProgressDialog(this)

        userId = intent.getIntExtra("id", UNSET_CODE)


        setEmptyVisible(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts with an empty list, and this activity is passed as its action
        // listener.
        adapter = FollowerAdapter(this, arrayListOf(), this)
        binding.recyclerView.adapter = adapter


        // The load starts before the observer is attached; LiveData hands its current value to an
        // observer once the activity is started, so a value set in the meantime still reaches the
        // list.
        loadFollowers()

        viewModel.followers.observe(this, FollowersListObserver(this))

        binding.refreshLayout.setOnRefreshListener(FollowersRefreshListener(this))
        backButton.setOnClickListener(this)
    }


    /**Adapter onClick().*/
    override fun onFollowChanged(
        requestCode: Int,
        isFollowed: String,
        position: Int,
        follower: Follower
    ) {
        val message = requestCode.toString()
        if (PreferenceStore(this).isLoggedIn()) {
            // The flag is flipped locally before the request: 1 becomes 0, and any other value
            // becomes 1. The flipped value is what followUser receives.
            follower.userIsFollow = if (follower.userIsFollow == 1) 0 else 1
            adapter.notifyDataSetChanged()
            // Shadows the userId field: the request targets the tapped follower, not the profile
            // being listed.
            val userId = follower.userId
            viewModel.followUser(
                follower.userIsFollow,
                userId,
                FollowActionHandler(this, follower)
            )
        } else {
            // Opens login with "login" set to "home", and finishAffinity closes this activity
            // together with those below it in the task.
            startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
            finishAffinity()
        }
    }

    override fun onFollowToggled(position: Int, requestCode: Int) {
        val intent = Intent(this, OtherUserProfileActivity::class.java)
        // The !! and the index require the followers list to be loaded and the position to be in
        // range; otherwise this throws.
        intent.putExtra("id", viewModel.followers.value!![position].userId)
        startActivityForResult(intent, 100)
    }

    override fun onMessageUser(position: Int, follower: Follower) {
        if (PreferenceStore(this).isLoggedIn()) {
            val intent = Intent(this, ChatActivity::class.java)
            intent.putExtra("followerChat", follower)
            intent.putExtra("position", position)
            startActivityForResult(intent, 9)
        } else {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
            finishAffinity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled; cancelled or other results are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    100 -> {
                        loadFollowers()
                        // Passes RESULT_OK on to whoever started this screen, so it can refresh in
                        // turn.
                        setResult(Activity.RESULT_OK)
                    }
                    9 -> {
                        // Missing data or extras fall back to 0. For example, a result with no
                        // extras writes channel 0 onto the first follower.
                        val position = data?.getIntExtra("position", 0) ?: 0
                        val channel = data?.getIntExtra("channelId", 0) ?: 0
                        // A null list skips the update, but a position past the end of the list
                        // makes get throw.
                        val follower = viewModel.followers.value?.get(position)
                        follower?.messageChannelId = channel
                    }
                }
            }
        }
    }

    fun loadFollowers() {
        // The callback gets each request state: InProgress shows the loading dialog, and both
        // Success and Failure dismiss it.
        viewModel.loadFollowerList(userId) { result ->
            when (result) {
                is APIResult.Success -> {
                    stopLoading()
                }
                is APIResult.Failure -> {
                    stopLoading()
                    // Show the failure message in a red snackbar.
                    val snackbar = Snackbar.make(binding.clFollowers, result.message.toString(), Snackbar.LENGTH_LONG)
                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    snackbar.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                    snackbar.show()
                    // This second call has no effect, because the dialog is no longer showing
                    // after the first one.
                    stopLoading()
                }
                is APIResult.InProgress -> {
                    loadingDialog?.show()
                }
            }
        }
    }

    fun stopLoading() {
        // Both the dismiss and the reset of the refresh spinner happen only while the loading
        // dialog is showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * true shows the No_user_exists text and stops any refresh spinner; false hides the view with
     * GONE, so it takes up no space.
     */
    fun setEmptyVisible(value: Boolean) {
        if (value) {
            emptyView.visibility = View.VISIBLE
            emptyView.text = getString(R.string.No_user_exists)
            binding.refreshLayout.isRefreshing = false
        } else {
            emptyView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Only the back button registers this activity as its click listener.
        if (v == backButton) {
            finish()
        }
    }

    override fun onReportUser(position: Int, userID: Int) {
        if (PreferenceStore(this).isLoggedIn()) {
            reportDialog = Dialog(this, R.style.CustomAlertDialog)
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //Remove title.
            reportDialog.setCancelable(true)
            val r = ReportPostDialogBinding.inflate(LayoutInflater.from(this))
            reportDialog.setContentView(r.rootLayout)
            reportDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val editText = reportDialog.findViewById<EditText>(R.id.edtPostReportReason)
            val btnSubmit = reportDialog.findViewById<View>(R.id.btnSubmit) as Button
            val title = reportDialog.findViewById<TextView>(R.id.tvPostReasonTitle)
            // If profileUser has no value, each name part turns into the text "null". trim removes
            // only the outer spaces.
            title.text =
                resources.getString(R.string.report_user, "${viewModel.profileUser.value?.firstName.toString()} ${viewModel.profileUser.value?.lastName.toString()}".trim())
            val uniqueError = reportDialog.findViewById<TextView>(R.id.tvUniqueError)
            val dialogClose = reportDialog.findViewById<ImageView>(R.id.ivClose)
            // The submit listener gets the reason field, the error view and the reported user's
            // id.
            btnSubmit.setOnClickListener(FollowersReportClickListener(this, editText, uniqueError, userID))
            // The close icon hands control back to this activity through its dismiss listener.
            dialogClose.setOnClickListener(FollowersDismissClickListener(this))
            reportDialog.show()
        } else {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
            finishAffinity()
        }
    }

}

/*
 * Shows the blocked-members list and lets the user change a member's block state from it. onCreate
 * wires a vertical RecyclerView to a BlockedUsersAdapter that starts empty and reports row actions
 * back through onMemberAction. onMemberAction forwards each action to the view model's blockUser
 * with a BlockStateCallback holding the action and row position. observeBlockedMembers launches
 * blockListFetch in the view model's scope and maps its InProgress, Failure and Success states
 * onto the progress dialog, the swipe-refresh spinner and a red error snackbar. The mutualFriends
 * observable and pull-to-refresh are handed to listener objects built with this activity.
 */
package com.dratevan.ui.screen.settings

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import app.util.ClientFactory
import app.databinding.SwipeListBinding
import app.feed.adapter.BlockedUsersAdapter
import app.feed.adapter.MemberActionListener
import app.settings.listeners.BlockStateCallback
import app.settings.listeners.BlockedListObserver
import app.settings.listeners.BlockedRefreshListener
import app.viewmodel.OtherUserProfileViewModel
import app.viewmodel.blockListFetch
import kotlinx.coroutines.launch

class BlockedMembersActivity : AppCompatActivity(), View.OnClickListener,
    MemberActionListener {
    lateinit var binding: SwipeListBinding
    lateinit var viewModel: OtherUserProfileViewModel
    var progressDialog: Dialog? = null
    lateinit var adapter: BlockedUsersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwipeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)
        binding.toolbar.titleText.text = getString(R.string.blocked_members)
        // Created before observeBlockedMembers runs, so the InProgress branch has a dialog to
        // show.
        progressDialog = ClientFactory.createProgressDialog(this@BlockedMembersActivity)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = BlockedUsersAdapter(this, arrayListOf(), this)
        binding.recyclerView.adapter = adapter
        observeBlockedMembers()
        viewModel.mutualFriends.observe(this, BlockedListObserver(this))
        binding.toolbar.backButton.setOnClickListener(this)
        binding.loadingRefresh.setOnRefreshListener(BlockedRefreshListener(this))
    }


    /**
     * Both branches pass the same three values to blockUser; the callback receives this activity,
     * the action and the row position.
     */
    override fun onMemberAction(position: Int, communityId: Int, action: Int) {
        if (action == 1) {
            viewModel.blockUser(action, communityId, BlockStateCallback(this, action, position))
        } else viewModel.blockUser(
            action,
            communityId,
            BlockStateCallback(this, action, position)
        )
    }

    fun observeBlockedMembers() {
        viewModel.scope.launch {
        viewModel.blockListFetch { result ->
            when (result) {
                is APIResult.InProgress -> {
                    // The card is hidden while loading, and neither the Failure nor the Success
                    // branch here makes it visible again.
                    binding.card.visibility = View.GONE
                    progressDialog?.show()
                }
                is APIResult.Failure -> {
                    // Both the refresh spinner and the dialog are cleared, whichever one was
                    // showing.
                    binding.loadingRefresh.isRefreshing = false
                    dismissProgress()
                    // The message goes through a string template, so a null message is shown as
                    // the text null; the snackbar gets no padding, up to three lines and a red
                    // tint.
                    val snackbar = Snackbar.make(binding.contentLayout, "${result.message}", Snackbar.LENGTH_LONG)
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    textView.maxLines = 3
                    val tint: ColorStateList? = ContextCompat.getColorStateList(applicationContext, R.color.red)
                    snackbar.view.backgroundTintList = tint
                    snackbar.show()
                }
                is APIResult.Success -> {
                    dismissProgress()
                    binding.loadingRefresh.isRefreshing = false
                }
            }
        }
        }
    }

    fun dismissProgress() {
        // The isShowing guard makes this a no-op when the dialog is null or already closed.
        if (progressDialog?.isShowing == true)
            progressDialog?.dismiss()
    }

    companion object {
        const val UNSET = 0
    }

    private var user: User = User(
        UNSET, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        0, 0, 0, 0, "", 0, 0, 0, 0
    )


    /**
     * Only the toolbar back button is matched; a click on any other view falls through the when
     * and is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.backButton -> {
                finish()
            }
        }
    }

}

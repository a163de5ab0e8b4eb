/*
 * Shows the current user's posts in a vertical list with pull-to-refresh, an empty-state message
 * and a red snackbar when loading fails. onCreate sets up the binding, the progress dialog, the
 * session, both view models and the adapter, calls loadPosts(true), then observes
 * postListViewModel.posts through MyPostObserver. The adapter calls back through
 * PostActionListener. onEditPost asks the user to confirm a delete, onPostMenu opens the edit
 * screen and onPostOpen opens the details screen. onActivityResult reloads the list when those
 * screens return.
 */
package com.dratevan.ui.screen.myPost

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.addPost.AddPostActivity
import com.dratevan.ui.screen.home.PostDetailsActivity
import app.data.prefs.PreferenceStore
import app.databinding.AlertDialogBinding
import app.main.databinding.MyPostBinding
import app.feed.adapter.PostActionListener
import app.feed.adapter.PostsAdapter
import app.ui.mypost.DeletePostClickListener
import app.ui.mypost.DismissClickListener
import app.ui.mypost.FinishClickListener
import app.ui.mypost.MyPostObserver
import app.ui.mypost.MyPostRefreshListener
import app.ui.mypost.PostListScrollListener
import app.viewmodel.HomeViewModel
import app.viewmodel.OtherUserProfileViewModel
import app.util.ClientFactory
import java.util.ArrayList

class MyPostActivity : AppCompatActivity(), PostActionListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created in onCreate before the adapter is built and before the first loadPosts, because both
     * read the user id from it; onEditPost also checks it for login.
     */
    lateinit var session: PreferenceStore
    lateinit var binding: MyPostBinding
    /**
     * Built by ClientFactory in onCreate. loadPosts shows it on InProgress and hideLoading
     * dismisses it, so while it is null neither call has any effect.
     */
    var progressDialog: Dialog? = null
    lateinit var viewModel: HomeViewModel
    lateinit var postAdapter: PostsAdapter
    lateinit var postListViewModel: OtherUserProfileViewModel


    override fun onEditPost(
        position: Int,
        view: String,
        holder: PostsAdapter.PostViewHolder,
        layoutPosition: Int,
        post: Post,
    ) {

        val dialog = Dialog(this, R.style.CustomAlertDialog)
        // Because of this, Back and outside taps do not close the dialog, and only the Yes and No
        // listeners can. Both listeners receive the dialog.
        dialog.setCancelable(false)
        val alertDialogBinding = AlertDialogBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(alertDialogBinding.root)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (dialog.findViewById<View>(R.id.tvDialogTitle) as TextView).text =
            getString(R.string.delete_post_title)
        (dialog.findViewById<View>(R.id.tvDialogMessage) as TextView).text =
            getString(R.string.post_delete_message)
        val dYes = dialog.findViewById<View>(R.id.btnYes) as TextView
        // A logged-in user gets a Yes button that deletes. Otherwise the login screen opens at
        // once under request code 1212 and no dialog is shown.
        if (session.isLoggedIn()) {
            dYes.setOnClickListener(
                DeletePostClickListener(
                    this, position, dialog
                )
            )
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("login", "home")
            startActivityForResult(intent, 1212)
            return
        }
        (dialog.findViewById<View>(R.id.btnNo) as TextView).setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }

    override fun onPostMenu(
        position: Int,
        holder: PostsAdapter.PostViewHolder,
        layoutPosition: Int,
        post: Post,
    ) {
        val intent = Intent(this, AddPostActivity::class.java)
        // The whole Post goes as the "post" extra, and request code 603 makes onActivityResult
        // reload the list whatever result the edit screen returns.
        intent.putExtra("post", post)
        startActivityForResult(intent, 603)
    }

    /**
     * With true, the list card is hidden, the no-posts message is shown and the swipe spinner
     * stops. With false, the card is shown and the message hidden, but the spinner is left as it
     * is.
     */
    fun showEmptyState(emptyStateCondition: Boolean) {
        if (emptyStateCondition) {
            binding.layoutEmpty.emptyText.setVisibility(View.VISIBLE)

            binding.layoutEmpty.emptyText.setText(getString(R.string.no_post_found_msg))
            binding.cvMyPosts.setVisibility(View.GONE)
            binding.srlMyPosts.setRefreshing(false)

        } else {
            binding.cvMyPosts.setVisibility(View.VISIBLE)
            binding.layoutEmpty.emptyText.setVisibility(View.GONE)

        }
    }

    /**
     * Requests the current user's posts, passing likeCount straight to getMyPosts. The callback
     * shows the progress dialog on InProgress and hides it on Success or Failure, and Failure also
     * shows its message. Every call in this file passes true.
     */
    fun loadPosts(likeCount: Boolean) {

        postListViewModel.getMyPosts(
            session.getUserId(), likeCount
        ) {
            when (it) {
                is APIResult.Failure ->
                {
                    val snackbar =
                        Snackbar.make(binding.root, it.message.toString(), Snackbar.LENGTH_LONG)
                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    // Zero padding, up to three lines of message and a red tint let a longer error
                    // message wrap instead of being cut short.
                    snackbar.view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    snackbar.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                    snackbar.show()
                    hideLoading()

                }

                is APIResult.InProgress ->
                    progressDialog?.show()

                is APIResult.Success -> {
                    hideLoading()
                }
            }
        }
    }

    fun hideLoading() {
        // The spinner is stopped only inside this branch. If the dialog is null or not showing,
        // the condition is false and a running pull-to-refresh spinner keeps turning.
        if (progressDialog?.isShowing ?: false) {
            progressDialog?.dismiss()
            binding.srlMyPosts.setRefreshing(false)
        }
    }


    override fun onPostOpen(
        position: Int,
        view: String,
        post: Post,
    ) {
        val intent = Intent(this, PostDetailsActivity::class.java)
        intent.putExtra("postId", post.id)
        startActivityForResult(intent, 510)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request-code check and the result-code check run one after the other. So a screen
        // returning 500 or 510 to request 603 triggers two loads, and any other screen returning
        // 500 or 510 triggers one.
        if (requestCode == 603) {
            loadPosts(true)
        }
        when (resultCode) {
            500 -> {
                loadPosts(true)
            }

            510 -> {
                loadPosts(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyPostBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_my_post, null, false
            )
        )
        setContentView(binding.root)
        // This must exist before loadPosts below, otherwise the InProgress branch has no dialog to
        // show.
        progressDialog = ClientFactory.createProgressDialog(this)
        binding.tbPost.titleText.setText(getString(R.string.my_posts))
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        session = PreferenceStore(this)
        postAdapter =
            PostsAdapter(this, this.session.getUserId().toString(), ArrayList(), this)
        postListViewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)

        binding.rvMyPosts.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        )
        postAdapter =
            PostsAdapter(this, this.session.getUserId().toString(), ArrayList(), this)
        binding.rvMyPosts.setAdapter(postAdapter)
        loadPosts(true)
        // MyPostObserver and the listeners below each receive this activity, so they can reach its
        // public members such as loadPosts, showEmptyState, hideLoading and postAdapter.
        postListViewModel.posts.observe(this, MyPostObserver(this))
        binding.srlMyPosts.setOnRefreshListener(MyPostRefreshListener(this))
        binding.rvMyPosts.addOnScrollListener(
            PostListScrollListener(this)
        )
        binding.tbPost.backButton.setOnClickListener(
            FinishClickListener(
                this
            )
        )
    }
}

/*
 * Shows the list of accounts followed by the user whose id PreferenceStore holds, and handles the
 * row actions that FollowingAdapter reports through FollowingActionListener. onViewCreated sets up
 * the view model, two progress dialogs and PreferenceStore, then starts the fetch and attaches an
 * empty adapter. The list arrives through an observer on viewModel.followings, and pull-to-refresh
 * goes through a separate listener. Each request reports back as an APIResult: InProgress shows
 * progressDialog, while Success or Failure call hideLoading and may show a tinted Snackbar. Chat
 * and profile screens started from the rows return through onActivityResult under request codes 13
 * and 101.
 */
package app.profile.listeners

import android.app.Activity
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Following
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.util.ActivityUtils
import app.util.ClientFactory
import app.data.prefs.PreferenceStore
import app.databinding.FragmentFollowingBinding
import app.databinding.ReportPostDialogBinding
import app.feed.adapter.FollowingAdapter
import app.feed.adapter.FollowingActionListener
import app.viewmodel.OtherUserProfileViewModel

class FollowingFragment : Fragment() , FollowingActionListener {

    companion object{
        const val DEFAULT_STATE = 0
    }
    /**
     * Internal so that helper classes such as ReportResultHandler can reach binding.clFollowing
     * for their Snackbars; it is only valid once onCreateView has run.
     */
    internal lateinit var binding:FragmentFollowingBinding

    /**
     * Starts as a second progress dialog from onViewCreated, and onReport replaces it with each
     * report dialog.
     */
    lateinit var dialog: Dialog

    lateinit var viewModel: OtherUserProfileViewModel

    lateinit var adapter: FollowingAdapter
    /**
     * Used for the login check in onFollowToggle, onMessage and onReport, and for the user id that
     * loadFollowing sends.
     */
    lateinit var connectionChecker: PreferenceStore

    private var followingList = ArrayList<Following>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        // attachToRoot is false because the fragment system attaches the returned root itself.
        binding = FragmentFollowingBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before showEmptyState runs just below, because that method reads this
        // lateinit field.
        emptyView = binding.layoutEmpty.emptyText

        // Scoped to this fragment, so the model lives as long as the fragment and is not shared
        // with the host activity.
        viewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)
        progressDialog = ClientFactory.createProgressDialog(requireActivity())
        dialog = ClientFactory.createProgressDialog(requireActivity())

        // Must exist before loadFollowing, which reads the user id from it.
        connectionChecker = PreferenceStore(requireContext())

        showEmptyState(false)
        // The fetch starts before the adapter exists; its result lands in viewModel.followings,
        // and the observer registered below receives the current value when it starts observing.
        loadFollowing()
        binding.rvFollowingList.layoutManager = LinearLayoutManager(requireActivity())

        // Starts with an empty list and this fragment as the action listener.
        adapter = FollowingAdapter(requireActivity(), arrayListOf(),this)
        binding.rvFollowingList.adapter = adapter

        // The view is the lifecycle owner here, so this observer is removed when this fragment's
        // view is destroyed.
        viewModel.followings.observe(viewLifecycleOwner, ReportDialogFollowingObserver(this))
        binding.swipeRefresh.setOnRefreshListener(ReportDialogRefreshListener(this))
    }

    /**
     * The flag is flipped and the list redrawn before the request, so the button changes at once.
     * followUser receives the new value, 0 or 1. A failure flips the value back.
     */
    override fun onFollowToggle(position: Int, userName: String, userId: Int, following: Following) {
        position.toString()
        // When logged out, the host is sent to LoginActivity with login=home and its task is
        // finished; the cast requires the host to be a HomeActivity.
        if (connectionChecker.isLoggedIn()){
            if (following.userIsFollow == 1){
                following.userIsFollow = 0
            }else{
                following.userIsFollow = 1
            }
            adapter.notifyDataSetChanged()
            val followingUserId = following.userId
            // For example, if userIsFollow was 1, it is now 0 and followUser(0, userId) is sent,
            // so the server is asked to unfollow.
            viewModel.followUser(following.userIsFollow, followingUserId) {
                // The callback can arrive after the fragment has been detached, and resources or
                // requireActivity would throw then.
                if (isAdded) {
                    when (it) {
                        is APIResult.Success -> {
                            hideLoading()
                            // The Snackbar is chosen by matching the server message against the
                            // followed and unfollowed strings; any other success message shows
                            // nothing.
                            if (it.message == resources.getString(R.string.followed)) {
                                val snackbar = Snackbar.make(
                                    binding.clFollowing,
                                    resources.getString(R.string.following_success_msg, "${following.firstName} ${following.lastName}".trim()),
                                    Snackbar.LENGTH_LONG
                                )
                                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(snackbarText, 3, requireActivity(), R.color.green)
                                snackbar.show()
                            } else if (it.message == resources.getString(R.string.unfollowed)) {
                                val snackbar = Snackbar.make(
                                    binding.clFollowing,
                                    resources.getString(R.string.unfollowing_success_msg, "${following.firstName} ${following.lastName}".trim()),
                                    Snackbar.LENGTH_LONG
                                )
                                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(snackbarText, 3, requireActivity(), R.color.green)
                                snackbar.show()
                            }

                        }
                        is APIResult.Failure -> {
                            hideLoading()
                            // Undoes the early flip: a value set to 0 before the request goes back
                            // to 1 and the row is redrawn.
                            following.userIsFollow = if (following.userIsFollow == 1) 0 else 1
                            adapter.notifyDataSetChanged()
                            val snackbar = Snackbar.make(binding.clFollowing, it.message.toString(), Snackbar.LENGTH_LONG)
                            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                            snackbar.view.setPadding(0, 0, 0, 0)
                            snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(snackbarText, 3, requireActivity(), R.color.red)
                            snackbar.show()
                        }
                        APIResult.InProgress -> {
                            progressDialog?.show()
                        }
                    }
                }
            }
        }else{
            startActivity(Intent(context, LoginActivity::class.java).putExtra("login","home"))
            (activity as HomeActivity).finishAffinity()
        }
    }

    override fun onMessage(position: Int, following: Following) {
        if (connectionChecker.isLoggedIn()){
            val intent = Intent(requireActivity(), ChatActivity::class.java)
            // ChatActivity gets the row's Following and its position; onActivityResult reads the
            // position back with the channel id under code 13.
            intent.putExtra("followingChat", following)
            intent.putExtra("position", position)
            (startActivityForResult(intent, 13))
        }else{
            startActivity(Intent(context, LoginActivity::class.java).putExtra("login","home"))
            (activity as HomeActivity).finishAffinity()
        }
    }

    override fun onReport(position: Int, userId: Int,userName: String) {
        if (connectionChecker.isLoggedIn()){
            // Each report creates a new dialog in this field, replacing the one made in
            // onViewCreated.
            dialog = Dialog(requireActivity(), R.style.CustomAlertDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            // Inflated without a parent; the views are then looked up through the dialog once
            // setContentView has been called.
            var dialogBinding =
                ReportPostDialogBinding.inflate(
                    LayoutInflater.from(
                        requireActivity()
                    )
                )
            dialog.setContentView(dialogBinding.rootLayout)
            // Called after setContentView so that the window is full width and as tall as its
            // content.
            dialog.window!!.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            val edtPostReportReason = dialog.findViewById<EditText>(R.id.edtPostReportReason)
            val btnSubmit = dialog.findViewById<View>(R.id.btnSubmit) as Button
            val tvPostReasonTitle = dialog.findViewById<TextView>(R.id.tvPostReasonTitle)
            val tvUniqueError = dialog.findViewById<TextView>(R.id.tvUniqueError)
            val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)

            tvPostReasonTitle.text = resources.getString(R.string.report_user,userName)

            // The submit listener gets the reason field, the error text view and the reported
            // userId.
            btnSubmit.setOnClickListener(ReportDialogSubmitClickListener(this,edtPostReportReason,tvUniqueError,userId))
            ivClose.setOnClickListener(ReportDialogDismissClickListener(this))

            dialog.show()
        }else{
            startActivity(Intent(context, LoginActivity::class.java).putExtra("login","home"))
            (activity as HomeActivity).finishAffinity()
        }
    }

    fun loadFollowing() {
        // The success branch only hides loading; the list itself is not read here.
        viewModel.fetchFollowings(connectionChecker.getUserId() )  {
            if (isAdded) {
                when (it) {
                    is APIResult.Success -> {
                        hideLoading()
                    }
                    is APIResult.Failure -> {
                        hideLoading()
                        val snackbar = Snackbar.make(binding.clFollowing, it.message.toString(), Snackbar.LENGTH_LONG)
                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(snackbarText, 3, requireActivity(), R.color.red)
                        snackbar.show()
                    }
                    is APIResult.InProgress -> {
                        progressDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * true shows the no-user text and stops the refresh spinner; false only hides the text.
     */
    fun showEmptyState(shouldSHow: Boolean) {
        if (shouldSHow) {
            emptyView.visibility = View.VISIBLE
            emptyView.text = getString(R.string.No_user_exists)
            binding.swipeRefresh.isRefreshing = false
        } else {
            emptyView.visibility = View.GONE
        }
    }

    private lateinit var emptyView: TextView

    fun hideLoading() {
        // progressDialog must already be set by onViewCreated. The refresh spinner is only stopped
        // in the branch where the dialog is showing.
        if (progressDialog!!.isShowing) {
            progressDialog?.dismiss()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Internal so that ReportResultHandler can show it while a report is in progress.
     */
    internal var progressDialog: Dialog? = null

    override fun onItemRemoved(position: Int, messageChannelId: Int) {
        val mIntent = Intent(requireActivity(), OtherUserProfileActivity::class.java)
        // Reads the user id from the view model's current list at this position, so the list must
        // already be loaded. A RESULT_OK return under code 101 reloads the list.
        mIntent.putExtra("id", viewModel.followings.value!![position].userId)
        (startActivityForResult(mIntent, 101))
    }



    override fun onActivityResult(requestCode: Int
                                  , resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    loadFollowing()
                }
                13 -> {
                    // Missing extras default to 0. For example, a chat returning position 2 and
                    // channelId 57 sets messageChannelId to 57 on entry 2 of the loaded list.
                    val position = data?.getIntExtra("position", 0)
                    if (data != null) {
                        val channelId = data.getIntExtra("channelId",0)
                        viewModel.followings.value?.get(position!!)?.messageChannelId = channelId
                    }
                }
            }
        }
    }
}

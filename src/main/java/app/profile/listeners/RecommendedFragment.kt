/*
 * Fragment that lists follow suggestions in a RecyclerView with pull-to-refresh. On view creation
 * it starts the suggestion request, sets up an adapter over suggestionList, observes the view
 * model's friends data through FollowerSuggestionObserver and wires refresh to
 * ProfileRefreshListener. Tapping a row opens that user's profile under request code 602, and a
 * RESULT_OK return reloads the list. Follow toggles flip the user's flag first, then send the
 * request, with FollowResultHandler taking the response.
 */
package app.profile.listeners

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentRecommendedBinding
import app.feed.adapter.FollowSuggestionAdapter
import app.feed.adapter.SuggestionListener
import app.util.ClientFactory
import app.viewmodel.OtherUserProfileViewModel
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.profile.OtherUserProfileActivity

class RecommendedFragment : Fragment(), SuggestionListener {
    lateinit var binding: FragmentRecommendedBinding
    private var emptyView: TextView? = null
    var viewModel: OtherUserProfileViewModel? = null
    var loadingDialog: Dialog? = null
    /**
     * The adapter is built over this same list object, so changes made to it in place are what the
     * adapter sees.
     */
    var suggestionList = ArrayList<User>()
    @JvmField var adapter: FollowSuggestionAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = layoutInflater.inflate(R.layout.fragment_recommended, container, false)
        binding = FragmentRecommendedBinding.bind(rootView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // emptyView must be set before showEmptyState runs, because that method dereferences it
        // with double-bang.
        emptyView = binding!!.layoutEmpty.emptyText
        viewModel = ViewModelProvider(this).get(OtherUserProfileViewModel::class.java)
        loadingDialog = ClientFactory.createProgressDialog(requireActivity())
        loadingDialog = ClientFactory.createProgressDialog(requireActivity())
        showEmptyState(false)
        // The request can start before the adapter exists, because its callback only uses the
        // dialog, the refresh spinner and snackbars.
        fetchRecommendations()

        binding!!.rvRecommended.layoutManager = LinearLayoutManager(requireActivity())
        adapter = FollowSuggestionAdapter(requireActivity(), suggestionList, listener = this)
        binding!!.rvRecommended.setAdapter(adapter)
        // The observer is tied to this fragment's view lifecycle.
        viewModel!!.friends.observe(viewLifecycleOwner, FollowerSuggestionObserver(this))
        // Pull-to-refresh is handled by a separate listener object that gets this fragment.
        binding!!.refreshLayout.setOnRefreshListener(ProfileRefreshListener(this))
    }

    /**
     * Starts the suggestion request. Its callback only drives the loading dialog and error
     * snackbar and never touches the list. Results that arrive after the fragment is detached are
     * dropped by the isAdded check.
     */
    fun fetchRecommendations() {
        viewModel!!.getFollowerSuggestion { result ->
            if (isAdded) {
                when (result) {
                    is APIResult.InProgress -> loadingDialog?.show()
                    is APIResult.Failure -> {
                        hideLoading()
                        if (activity != null && isAdded) {
                            val message = result.message.toString()
                            val context = requireActivity()
                            // The snackbar is anchored to clRecommended, not the binding root.
                            val snackbar = Snackbar.make(binding!!.clRecommended, message, Snackbar.LENGTH_LONG)
                            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                            snackbar.view.setPadding(0, 0, 0, 0)
                            textView.maxLines = 3
                            snackbar.view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                            snackbar.show()
                        }
                    }
                    is APIResult.Success -> hideLoading()
                }
            }
        }
    }

    /**
     * Shows or hides the empty-state text. Showing it also stops the refresh spinner, so a refresh
     * that finds nothing does not keep spinning.
     */
    fun showEmptyState(isShow: Boolean) {
        if (isShow) {
            emptyView!!.visibility = View.VISIBLE
            emptyView!!.text = requireActivity().resources.getString(R.string.no_recommedation_found)
            binding!!.refreshLayout.isRefreshing = false
        } else {
            emptyView!!.visibility = View.GONE
        }
    }


    /**
     * The refresh spinner is stopped only when the dialog was showing. If the dialog was already
     * dismissed, this method does nothing at all.
     */
    fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
            binding!!.refreshLayout.isRefreshing = false
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 602 matches the request started in onFollowToggled. Returning with RESULT_OK from
        // the profile screen reloads the suggestions, and other codes or a cancel are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 602) {
            fetchRecommendations()
        }
    }

    override fun onFollowToggled(position: Int, isFollow: Int) {
        val i = Intent(activity, OtherUserProfileActivity::class.java)
        // The position indexes the view model's friends value, not suggestionList. The double-bang
        // throws if friends has no value yet.
        i.putExtra("id", viewModel!!.friends.value!![position].id)
        startActivityForResult(i, 602)
    }

    override fun onUserAction(
        position: Int,
        userId: Int,
        holder: FollowSuggestionAdapter.SuggestionViewHolder,
        isFollow: Int,
        user: User
    ) {
        // The flag is flipped before the request and the new value is sent as follow_unfollow. For
        // example, userIsFollow 1 becomes 0 and an unfollow request is sent; 0 or any other value
        // becomes 1. FollowResultHandler gets the same user and holder for the response.
        if (user.userIsFollow == 1) {
            user.userIsFollow = 0
            viewModel!!.followUser(
                follow_unfollow = user.userIsFollow,
                userId = userId,
                FollowResultHandler(this, user, holder)
            )
        } else {
            user.userIsFollow = 1
            viewModel!!.followUser(
                follow_unfollow = user.userIsFollow,
                userId = userId,
                FollowResultHandler(this, user, holder)
            )
        }
    }
}

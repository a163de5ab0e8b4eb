/*
 * Shows the user's chat channels in a list backed by MessagesViewModel and MessagesAdapter. The
 * view is bound by hand in onCreateView. Then onViewCreated wires up the view model, the adapter,
 * a swipe-to-refresh listener and an observer on the channels LiveData, and starts loadChannels.
 * Tapping a row opens ChatActivity for a result, and a RESULT_OK return reloads the list. A long
 * press asks for confirmation and then deletes the channel, with DeleteChannelHandler applying the
 * outcome. Both the load and the delete run in the view model's scope, and their callbacks check
 * isAdded before touching the view.
 */
package app.messages.callbacks

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.EmptyViewBinding
import app.databinding.MessagesBinding
import app.feed.adapter.MessagesAdapter
import app.viewmodel.deleteChannelCoroutine
import app.viewmodel.getMessagesChannelCoroutine
import app.viewmodel.MessagesViewModel
import app.ui.AppUtils
import app.util.ActivityUtils
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.MessagesChannel
import com.dratevan.ui.screen.messages.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MessagesFragment : Fragment(), MessagesAdapter.MessageActionListener {

    companion object {
        /**
         * The request code for ChatActivity is defaultValue + 5, which is 5; onActivityResult
         * matches the same sum.
         */
        const val defaultValue = 0
    }

    lateinit var binding: MessagesBinding
    lateinit var viewModel: MessagesViewModel
    lateinit var adapter: MessagesAdapter


    /**
     * Opens the tapped channel in ChatActivity with its channelId extra. It zeroes that row's
     * unread counter locally, so the row shows as read without waiting for a reload.
     */
    override fun onMessageClick(position: Int, channel: MessagesChannel) {
        val i = Intent(context, ChatActivity::class.java)
        i.putExtra("channelId", channel.channelId)
        startActivityForResult(i, defaultValue + 5)
        viewModel.channels.value?.get(position)?.unreadMessageCounter = 0
        adapter
            .apply {
                messages = viewModel.channels.value as ArrayList<MessagesChannel>
            }.notifyDataSetChanged()
        adapter
            .notifyItemChanged(position)
    }

    /**
     * Asks for confirmation in a dialog titled with delete_chat that names the other user; only a
     * positive answer starts the delete.
     */
    override fun onMessageLongClick(channel: MessagesChannel, position: Int) {
        AppUtils.showLogoutDialog(
            getString(R.string.delete_chat),
            getString(R.string.delete_chat_message,
            AppUtils.joinWithSpace(channel.userFirstName, channel.userLastName)),
            context = requireContext(),
            positiveText = getString(R.string.yes),
            negativeText = getString(R.string.no)
        ) {
            if (it) {
                // The bar is shown at once, before the delete coroutine reports InProgress.
                binding.pbMessages.visibility = View.VISIBLE
                // The delete runs in the view model's scope
                viewModel.scope.launch {
                    // DeleteChannelHandler keeps the row's position so it can remove that entry
                    // from the list on success.
                    deleteChannelCoroutine(
                        viewModel,
                        channel.channelId,
                        DeleteChannelHandler(this@MessagesFragment, position)
                    )
                }

            }

        }

    }

    /**
     * Requests the channel list again and hides the list until a success result shows it. The
     * callback only handles the progress bar, errors and the refresh spinner; it does not touch
     * the channel data.
     */
    fun loadChannels() {
        binding.rvUserMessage.visibility = View.GONE
        val onResult: (APIResult<*>) -> Unit = result@{
            // Results that arrive after the fragment detaches are ignored, since requireContext
            // would throw.
            if (!isAdded) return@result
            when (it) {
                is APIResult.InProgress -> {
                    binding.pbMessages.visibility = View.VISIBLE
                }
                is APIResult.Failure -> {
                    binding.pbMessages.visibility = View.GONE
                    binding.rvUserMessage.visibility = View.GONE
                    // The swipe-to-refresh spinner is stopped on failure too, so a failed refresh
                    // does not leave it spinning.
                    binding.srlMessages.isRefreshing = false
                    if (activity != null && isAdded) {
                        val root = binding.root
                        val message = it.message.toString()
                        val context = requireContext()
                        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        val tint = ActivityUtils.snackbarTint(textView, 3, context, R.color.red)
                        snackbar.view.backgroundTintList = tint
                        snackbar.show()
                    }
                }
                is APIResult.Success -> {
                    binding.srlMessages.isRefreshing = false
                    binding.pbMessages.visibility = View.GONE
                    binding.rvUserMessage.visibility = View.VISIBLE
                }
            }
        }
        viewModel.scope.launch {
            viewModel.getMessagesChannelCoroutine(onResult)
        }

    }

    /**
     * The no_messages text is assigned only when the empty state is shown; hiding it leaves the
     * text as it is.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyMessages.emptyText.visibility = View.VISIBLE
            binding.emptyMessages.emptyText.text = getString(R.string.no_messages)
        }
        else
            binding.emptyMessages.emptyText.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK return from the chat started in onMessageClick triggers a reload; a cancelled
        // return leaves the list as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == defaultValue + 5) {
            loadChannels()

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_messages, container, false)
        // Id of the first required view that is missing
        var missingId = R.id.emptyMessages
        // Looks up each required view in turn and updates missingId before each lookup, so a
        // failure names the first view not found.
        val emptyView = view.findViewById<View>(R.id.emptyMessages)
        if (emptyView != null) {
            val emptyMessages = EmptyViewBinding.bind(emptyView)
            missingId = R.id.pbMessages
            val pbMessages = view.findViewById<ProgressBar>(R.id.pbMessages)
            if (pbMessages != null) {
                missingId = R.id.rvUserMessage
                val rvUserMessage = view.findViewById<RecyclerView>(R.id.rvUserMessage)
                if (rvUserMessage != null) {
                    missingId = R.id.srlMessages
                    val srlMessages = view.findViewById<SwipeRefreshLayout>(R.id.srlMessages)
                    if (srlMessages != null) {
                        // The root must be a ConstraintLayout; any other root type throws on this
                        // cast.
                        binding = MessagesBinding(
                            view as ConstraintLayout,
                            emptyMessages,
                            pbMessages,
                            rvUserMessage,
                            srlMessages
                        )
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Fails fast with the missing view's resource name; for example, the pbMessages name when
        // emptyMessages is present but pbMessages is not.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model, keyed to this fragment, and the adapter must exist before loadChannels
        // and the observer below use them.
        viewModel = ViewModelProvider(this).get(MessagesViewModel::class.java)
        // The adapter starts with an empty list and this fragment as its click listener.
        adapter = MessagesAdapter(
            binding.rvUserMessage.context,
            ArrayList<MessagesChannel>(),
            this
        )
        binding.rvUserMessage
            .apply {
                layoutManager = LinearLayoutManager(context)
                // The label is needed because inside apply a bare adapter would mean the
                // RecyclerView's own property.
                adapter = this@MessagesFragment.adapter
            }

        loadChannels()
        viewModel.channels
            .observe(viewLifecycleOwner, ListEmptyObserver(this))
        binding.srlMessages.setOnRefreshListener(RefreshListener(this))
        // Opening this screen cancels every notification the app is showing.
        activity?.let {
            // Getting Notification Service
            val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            // Dismiss all notifications
            notificationManager.cancelAll()
        }
    }
}

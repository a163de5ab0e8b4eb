/*
 * Shows the user's notifications in a vertical RecyclerView with pull-to-refresh, loaded through
 * HomeViewModel, and opens a matching screen when one is tapped. onCreate wires the views, gives
 * the adapter an empty list, starts the first load and observes the view model's notification
 * LiveData through NotificationObserver. loadNotifications passes a result callback into
 * notificationListCoroutine; that callback drives the progress bar, the refresh spinner and an
 * error Snackbar. A tap launches notificationReadCoroutine with a NotificationReadHandler for that
 * row and then navigates by notification type.
 */
package com.dratevan.ui.screen.home

import android.app.NotificationManager
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Notification
import com.dratevan.databinding.ActivityNotificationBinding
import app.feed.adapter.NotificationAdapter
import app.feed.adapter.NotificationClickListener
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.viewmodel.HomeViewModel
import app.viewmodel.notificationListCoroutine
import app.viewmodel.notificationReadCoroutine
import app.home.callbacks.NotificationObserver
import app.home.callbacks.NotificationReadHandler
import app.home.callbacks.NotificationRefreshListener
import kotlinx.coroutines.launch

class NotificationActivity : AppCompatActivity(), NotificationClickListener, View.OnClickListener {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var binding: ActivityNotificationBinding
    lateinit var viewModel: HomeViewModel
    lateinit var adapter: NotificationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pull-to-refresh goes through NotificationRefreshListener, which receives this activity.
        binding.srlNotification.setOnRefreshListener(NotificationRefreshListener(this))

        binding.tbNotification.backButton.setOnClickListener(this)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        binding.tbNotification.titleText.text = getString(R.string.notification)
        binding.rvNotification.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty; rows arrive later through the LiveData observed below.
        adapter = NotificationAdapter(this, ArrayList(), this)
        binding.rvNotification.adapter = adapter
        loadNotifications()

        // The observer is added after the load is launched, but LiveData hands the latest value to
        // an observer once it is active, so a result that is already posted still reaches it.
        viewModel.notificationsLiveData.observe(this,NotificationObserver(this))

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears every status-bar notification this app has posted, since they are now listed on
        // screen.
        notificationManager.cancelAll()
    }

    fun loadNotifications() {

        // InProgress only shows the progress bar. Failure and Success both hide it and stop the
        // refresh spinner, so a pull-to-refresh never stays spinning after a result. A null
        // message shows as the text "null", because toString is called on a nullable value.
        val resultObserver: (APIResult<*>) -> Unit = {
            when (it) {
                is APIResult.InProgress -> {
                    binding.pbNotification.visibility = View.VISIBLE
                }
                is APIResult.Failure -> {
                    binding.pbNotification.visibility = View.GONE
                    binding.srlNotification.isRefreshing = false
                    val error = it.message.toString()
                    val snackbar = Snackbar.make(binding.contentLayout, error, Snackbar.LENGTH_LONG)
                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0,0,0,0)
                    // Lets a long error wrap onto up to three lines in the red Snackbar.
                    snackbarText.maxLines = 3
                    val colorFilter = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                    snackbar.view.backgroundTintList = colorFilter
                    snackbar.show()
                }
                is APIResult.Success -> {
                    binding.pbNotification.visibility = View.GONE
                    binding.srlNotification.isRefreshing = false
                }
            }
        }
        viewModel.scope.launch {
            viewModel.notificationListCoroutine(resultObserver)
        }
    }

    override fun onNotificationClick(position: Int, notification: Notification) {
        // message is built but not used
        "notification_ISREAD : ${notification.isRead}"
        val isRead = notification.isRead
        // A notification without an id throws here, before the read update or any navigation.
        val id = notification.notificationId!!
        // The handler gets the tapped position so it can act on that row.
        val callback = NotificationReadHandler(this,position)
        // The read update is launched and is not awaited, so navigation starts straight away.
        viewModel.scope.launch {
            notificationReadCoroutine(viewModel, id, isRead, callback)
        }
        // Like, comment, mentioned, tagged and reply open the post, passing uniqueId as "postId".
        // Follow opens the sender's profile and message opens the chat. Any other type is still
        // marked read but opens nothing.
        when (notification.type) {
            "like", "comment", "mentioned", "tagged", "reply" -> {
                val uniqueId = notification.uniqueId!!
                startActivity(
                    Intent(this, PostDetailsActivity::class.java)
                        .putExtra("postId", uniqueId)
                )
            }
            "follow" -> {
                // Unlike the other branches, userId has no non-null assertion, so a null id is put
                // into the extra as it is.
                val userId = notification.userId
                startActivity(
                    Intent(this, OtherUserProfileActivity::class.java)
                        .putExtra("id", userId)
                )
            }
            "message" -> {
                val channelId = notification.messageChannelId!!
                startActivity(
                    Intent(this, ChatActivity::class.java)
                        .putExtra("channelId",channelId)
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar back button is handled; clicks on any other view do nothing.
        when (v) {
            binding.tbNotification.backButton -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super so the calling screen receives RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}

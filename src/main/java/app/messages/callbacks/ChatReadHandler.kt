/*
 * Reacts to the result of opening a chat channel: pbChat shows while in progress and hides on
 * success or failure. On success it copies the view model's current channel into the activity,
 * sets the activity result to OK and rebinds the user info. It then reports the channel's read
 * state through readChannel in the view model's scope, with ReadLogger receiving that call's
 * result.
 */
package app.messages.callbacks

import android.app.Activity
import android.view.View
import app.viewmodel.readChannel
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.messages.ChatActivity
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatReadHandler(
    val activity: ChatActivity,
    val position: Int,
) : (APIResult<*>) -> Unit {
    override fun invoke(result: APIResult<*>) {
        when (result) {
            is APIResult.Success -> {
                activity.let { chat ->
                    chat.binding.pbChat.visibility = View.GONE
                    chat.let {
                        // The !! throws if currentChannel holds no value when success arrives.
                        it.channel = chat.chatViewModel.currentChannel.value!!
                    }
                    // MessagesFragment reloads its channel list when ChatActivity returns
                    // RESULT_OK for its request.
                    chat.setResult(Activity.RESULT_OK)
                    chat.bindUserInfo()
                    Intrinsics.stringPlus("READ: ", chat.channel.isRead)

                    // The read is reported in the view model's scope
                    chat.chatViewModel.scope.launch {
                        readChannel(
                            chat.chatViewModel,
                            chat.channel.isRead,
                            position,
                            ReadLogger
                        )
                    }
                }
            }
            is APIResult.Failure -> {
                activity.binding.pbChat.visibility = View.GONE
            }
            is APIResult.InProgress -> {
                activity.binding.pbChat.visibility = View.VISIBLE
            }
        }
    }
}

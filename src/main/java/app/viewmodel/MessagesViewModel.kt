/*
 * Holds the chat state for the messages screens and starts repository calls in its own coroutine
 * scope. Results come back through callbacks, which write into the LiveData fields here before the
 * caller is told.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.MessagesRepository
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.dratevan.data.entity.APIResult

class MessagesViewModel(application: Application) : AndroidViewModel(application) {
    private val context = application.applicationContext

    private val viewModelJob = Job()
    /**
     * The Main dispatcher makes callbacks that set LiveData .value run on the main thread.
     */
    val scope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //  MessageRepository
    var messagesRepository = MessagesRepository(context)

    //LiveData
    val channels = MutableLiveData<ArrayList<MessagesChannel>>()
    val messages = MutableLiveData<ArrayList<Message>>()

    var currentChannel = MutableLiveData<MessagesChannel>()
    val latestMessage = MutableLiveData<Message>()
    /**
     * selectedChannel, latestMessage and messages are updated by SendMessageCallback when a send
     * succeeds.
     */
    val selectedChannel = MutableLiveData<MessagesChannel>()

    /**
     * Loads the channel's messages in scope; getMessagesCoroutine stores them before the callback.
     */
    fun getMessagesForChannelId(
        channelId: Int,
        callback: (APIResult<Pair<MessagesChannel, ArrayList<Message>>>) -> Unit
    ) {
        scope.launch { getMessagesCoroutine(channelId, callback) }
    }

    /**
     * Sends one message in scope. A channelId of 0 lets the server make the channel.
     */
    fun sendMessage(
        toUserId: Int,
        message: String,
        channelId: Int,
        callback: (APIResult<Pair<MessagesChannel?, Message?>>) -> Unit
    ) {
        // The qualified name is needed because an unqualified sendMessage would resolve to this
        // member, not the top-level function.
        scope.launch { app.viewmodel.sendMessage(this@MessagesViewModel, toUserId, message, channelId, callback) }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine launched in scope once the view model
        // is cleared.
        viewModelJob.cancel()
    }
}

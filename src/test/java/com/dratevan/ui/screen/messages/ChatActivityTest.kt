/*
 * Robolectric tests for the chat screen and for the messages tab of the home screen, backed by the
 * stub API server. A signUp both creates a user and leaves that user signed in, and use switches
 * to an earlier session. The send helper posts through MessagesRepository as whoever is signed in
 * and returns the channel id from the success result. Tests either open ChatActivity with a
 * userChat or channelId extra, or open HomeActivity, switch its bottom navigation to messages and
 * wait for the fragment's list to load. One test moves ApiServer.clock back a day to date the
 * first message yesterday.
 */
package com.dratevan.ui.screen.messages

import android.app.Activity
import android.content.Intent
import android.view.View
import apistub.ApiServer
import app.data.repository.MessagesRepository
import app.messages.callbacks.MessagesFragment
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.Session
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.context
import com.dratevan.ui.screen.home.HomeActivity
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration

/** The conversation list, opening a chat and sending messages. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val fresh = TestSupport.Fresh()

    /** Opens a chat with the user, as their profile's message button does. */
    private fun chatWith(other: Session): ChatActivity =
        Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("userChat", other.user)).setup().get()

    /**
     * Types into the input and clicks the send icon, as a user would.
     */
    private fun ChatActivity.send(text: String) {
        binding.etEnterMessage.setText(text)
        binding.ivSend.performClick()
    }

    /**
     * A channelId of 0 is passed for a first message, and the created channel's id is read from
     * the first element of the returned pair. A failure result makes the cast throw and fails the
     * test.
     */
    private fun send(toUserId: Int, text: String, channelId: Int = 0): Int {
        val sent = Fixtures.call<APIResult<Pair<MessagesChannel, Message>>> {
            MessagesRepository(context).sendMessages(toUserId, text, channelId, it)
        }
        return (sent as APIResult.Success).data.first.channelId
    }

    /** Ann writes "Hello Bea" to Bea as the chat screen sends it; Bea is then signed in. Returns the channel's id and Ann. */
    private fun aMessageFromAnnToBea(): Pair<Int, Session> {
        val bea = signUp("Bea")
        val ann = signUp("Ann")
        // Sent while Ann, the last sign-up, is the signed-in session.
        val channelId = send(bea.user.id, "Hello Bea")
        // Switches to Bea so that the screens opened afterwards show the message as received.
        use(bea)
        return channelId to ann
    }

    /** The messages tab of the home screen, once its list has loaded. */
    private fun messagesTab(): MessagesFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.main.bottomNav.selectedItemId = R.id.navMessages
        // The fragment is looked up again on every poll, because it only appears after the
        // navigation change.
        var fragment: MessagesFragment? = null
        TestSupport.awaitUntil {
            fragment = home.supportFragmentManager.findFragmentByTag("messages") as MessagesFragment?
            fragment?.isAdded == true && fragment!!.binding.pbMessages.visibility == View.GONE
        }
        return fragment!!
    }

    @Test
    fun theFirstMessageStartsTheConversation() {
        val bea = signUp("Bea")
        signUp("Ann")
        val chat = chatWith(bea)
        chat.send("Hello Bea")
        // The activity sets RESULT_OK once the message is sent. Its result intent carries the
        // newly created channel's id, which must be positive.
        TestSupport.awaitUntil { shadowOf(chat).resultCode == Activity.RESULT_OK }
        assertTrue(shadowOf(chat).resultIntent.getIntExtra("channelId", 0) > 0)
        // The input is cleared after a successful send.
        assertEquals("", chat.binding.etEnterMessage.text.toString())
        assertEquals(listOf("Hello Bea"), chat.messagesAdapter.messages.map { it.message })
        // A message sent by the signed-in user uses view type 1. In the later test the received
        // message is 0 and the reply is 1.
        assertEquals(1, chat.messagesAdapter.getItemViewType(0))
    }

    @Test
    fun theConversationListOpensAChatAndDeletesOneAfterAsking() {
        val (channelId, _) = aMessageFromAnnToBea()
        val list = messagesTab()
        // Bea has one conversation with one unread message.
        assertEquals(1, list.adapter.itemCount)
        assertEquals(1, list.adapter.messages[0].unreadMessageCounter)
        TestSupport.row(list.binding.rvUserMessage, 0).itemView.performClick()
        // A row click starts the chat for a result, passing that conversation's channelId.
        assertEquals(channelId, shadowOf(list.requireActivity()).nextStartedActivityForResult.intent.getIntExtra("channelId", 0))

        // A long click asks for confirmation, and TestSupport.confirm accepts it.
        TestSupport.row(list.binding.rvUserMessage, 0).itemView.performLongClick()
        TestSupport.confirm()
        TestSupport.awaitSnackbar(list.requireActivity(), list.getString(R.string.chat_delete_successfully))
        assertEquals(0, list.adapter.itemCount)
        // A freshly loaded tab is also empty, which shows the deletion reached the server and not
        // only the adapter.
        assertEquals(0, messagesTab().adapter.itemCount)
    }

    @Test
    fun anOpenedChatShowsEveryDaysMessagesAndIsMarkedRead() {
        // Ann wrote yesterday, Bea answers today
        ApiServer.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1))
        // The finally block restores the system clock even if the helper throws, so the reply
        // below is dated today.
        val (channelId, ann) = try { aMessageFromAnnToBea() } finally { ApiServer.clock = Clock.systemDefaultZone() }
        // Bea, now signed in, replies in the same channel.
        send(ann.user.id, "Hi Ann", channelId)
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("channelId", channelId)).setup().get()
        TestSupport.awaitUntil { chat.messagesAdapter.itemCount > 0 }
        // The chat header shows the other participant, Ann, with the "Lee" surname that signUp
        // gives.
        assertEquals("Ann Lee", chat.binding.tvUserName.text.toString())
        assertEquals(listOf("Hello Bea", "Hi Ann"), chat.messagesAdapter.messages.map { it.message })
        // Ann's message is type 0 and Bea's own reply is type 1.
        assertEquals(listOf(0, 1), (0..1).map { chat.messagesAdapter.getItemViewType(it) })
        // the read is reported once the messages are in
        TestSupport.awaitUntil { chat.chatViewModel.scope.coroutineContext[Job]!!.children.none() }
        // Opening the chat cleared the unread count of 1 seen in the earlier test.
        assertEquals(0, messagesTab().adapter.messages[0].unreadMessageCounter)
    }

    @Test
    fun anEmptyMessageAndAnOverlongOneAreRefused() {
        val bea = signUp("Bea")
        signUp("Ann")
        val chat = chatWith(bea)
        // Input that is only spaces is refused with the type-a-message error.
        chat.send("   ")
        TestSupport.awaitSnackbar(chat, chat.getString(R.string.type_message_error))
        // The text is one character longer than the message_min_length integer resource, and the
        // max-length snackbar is expected for it.
        chat.send("x".repeat(chat.resources.getInteger(R.integer.message_min_length) + 1))
        TestSupport.awaitSnackbar(chat, chat.getString(R.string.message_max_length))
        // The send icon stays visible after both refusals.
        assertEquals(View.VISIBLE, chat.binding.ivSend.visibility)
        // Neither refused message created a conversation.
        assertEquals(0, messagesTab().adapter.itemCount)
    }
}

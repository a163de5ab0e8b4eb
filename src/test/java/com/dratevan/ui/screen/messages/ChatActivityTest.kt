package com.dratevan.ui.screen.messages

import android.app.Activity
import android.content.Intent
import android.view.View
import app.messages.callbacks.MessagesFragment
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.Sessions
import com.dratevan.ui.screen.Sessions.Session
import com.dratevan.ui.screen.Sessions.snackbarText
import com.dratevan.ui.screen.Sessions.use
import com.dratevan.ui.screen.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J33-J35: the conversation list, opening a chat and sending messages. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    /** Opens a chat with the user, as their profile's message button does. */
    private fun chatWith(other: Session): ChatActivity =
        Robolectric.buildActivity(ChatActivity::class.java,
            Intent(Sessions.context, ChatActivity::class.java).putExtra("userChat", other.user)).setup().get()

    private fun ChatActivity.send(text: String) {
        binding.etEnterMessage.setText(text)
        binding.ivSend.performClick()
    }

    /** The messages tab of the home screen, once its list has loaded. */
    private fun messagesTab(): MessagesFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.main.bottomNav.selectedItemId = R.id.navMessages
        var fragment: MessagesFragment? = null
        TestSupport.awaitUntil {
            fragment = home.supportFragmentManager.findFragmentByTag("messages") as MessagesFragment?
            fragment?.isAdded == true && fragment!!.binding.pbMessages.visibility == View.GONE
        }
        return fragment!!
    }

    @Test
    fun twoUsersChatBothWays() {
        val ann = Sessions.signUp("Ann")
        val bea = Sessions.signUp("Bea")

        use(ann)
        val first = chatWith(bea)
        first.send("Hello Bea")
        TestSupport.awaitUntil { shadowOf(first).resultCode == Activity.RESULT_OK }
        val channelId = shadowOf(first).resultIntent.getIntExtra("channelId", 0)
        assertTrue(channelId > 0)
        assertEquals("", first.binding.etEnterMessage.text.toString())

        use(bea)
        val list = messagesTab()
        assertEquals(1, list.adapter.itemCount)
        assertEquals(1, list.adapter.messages[0].unreadMessageCounter)
        list.binding.rvUserMessage.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(list.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(channelId, open.getIntExtra("channelId", 0))
        val reply = Robolectric.buildActivity(ChatActivity::class.java, open).setup().get()
        TestSupport.awaitUntil { reply.messagesAdapter.itemCount == 1 }
        assertEquals("Ann Lee", reply.binding.tvUserName.text.toString())
        assertEquals(0, reply.messagesAdapter.getItemViewType(0))
        reply.send("Hi Ann")
        TestSupport.awaitUntil { reply.messagesAdapter.itemCount == 2 }

        use(ann)
        val back = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(Sessions.context, ChatActivity::class.java).putExtra("channelId", channelId)).setup().get()
        TestSupport.awaitUntil { back.messagesAdapter.itemCount == 2 }
        val texts = back.messagesAdapter.messages.map { it.message }
        assertEquals(listOf("Hello Bea", "Hi Ann"), texts)
        assertEquals(listOf(1, 0), (0..1).map { back.messagesAdapter.getItemViewType(it) })
        assertEquals(0, messagesTab().adapter.messages[0].unreadMessageCounter)
    }

    @Test
    fun anEmptyMessageAndAnOverlongOneAreRefused() {
        val ann = Sessions.signUp("Ann")
        val bea = Sessions.signUp("Bea")
        use(ann)
        val chat = chatWith(bea)
        chat.send("   ")
        TestSupport.awaitUntil { snackbarText(chat) == chat.getString(R.string.type_message_error) }
        Sessions.letSnackbarGo()
        chat.send("x".repeat(chat.resources.getInteger(R.integer.message_min_length) + 1))
        TestSupport.awaitUntil { snackbarText(chat) == chat.getString(R.string.message_max_length) }
        assertEquals(View.VISIBLE, chat.binding.ivSend.visibility)
        assertEquals(0, messagesTab().adapter.itemCount)
    }

    @Test
    fun deletingAConversationAsksFirst() {
        val ann = Sessions.signUp("Ann")
        val bea = Sessions.signUp("Bea")
        use(ann)
        val chat = chatWith(bea)
        chat.send("To be deleted")
        TestSupport.awaitUntil { shadowOf(chat).resultCode == Activity.RESULT_OK }

        val list = messagesTab()
        assertEquals(1, list.adapter.itemCount)
        list.binding.rvUserMessage.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        TestSupport.awaitUntil { snackbarText(list.requireActivity()) == list.getString(R.string.chat_delete_successfully) }
        assertEquals(0, list.adapter.itemCount)
        assertEquals(0, messagesTab().adapter.itemCount)
    }
}

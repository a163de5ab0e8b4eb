/*
 * Pushes each new message list into the chat screen's adapter, along with the thumbnail of the
 * current channel's user, then redraws the list and scrolls to its last item. It reads the
 * activity's adapter, view model and binding directly, so those fields must be set before the
 * observed data first changes.
 */
package app.messages.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.main.databinding.ActivityChatBinding;
import app.feed.adapter.MessageAdapter;
import app.viewmodel.MessagesViewModel;

import com.dratevan.data.entity.MessagesChannel;
import com.dratevan.ui.screen.messages.ChatActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class ChatMessagesObserver implements Observer {
    public final ChatActivity activity;

    public ChatMessagesObserver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ChatActivity chatActivity = this.activity;
        ArrayList arrayList = (ArrayList) obj;
        MessageAdapter messageAdapter = chatActivity.messagesAdapter;
        MessagesViewModel chatViewModel = chatActivity.chatViewModel;
        MessagesChannel channel = chatViewModel.getCurrentChannel().getValue();
        // An empty string is used when there is no current channel or the channel has no
        // thumbnail, so the adapter never receives null here.
        String str = "";
        if (channel != null) {
            String userProfileThumb = channel.getUserProfileThumb();
            if (userProfileThumb != null) {
                str = userProfileThumb;
            }
        }
        messageAdapter.messages = arrayList;
        messageAdapter.userProfile = str;
        messageAdapter.notifyDataSetChanged();
        // Scrolling happens only with two or more messages. For example, an adapter count of 5
        // scrolls to position 4.
        if (arrayList.size() > 1) {
            ActivityChatBinding searchBinding = chatActivity.binding;
            RecyclerView recyclerView = searchBinding.rvChat;
            MessageAdapter messageAdapter2 = chatActivity.messagesAdapter;
            // move the list to the newest message
            recyclerView.scrollToPosition(messageAdapter2.getItemCount() - 1);
        }
    }
}

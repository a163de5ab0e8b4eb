package app.ui

import android.app.Activity
import android.content.Intent
import app.util.ClientFactory
import com.dratevan.data.entity.Post

/** Shares a post as text through the system's share sheet. */
object PostShareHelper {

    /** The title, the description and, for a media post, the media link, one per line. */
    fun sharePost(activity: Activity, post: Post) {
        val text = listOf(
            ClientFactory.decodeText(post.postTitle).trim(),
            ClientFactory.decodeText(post.postDescription).trim(),
            post.postMediaUrl
        ).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, ClientFactory.decodeText(post.postTitle).trim())
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
    }
}

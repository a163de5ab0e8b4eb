/*
 * Checks the captured file held in activity.photoFile and updates the add-post screen on the main
 * thread. The file's size is taken in whole megabytes, and its type is chosen by substring tokens
 * in the full path. An accepted image or video becomes activity.mediaUri, sets the post's media
 * type and shows a matching icon. A video must also be under 15 minutes; it then marks the media
 * as changed, reveals the video controls and builds a VideoProcessor. Every rejection shows the
 * retry button, hides the header card and shows a red snackbar. Progress is dismissed first on
 * every path.
 */
package addpost.media

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ClientFactory
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.addPost.AddPostActivity
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun capturePhotoProcess(activity: AddPostActivity) {
    try {
        val file = activity.photoFile
        // Both divisions truncate, so 149.9 MB (157,181,542 bytes) becomes 153,497 KB and then
        // 149, which passes. Exactly 150 MB becomes 150 and is rejected.
        val lenOfFile = file.length() / 1024 / 1024 // size in mb
        "file size " + lenOfFile
        // The file size is read on the caller's dispatcher; all view changes below are made on
        // Main.
        withContext(Dispatchers.Main) {
            AddPostActivity.dismissProgress(activity)
            // Matching runs on the whole path string, not just the extension, and the video tokens
            // are tested first. A path like clip.mov.jpg therefore counts as video. The path
            // itself is not lowercased, so a name ending in .JPG matches no token.
            if (!file.toString()
                    .contains("mp4".lowercase(Locale.ROOT)) &&
                !file.toString()
                    .contains("qt".lowercase(Locale.ROOT)) &&
                !file.toString()
                    .contains("mov".lowercase(Locale.ROOT))
            ) {
                if (!file.toString()
                        .contains("png".lowercase(Locale.ROOT)) &&
                    !file.toString()
                        .contains("jpeg".lowercase(Locale.ROOT)) &&
                    !file.toString()
                        .contains("jpg".lowercase(Locale.ROOT)) &&
                    !file.toString()
                        .contains("bmp".lowercase(Locale.ROOT)) &&
                    !file.toString()
                        .contains("heic".lowercase(Locale.ROOT))
                ) {

                    // Reached when the path holds neither a video token nor an image token.
                    activity.binding.contentLayout.showError(
                        activity.getString(R.string.err_video_image_file_format_not_supported_msg),
                        activity.applicationContext
                    )
                    activity.binding.retryButton.visibility = View.VISIBLE
                    activity.binding.headerCard.visibility = View.GONE
                } else {
                    // Images get only the size limit; no duration check applies.
                    if (lenOfFile < 150L) {

                        activity.mediaUri = Uri.fromFile(file)
                        // The shown text is the file name, the last segment of the file URI.
                        activity.binding.countText.setText("${activity.mediaUri?.lastPathSegment}")
                        activity.viewModel.post.postMediaType = "image"

                        activity.binding.coverImage.setImageResource(R.drawable.ic_image)
                    } else {
                        activity.binding.retryButton.visibility = View.VISIBLE
                        activity.binding.headerCard.visibility = View.GONE
                        activity.binding.contentLayout.showError(
                            activity.getString(R.string.err_media_file_size_msg),
                            activity.applicationContext
                        )
                    }

                }
            } else {
                // Size is checked before duration. toMinutes truncates, so 14 min 59 s counts as
                // 14 and passes, while exactly 15:00 is rejected.
                if (lenOfFile < 150L) {
                    // videos must be shorter than 15 minutes
                    if (TimeUnit.MILLISECONDS.toMinutes(ClientFactory.getMediaDuration(file, activity)) < 15L) {
                        // isMediaChanged is set only for video; the image branch leaves it
                        // unchanged.
                        activity.viewModel.post.isMediaChanged = 1
                        activity.mediaUri = Uri.fromFile(file)
                        activity.binding.countText.setText("${activity.mediaUri?.lastPathSegment}")
                        activity.viewModel.post.postMediaType = "video"
                        activity.binding.coverImage.setImageResource(R.drawable.ic_video)
                        // These four views are shown only for video and are never hidden again in
                        // the image branch.
                        activity.binding.videoOptionsView.visibility = View.VISIBLE
                        activity.binding.videoDurationView.visibility = View.VISIBLE
                        activity.binding.videoProgressView.visibility = View.VISIBLE
                        activity.binding.videoControlsView.visibility = View.VISIBLE
                        // It is built last, after the URI, media type and video views are set.
                        AddPostActivity.VideoProcessor(activity, activity.viewModel.post)
                    } else {
                        activity.binding.retryButton.visibility = View.VISIBLE
                        activity.binding.headerCard.visibility = View.GONE
                        // The video rejection paths also hide videoProgressView, unlike the image
                        // rejections.
                        activity.binding.videoProgressView.visibility = View.GONE
                        activity.binding.contentLayout.showError(
                            activity.getString(R.string.err_message_file_longer_minute),
                            activity.applicationContext
                        )
                    }
                } else {
                    activity.binding.retryButton.visibility = View.VISIBLE
                    activity.binding.headerCard.visibility = View.GONE
                    activity.binding.videoProgressView.visibility = View.GONE
                    activity.binding.contentLayout.showError(
                        activity.getString(R.string.err_media_file_size_msg),
                        activity.applicationContext
                    )
                }
            }

        }
    } catch (e: Exception) {
        // Catches failures from reading the file, getting the duration or updating views. It
        // returns to Main before touching the UI, because the exception may be thrown on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            e.printStackTrace()
            AddPostActivity.dismissProgress(activity)
            // This snackbar is shorter, and its padding and line limit are left at their defaults.
            val snackbar = Snackbar.make(
                activity.binding.root,
                activity.getString(R.string.err_file_access), Snackbar.LENGTH_SHORT
            )
            snackbar.view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
            snackbar.show()
            activity.binding.retryButton.visibility = View.VISIBLE
            activity.binding.headerCard.visibility = View.GONE

        }
    }
}

// Shows the message in a red snackbar of up to three lines.
private fun View.showError(message: String, context: Context) {
    // Being private and top-level, this is visible only in this file, so it does not clash with
    // the same-named function in the result handler file.
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    snackbar.view.setPadding(0, 0, 0, 0)
    // Lets longer error strings wrap to three lines before they are cut.
    textView.maxLines = 3
    snackbar.view.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
    snackbar.show()
}

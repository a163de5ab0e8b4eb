/*
 * Sorts the resolved file into video, image or unsupported by substrings of its lowercased name,
 * then applies a size limit to both kinds and a duration limit to video. Accepted media updates
 * the activity's mediaUri, the post's media type and the preview views. Only accepted video also
 * flags the post media as changed and starts PostMediaTypeTask. Each rejection shows a long red
 * snackbar over the content layout, shows the retry button and hides the header card. It touches
 * views directly, so it must run on the main thread, which is why the caller switches dispatchers.
 */
package addpost.media

import android.net.Uri
import android.view.View
import android.widget.TextView
import app.util.ActivityUtils
import app.util.ClientFactory
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.addPost.AddPostActivity
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * (E) Validates a photo or video file format and size.
 */
internal fun validateMedia(activity: AddPostActivity, file: File, fileSizeInMB: Long){

    // Progress is dismissed first, so it clears on every outcome, acceptance or rejection.
    activity.dismissProgress()

    // Matching is by substring anywhere in the file name, not just the extension. Video names are
    // tested first, so a name containing both kinds is treated as video.
    if (file.name.lowercase(Locale.ROOT).contains("mp4".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("qt".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("mov".lowercase(Locale.ROOT)) ) {

        // The size arrives truncated: a 150.9 MB file counts as 150 and is rejected, while 149.9
        // MB counts as 149 and passes.
        if (fileSizeInMB < 150) { // max 150MB

            // The size check runs first, so oversized videos never reach this duration query.
            val videoDuration = ClientFactory.getMediaDuration(file, activity)

            // The duration is read as milliseconds and truncated to whole minutes: 899,999 ms
            // gives 14 and passes, while 900,000 ms gives 15 and fails.
            if (TimeUnit.MILLISECONDS.toMinutes(videoDuration) < 15) { // max 15 minutes

                activity.viewModel!!.post.isMediaChanged = 1

                // This replaces the URI that was resolved with a file URI of the same path, so
                // later reads of mediaUri see the file scheme.
                activity.mediaUri = Uri.fromFile(file)

                // On a file URI, lastPathSegment is the file name, which becomes the preview
                // label.
                activity.binding!!.countText.text = activity.mediaUri?.lastPathSegment.toString()

                activity.viewModel!!.post.postMediaType = "video"

                activity.binding!!.coverImage.setImageResource(R.drawable.ic_video)

                activity.binding!!.subtitleText.visibility = View.VISIBLE
                activity.binding!!.titleText.visibility = View.VISIBLE
                activity.binding!!.dateText.visibility = View.VISIBLE
                activity.binding!!.cancelButton.visibility = View.VISIBLE

                // This is constructed only after the post's media type is set to video, so it
                // receives the updated post.
                AddPostActivity.PostMediaTypeTask(activity, activity.viewModel!!.post)
            } else {

                // A duration rejection also hides dateText, which the video acceptance path makes
                // visible.
                activity.binding!!.retryButton.visibility = View.VISIBLE
                activity.binding!!.headerCard.visibility = View.GONE
                activity.binding!!.dateText.visibility = View.GONE

                val snackbar = Snackbar.make(
                    activity.binding!!.contentLayout,
                    activity.getString(R.string.err_message_file_longer_minute),
                    Snackbar.LENGTH_LONG
                )
                // The message TextView is looked up so that snackbarTint can receive it together
                // with the red colour.
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                // This clears any padding on the snackbar view before it is tinted.
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(
                    textView,
                    3,
                    activity.applicationContext,
                    R.color.red
                )
                snackbar.show()
            }
        } else {

            activity.binding!!.retryButton.visibility = View.VISIBLE
            activity.binding!!.headerCard.visibility = View.GONE
            activity.binding!!.dateText.visibility = View.GONE

            val snackbar = Snackbar.make(
                activity.binding!!.contentLayout,
                activity.getString(R.string.err_media_file_size_msg),
                Snackbar.LENGTH_LONG
            )
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbar.view.setPadding(0, 0, 0, 0)
            snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(textView,
                3, activity.applicationContext, R.color.red )
            snackbar.show()
        }

    } else if (file.name.lowercase(Locale.ROOT).contains("png".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("jpeg".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("jpg".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("bmp".lowercase(Locale.ROOT)) ||
        file.name.lowercase(Locale.ROOT).contains("heic".lowercase(Locale.ROOT)) ) {

        // Images share the 150 MB limit but get no duration check. Acceptance leaves
        // isMediaChanged, the title, subtitle, date and cancel views, and PostMediaTypeTask
        // untouched.
        if (fileSizeInMB < 150) { // max 150MB

            activity.mediaUri = Uri.fromFile(file)
            activity.binding!!.countText.text = activity.mediaUri?.lastPathSegment.toString()
            activity.viewModel!!.post.postMediaType = "image"
            activity.binding!!.coverImage.setImageResource(R.drawable.ic_image)
        } else {

            // Unlike the video rejections, this one leaves dateText as it is.
            activity.binding!!.retryButton.visibility = View.VISIBLE
            activity.binding!!.headerCard.visibility = View.GONE

            val snackbar = Snackbar.make(
                activity.binding!!.contentLayout,
                activity.getString(R.string.err_media_file_size_msg),
                Snackbar.LENGTH_LONG
            )
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbar.view.setPadding(0, 0, 0, 0)
            snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(textView,
                3, activity.applicationContext, R.color.red)
            snackbar.show()
        }
    } else{

        // This is reached when no listed substring appears, for example "clip.gif". Unsupported
        // files get no size check.
        val snackbar = Snackbar.make(
            activity.binding!!.contentLayout,
            activity.getString(R.string.err_video_image_file_format_not_supported_msg),
            Snackbar.LENGTH_LONG
        )
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(textView,
            3, activity.applicationContext, R.color.red)
        snackbar.show()

        activity.binding!!.retryButton.visibility = View.VISIBLE
        activity.binding!!.headerCard.visibility = View.GONE
    }
}

/*
 * Validates an audio file picked for a post and updates the add-post form to match. The Uri is
 * resolved to a File on the caller's dispatcher, then all checks and view changes run on the main
 * thread. The checks are, in order, the extension, a size under 150 MB and a duration under 15
 * minutes. The first failing check shows a red snackbar and the retry state. Any exception shows a
 * generic error with the same retry state.
 */
package addpost.media

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.enums.AudioFormat
import app.ui.FilePathResolver
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.addPost.AddPostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.ClientFactory
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Checks the audio file at [AddPostActivity.mediaUri] for format, size and duration. On success it is shown
 * in the form and set as [AddPostActivity.mediaUri]; otherwise an error snackbar is shown.
 */
suspend fun AddPostActivity.processAudio() {

    try {
        // Any exception from resolving the path or reading the file lands in the catch block
        // below.
        val file = File(FilePathResolver.getPath(this@processAudio, mediaUri))
        // Integer division truncates: 157,286,399 bytes gives 149 and passes, while 157,286,400
        // bytes gives 150 and is rejected.
        val sizeMb = file.length() / 1024 / 1024
        // View changes must run on the main thread, so every branch below, including the duration
        // lookup, runs in this block.
        withContext(Dispatchers.Main) {

            // Dismissed before branching so the progress indicator is cleared on every outcome.
            dismissProgress()

            // The lowercased full path passes if it contains any of the six extensions anywhere,
            // not only at its end.
            if (!file.toString().lowercase(Locale.ROOT).contains(AudioFormat.MP3.extension.lowercase(Locale.ROOT))
                && !file.toString().lowercase(Locale.ROOT).contains(AudioFormat.AAC.extension.lowercase(Locale.ROOT))
                    && !file.toString().lowercase(Locale.ROOT).contains(AudioFormat.M4A.extension.lowercase(Locale.ROOT))
                    && !file.toString().lowercase(Locale.ROOT).contains(AudioFormat.GP.extension.lowercase(Locale.ROOT))
                    && !file.toString().lowercase(Locale.ROOT).contains(AudioFormat.WAV.extension.lowercase(Locale.ROOT))
                    && !file.toString().lowercase(Locale.ROOT).contains(AudioFormat.M4R.extension.lowercase(Locale.ROOT))) {

                // The same error state (retry shown, header and date hidden) is repeated in each
                // failure branch.
                binding!!.retryButton.visibility = View.VISIBLE
                binding!!.headerCard.visibility = View.GONE
                binding!!.dateText.visibility = View.GONE
                val s = Snackbar.make(binding!!.contentLayout, getString(R.string.err_audio_file_format_not_supported_msg),
                    Snackbar.LENGTH_LONG)
                val snackbarText = s.view.findViewById<TextView>(R.id.snackbar_text)
                // Removing padding and allowing three lines lets longer error messages wrap inside
                // the snackbar.
                s.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                s.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@processAudio, R.color.red))
                s.show()
                // Leaves only the main-thread block; nothing follows it, so the function then
                // returns.
                return@withContext
            }

            // Size limit in megabytes
            if (sizeMb < 150) {
                val durationMs = ClientFactory.getMediaDuration(file,
                    this@processAudio)
                // The duration is treated as milliseconds and truncated to whole minutes: 14:59
                // gives 14 and passes, while 15:00 gives 15 and fails.
                val duration = TimeUnit.MILLISECONDS.toMinutes(durationMs)

                if (duration < 15) {
                    binding!!.retryButton.visibility = View.GONE
                    binding!!.headerCard.visibility = View.VISIBLE
                    // Replaces the picked Uri with a file Uri of the resolved path, so later reads
                    // of mediaUri point at this file.
                    mediaUri = Uri.fromFile(file)
                    binding!!.countText.text = mediaUri?.lastPathSegment.toString()
                    // Every accepted format, WAV included, is recorded with the type "mp3".
                    viewModel!!.post.postMediaType = "mp3"
                    binding!!.coverImage.setImageResource(R.drawable.ic_audio)
                    binding!!.subtitleText.visibility = View.VISIBLE
                    binding!!.titleText.visibility = View.VISIBLE
                    binding!!.cancelButton.visibility = View.VISIBLE
                    binding!!.dateText.visibility = View.VISIBLE

                } else {
                    binding!!.retryButton.visibility = View.VISIBLE
                    binding!!.headerCard.visibility = View.GONE
                    binding!!.dateText.visibility = View.GONE
                    val s = Snackbar.make(binding!!.contentLayout,
                        getString(R.string.err_message_file_longer_minute), Snackbar.LENGTH_LONG)
                    val snackbarText = s.view.findViewById<TextView>(R.id.snackbar_text)
                    s.view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    s.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                        R.color.red))
                    s.show()
                }
            } else {
                binding!!.retryButton.visibility = View.VISIBLE
                binding!!.headerCard.visibility = View.GONE
                binding!!.dateText.visibility = View.GONE
                val s = Snackbar.make(binding!!.contentLayout, getString(R.string.err_media_file_size_msg),
                    Snackbar.LENGTH_LONG)
                val snackbarText = s.view.findViewById<TextView>(R.id.snackbar_text)
                s.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                s.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,
                    R.color.red))
                s.show()
            }
        }
    } catch (e: Exception) {
        // The exception may have been thrown on the caller's dispatcher, so the UI update switches
        // back to main.
        withContext(Dispatchers.Main) {
            dismissProgress()
            e.printStackTrace()
            // Unlike the validation errors, this short snackbar is attached to the root view and
            // keeps its default padding and line limit.
            val s = Snackbar.make(binding!!.root, getString(R.string.err_message), Snackbar.LENGTH_SHORT)
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this@processAudio,
                R.color.red))
            s.view.backgroundTintList = colorStateList
            s.show()
            binding!!.retryButton.visibility = View.VISIBLE
            binding!!.headerCard.visibility = View.GONE
            binding!!.dateText.visibility = View.GONE
        }
    }
}

package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.dratevan.ui.screen.addPost.AddPostActivity
import app.data.prefs.PreferenceStore
import app.databinding.CommonProgressDialogBinding
import app.ui.AppUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.io.File

/**
 * The app's shared helpers: the HTTP client every repository builds Retrofit on, dialogs, the
 * keyboard, and text and media utilities.
 */
object ClientFactory {

    /**
     * Builds the client for one repository. Each request carries the app's package and version as
     * its user agent and, unless withoutToken is set, the stored access token as a bearer token once
     * the user has one.
     *
     * The system property "dratevan.api.url" (for example http://127.0.0.1:8080/) points every call
     * at that server: scheme, host and port are replaced and the path is kept. Without it the
     * repositories' own base URLs stand.
     */
    @JvmStatic
    fun createClient(
        context: Context,
        appContext: Context,
        withoutToken: Boolean
    ): OkHttpClient {
        val session = PreferenceStore(context)
        val userAgent = appContext.packageName + "/" + AppUtils.getVersionCode(appContext)
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("User-Agent", userAgent)
                val token = session.accessToken
                if (!withoutToken && token.isNotEmpty()) {
                    request.header("Authorization", "Bearer $token")
                }
                val apiUrl = System.getProperty("dratevan.api.url")
                if (!apiUrl.isNullOrEmpty()) {
                    val server = apiUrl.toHttpUrl()
                    request.url(
                        chain.request().url.newBuilder()
                            .scheme(server.scheme).host(server.host).port(server.port).build()
                    )
                }
                chain.proceed(request.build())
            }
            .build()
    }

    /** Hides the soft keyboard from whichever view of the activity has focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A spinner dialog with an optional message. It is created hidden: callers show and dismiss
     * it around their requests.
     */
    @JvmStatic
    @JvmOverloads
    fun createProgressDialog(
        context: Context,
        cancelable: Boolean = false,
        message: String? = null
    ): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = CommonProgressDialogBinding.inflate(LayoutInflater.from(context))
        binding.messageText.text = message.orEmpty()
        dialog.setContentView(binding.rootView)
        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * Server text comes with characters outside the basic range written as \uXXXX escapes. This
     * turns each escape back into its character, so the result can be shorter than the input.
     * Null reads as the empty string.
     */
    @JvmStatic
    fun decodeText(text: String?): String {
        if (text == null) return ""
        val decoded = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val hex = if (text.startsWith("\\u", i) && i + 6 <= text.length) {
                text.substring(i + 2, i + 6).toIntOrNull(16)
            } else {
                null
            }
            if (hex != null) {
                decoded.append(hex.toChar())
                i += 6
            } else {
                decoded.append(text[i])
                i++
            }
        }
        return decoded.toString()
    }

    /** Keeps only the digits of a typed phone number, dropping spaces, dashes and brackets. */
    @JvmStatic
    fun normalizeNumber(number: String): String = number.filter { it.isDigit() }

    /**
     * Drops the tag entries of the post being written that hold no user (a post read back from a
     * Parcel can carry them), so the tag screen is given only the ids of tagged users.
     */
    @JvmStatic
    fun clearPendingTags(activity: AddPostActivity) {
        activity.viewModel.post.taggedUsers.removeAll { it == null }
    }

    /** Puts the cursor after the text, for a box whose text was just replaced or cleared. */
    @JvmStatic
    fun refreshEditText(editText: EditText) {
        editText.setSelection(editText.text.length)
    }

    /**
     * The length in milliseconds of an audio or video file. A file the retriever can't open
     * throws, which the media checks report as a file they can't access.
     */
    @JvmStatic
    fun getMediaDuration(file: File, context: Context): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, Uri.fromFile(file))
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
        } finally {
            retriever.release()
        }
    }
}

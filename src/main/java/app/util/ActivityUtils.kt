package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dratevan.data.entity.Comment
import com.google.android.material.textfield.TextInputLayout

/**
 * Small view and navigation helpers the screens and their callbacks share.
 */
object ActivityUtils {

    /**
     * Lets a snackbar's text run to maxLines lines and returns the colour to tint its background
     * with, for example R.color.red for errors and R.color.green for success.
     */
    @JvmStatic
    fun snackbarTint(textView: TextView, maxLines: Int, context: Context, color: Int): ColorStateList {
        textView.maxLines = maxLines
        return ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /** Adds the comment's replies to a running comment total. */
    @JvmStatic
    fun countReplies(comment: Comment, total: Int): Int {
        return total + comment.replyList.size
    }

    /** The text typed in a TextInputLayout's field, as typed. */
    @JvmStatic
    fun getInputText(layout: TextInputLayout): String {
        return layout.editText?.text.toString()
    }

    /** Starts the intent with one string extra, such as the login screen told where it came from. */
    @JvmStatic
    fun startWithExtra(intent: Intent, key: String, value: String, activity: Activity) {
        intent.putExtra(key, value)
        activity.startActivity(intent)
    }
}

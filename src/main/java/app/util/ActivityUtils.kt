package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dratevan.data.entity.Comment
import com.google.android.material.textfield.TextInputLayout

/**
 * Small view and navigation helpers the screens and their callbacks share.
 */
object ActivityUtils {

    /**
     * The permissions the photo picker needs that this Android version still grants: the camera
     * always, reading storage below 13 and writing it below 10.
     */
    @JvmStatic
    fun requiredPickerPermissions(): Array<String> {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return permissions.toTypedArray()
    }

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

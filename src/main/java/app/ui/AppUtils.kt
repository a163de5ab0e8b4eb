package app.ui

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.AlertDialogBinding
import com.dratevan.R
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Formatting, dialog and device helpers shared by the screens and repositories.
 */
object AppUtils {

    /** The server writes times in UTC in this form. */
    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /** True while the device has a connected network. */
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The versionCode the manifest gives, which every request reports as "version". */
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /** Logs the fields of a request before it is sent. */
    fun logMap(label: String, map: Map<String, Any?>) {
        Log.d("API", label + " " + map)
    }

    /** "First Last", with a missing part left out. */
    fun joinWithSpace(firstName: String?, lastName: String?): String {
        return (firstName.orEmpty() + " " + lastName.orEmpty()).trim()
    }

    /** How long ago a server time was, such as "5 minutes ago". An unreadable time shows as is. */
    fun formatTimeAgo(context: Context, date: String?): CharSequence {
        val time = parseServerDate(date) ?: return date.orEmpty()
        return DateUtils.getRelativeTimeSpanString(
            time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        )
    }

    /** Rewrites a server time from one pattern to another, in the device's time zone. */
    fun reformatDate(date: String?, fromPattern: String, toPattern: String): String {
        val parser = SimpleDateFormat(fromPattern, Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = date?.let { runCatching { parser.parse(it) }.getOrNull() } ?: return date.orEmpty()
        return SimpleDateFormat(toPattern, Locale.US).format(parsed)
    }

    private fun parseServerDate(date: String?): Long? {
        if (date.isNullOrEmpty()) return null
        val parser = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching { parser.parse(date)?.time }.getOrNull()
    }

    fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /** Post texts and profile descriptions: the first 80 characters, then "Read more". */
    fun applyLongReadMore(text: String, textView: TextView, context: Context) {
        applyReadMore(text, 80, textView, context)
    }

    /** Comments and replies: the first 40 characters, then "Read more". */
    fun applyShortReadMore(text: String, textView: TextView, context: Context) {
        applyReadMore(text, 40, textView, context)
    }

    /** Shows the text cut at the limit with a "Read more" link that expands it in place. */
    private fun applyReadMore(text: String, limit: Int, textView: TextView, context: Context) {
        if (text.length <= limit) {
            textView.text = text
            return
        }
        val readMore = context.getString(R.string.read_more)
        val shortText = SpannableStringBuilder(text.substring(0, limit).trimEnd() + "... ")
        val start = shortText.length
        shortText.append(readMore)
        shortText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                textView.text = text
            }
        }, start, shortText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = shortText
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** A red or green snackbar of up to three lines, by the colour resource given. */
    fun showSnackbar(view: View, message: String, context: Context, color: Int) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.maxLines = 3
        snackbar.view.setPadding(0, 0, 0, 0)
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        snackbar.show()
    }

    /**
     * A yes/no confirmation. The listener gets true for the positive button and false for the
     * negative one; either closes the dialog.
     */
    fun showLogoutDialog(
        title: String,
        message: String,
        context: Context,
        cancelable: Boolean = false,
        cancelOnTouchOutside: Boolean = false,
        positiveText: String,
        negativeText: String,
        listener: (Boolean) -> Unit
    ) {
        val dialog = Dialog(context, R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setContentView(AlertDialogBinding.inflate(LayoutInflater.from(context)).root)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.findViewById<TextView>(R.id.tvDialogTitle).text = title
        dialog.findViewById<TextView>(R.id.tvDialogMessage).text = message
        val yes = dialog.findViewById<TextView>(R.id.btnYes)
        yes.text = positiveText
        yes.setOnClickListener(DialogAcceptListener(listener, dialog))
        val no = dialog.findViewById<TextView>(R.id.btnNo)
        no.text = negativeText
        no.setOnClickListener(DialogDeclineListener(listener, dialog))
        dialog.show()
    }
}

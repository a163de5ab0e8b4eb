package com.dratevan.testing

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.ui.screen.account.SelectionActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts the API stand-in once per test run and points the app's HTTP client at it, waits for
 * the app's background work (network calls resume on the main looper), and does on a screen what
 * a user does (pick from a menu or a picker, confirm) or reads what it shows.
 */
object TestSupport {
    private val counter = AtomicInteger()

    /** The stand-in's base URL; starting it also sets the dratevan.api.url property. */
    val serverUrl: String by lazy { ApiServer.start() }

    /** An e-mail no other test of this run uses, since the server's state lives for the run. */
    fun uniqueEmail(name: String = "user"): String =
        "$name${counter.incrementAndGet()}.${System.nanoTime()}@example.com"

    /**
     * Runs the main looper, its clock moving on with the wait (so animations and delayed posts such
     * as a snackbar's end also happen), until the condition holds; fails after the timeout.
     */
    fun awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        serverUrl
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    /**
     * Each test gets a new Application from Robolectric, but some state outlives it: lifecycle keeps
     * the first test's Application in its static view-model factory (later view models would use
     * that test's prefs and session), and Material's snackbar queue keeps the last snackbar (one
     * left showing holds back the next test's). This rule starts the stand-in and drops both, before
     * and after each test.
     */
    class Fresh : ExternalResource() {
        override fun before() = reset()
        override fun after() = reset()

        private fun reset() {
            serverUrl
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
                .apply { isAccessible = true }.set(null, null)
            Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        }
    }

    /** The app of the running test. */
    val context: Application get() = RuntimeEnvironment.getApplication()

    /** Waits for the activity to start another one, and returns its intent. */
    fun awaitNextStarted(activity: Activity): Intent {
        var next: Intent? = null
        awaitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** The text of the snackbar the activity showed last (an older one may still be leaving), or null. */
    fun snackbarText(activity: Activity): String? {
        fun texts(view: View): List<String> = when {
            view.id == R.id.snackbar_text -> listOf((view as TextView).text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(activity.window.decorView).lastOrNull()
    }

    /**
     * Waits for the activity's snackbar to say the text, then lets it time out and leave, so that
     * the next one shows at once.
     */
    fun awaitSnackbar(activity: Activity, text: String) {
        awaitUntil { snackbarText(activity) == text }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /** The list's row at the position, once it is there; the list is laid out on a phone's screen. */
    fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        awaitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** Picks the item from the popup menu shown last. */
    fun chooseFromMenu(itemId: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    /** Answers yes in the confirmation dialog shown last. */
    fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
    }

    /** Opens the date picker behind a field and sets the date. */
    fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Opens the selection screen behind a field, picks the row at [position] and hands the result back. */
    fun pickRow(activity: Activity, field: View, position: Int = 0) {
        field.performClick()
        shadowOf(activity).nextStartedActivity
        val request = shadowOf(activity).nextStartedActivityForResult
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, request.intent).setup().get()
        awaitUntil { selection.adapter.itemCount > position }
        row(selection.binding.rvSelection, position).itemView.performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
    }
}

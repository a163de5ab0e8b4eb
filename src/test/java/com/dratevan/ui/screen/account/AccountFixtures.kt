package com.dratevan.ui.screen.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.dratevan.R
import com.dratevan.testing.TestSupport
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Accounts made straight on the API stand-in, and what the account screens show. */
object AccountFixtures {
    const val PASSWORD = "secret12"
    private val http = OkHttpClient()


    private fun call(route: String, fields: Array<out Pair<String, String>>): okhttp3.Response {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return http.newCall(Request.Builder().url(TestSupport.serverUrl + "api/" + route).post(form).build()).execute()
    }


    /** Posts form fields to a route of the stand-in and returns the status code. */
    fun post(route: String, vararg fields: Pair<String, String>): Int = call(route, fields).use { it.code }

    /** Posts form fields to a route of the stand-in and returns the answer. */
    fun postJson(route: String, vararg fields: Pair<String, String>) = call(route, fields).use { JSONObject(it.body!!.string()) }

    /** Signs an e-mail account up and, unless told not to, verifies it with the code it was sent. */
    fun emailAccount(email: String, verified: Boolean = true, firstName: String = "Ann") {
        post("signup", "firstName" to firstName, "lastName" to "Lee", "email" to email, "password" to PASSWORD)
        if (verified) {
            post("verify", "type" to "email", "emailOrPhone" to email, "tokenOrOtp" to ApiServer.lastCodeFor(email))
        }
    }

    /** A ten-digit phone number no other test of this run uses. */
    fun uniquePhone(): String = "55" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** Opens the date picker behind a field and sets the date. */
    fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Opens the selection screen behind a field, picks the row at [row] and hands the result back. */
    fun pickRow(activity: Activity, field: View, row: Int = 0) {
        field.performClick()
        shadowOf(activity).nextStartedActivity
        val request = shadowOf(activity).nextStartedActivityForResult
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, request.intent).setup().get()
        TestSupport.awaitUntil { selection.adapter.itemCount > row }
        val list = selection.findViewById<RecyclerView>(R.id.rvSelection)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(activity).receiveResult(request.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
    }

    /** The text of the snackbar the activity shows, or null. */
    fun snackbarText(activity: Activity): String? =
        activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Waits for the activity to start another one, and returns its intent. */
    fun awaitNextStarted(activity: Activity): Intent {
        var next: Intent? = null
        TestSupport.awaitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }
}

/*
 * Applies the result of deleting the chat channel at position to MessagesFragment. Progress shows
 * pbMessages. Failure hides it and shows a red snackbar with the error message. Success removes
 * the entry from the view model's channel list, hands that list to the adapter, refreshes the
 * empty state and shows a green confirmation snackbar.
 */
package app.messages.callbacks

import android.view.View
import android.widget.TextView
import app.util.ActivityUtils
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.MessagesChannel
import kotlin.jvm.internal.Intrinsics

class DeleteChannelHandler(
    val fragment: MessagesFragment,
    val position: Int,
) : (APIResult<*>) -> Unit {

    override fun invoke(result: APIResult<*>) {
        // requireContext and getString below throw when the fragment is not attached, so results
        // arriving after detachment are dropped.
        if (!fragment.isAdded) return
        when (result) {
            is APIResult.InProgress -> {
                fragment.binding.pbMessages.visibility = View.VISIBLE
            }
            is APIResult.Failure -> {
                fragment.binding.pbMessages.visibility = View.GONE
                if (fragment.activity != null && fragment.isAdded) {
                    val root = fragment.binding.root
                    val message = result.message.toString()
                    val context = fragment.requireContext()
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    // The tint list returned by snackbarTint, built from the red color resource,
                    // becomes the snackbar's background.
                    val tint = ActivityUtils.snackbarTint(textView, 3, context, R.color.red)
                    snackbar.view.backgroundTintList = tint
                    snackbar.show()
                }
                Intrinsics.stringPlus("DELETE_Failure : ", result.message)
            }
            is APIResult.Success -> {
                fragment.binding.pbMessages.visibility = View.GONE
                // Removes by the index captured at long-click time, so the list must not have been
                // reordered or shrunk since then; an out-of-range position throws, as does a null
                // list.
                fragment.viewModel.channels.value!!.removeAt(position)
                fragment.adapter
                    .apply {
                        // The cast assumes the LiveData holds an ArrayList; any other list type
                        // throws ClassCastException.
                        messages =
                            fragment.viewModel.channels.value as ArrayList<MessagesChannel>
                    }.notifyDataSetChanged()

                // A list left empty by the removal switches on the no-messages text.
                fragment.updateEmptyState(fragment.viewModel.channels.value!!.size == 0)
                if (fragment.activity != null && fragment.isAdded) {
                    val root = fragment.binding.root
                    val message = fragment.getString(R.string.chat_delete_successfully)
                    val context = fragment.requireContext()
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    val tint = ActivityUtils.snackbarTint(textView, 3, context, R.color.green)
                    snackbar.view.backgroundTintList = tint
                    snackbar.show()
                }
                Intrinsics.stringPlus("DELETE_Success : ", result.message)
            }
        }
    }
}

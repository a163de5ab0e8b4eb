/*
 * Callback that ignores every message, flag and list it receives.
 */
package app.ui.account.callbacks

import java.util.ArrayList

object EmptyLoginHandler : (String, Boolean, ArrayList<*>) -> Unit {
    override fun invoke(message: String, success: Boolean, items: ArrayList<*>) {
    }
}

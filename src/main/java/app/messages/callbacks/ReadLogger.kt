/*
 * Receives the result of readChannel from ChatReadHandler. Progress is ignored, while success and
 * failure each combine their message with a label naming the outcome.
 */
package app.messages.callbacks

import com.dratevan.data.entity.APIResult
import kotlin.jvm.internal.Intrinsics

object ReadLogger : (APIResult<*>) -> Unit {
    override fun invoke(result: APIResult<*>) {
        when (result) {
            is APIResult.Success ->
                Intrinsics.stringPlus("READ_Success : ", result.message)
            is APIResult.InProgress -> Unit
            is APIResult.Failure ->
                Intrinsics.stringPlus("READ_Failure : ", result.message)
        }
    }
}

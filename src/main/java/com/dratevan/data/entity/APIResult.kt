/*
 * API call state: typed success, failure with an ErrorType, or in progress.
 */
package com.dratevan.data.entity

import app.model.enums.ErrorType

sealed class APIResult<out T> {
    data class Success<out T>(val data: T, val message: String?) : APIResult<T>()
    data class Failure(val code: ErrorType, val message: String? = null) : APIResult<Nothing>()
    object InProgress : APIResult<Nothing>()
}

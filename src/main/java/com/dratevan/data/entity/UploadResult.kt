/*
 * Reports an upload's outcome: its data and message on success, an error type on failure, or
 * progress so far.
 */
package com.dratevan.data.entity

import app.model.enums.ErrorType

sealed class UploadResult<out T> {
    data class Success<out T>(val data: T, val message: String?) : UploadResult<T>()
    data class Failure(val code: ErrorType, val message: String? = null) : UploadResult<Nothing>()
    data class InProgress(var progress: Int = 0) : UploadResult<Nothing>()
}

/*
 * Raw API reply: numeric status, untyped content and optional message.
 */
package com.dratevan.data.entity

data class APIResponse(
    val status: Int,
    val content: Any?,
    val message: String?
)

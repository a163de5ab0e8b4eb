/*
 * Marker interface, plus the login callback type taking message, success flag and user.
 */
package app.common

import com.dratevan.data.entity.User

// Marker interface.
interface Callback

typealias LoginCallback = (String, Boolean, User) -> Unit

/*
 * Hands account creation to the view model's repository, passing the message-and-flag callback
 * through untouched.
 */
package app.viewmodel

import com.dratevan.data.entity.User

suspend fun createAccount(viewModel: AccountViewModel,
                          user: User,
                          callback: (String, Boolean) -> Unit
) = viewModel.userRepository.createAccount(user, callback)

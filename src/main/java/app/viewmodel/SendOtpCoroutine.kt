/*
 * Asks the session view model's repository to send a one-time code to the given mobile number.
 */
package app.viewmodel

suspend fun sendOtp(
    viewModel: SessionViewModel,
    fullMobile:String,
    countryCode:String,
    callback: (String, Boolean) -> Unit
) = viewModel.repository.sendOtp(fullMobile, countryCode,callback)

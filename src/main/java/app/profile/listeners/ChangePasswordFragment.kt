/*
 * Fragment screen for changing the account password. On view creation it gets an AccountViewModel
 * scoped to this fragment, shows a progress dialog and asks the view model for the current user.
 * ChangePasswordStateHandler takes that result, dismisses the dialog and reveals the form. The
 * fields are public so that the separate handler classes can read and change binding, viewModel
 * and loadingDialog.
 */
package app.profile.listeners

import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dratevan.R
import com.dratevan.data.entity.User
import app.databinding.LayoutChangePasswordBinding
import app.util.ClientFactory
import app.viewmodel.AccountViewModel

class ChangePasswordFragment : Fragment() {
    var binding: LayoutChangePasswordBinding? = null
    @JvmField var viewModel:AccountViewModel?=null;
    var user = User()
    var loadingDialog: Dialog? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = layoutInflater.inflate(R.layout.layout_change_password, container, false)
        binding = LayoutChangePasswordBinding.bind(rootView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment as the owner gives it its own AccountViewModel instance, which the
        // handlers reach through the viewModel field.
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        val prefs: SharedPreferences =
            requireActivity().getSharedPreferences("Dratevan", MODE_PRIVATE)
        val editor: Editor = prefs.edit()
        editor.apply()
        // The dialog stays up until ChangePasswordStateHandler dismisses it on Success or Failure.
        // It stays null if the fragment has no context.
        loadingDialog =context?.let {
                ClientFactory.createProgressDialog(it) }
        loadingDialog?.show()
        // The handler's invoke is passed as the callback, so state updates for this request go to
        // ChangePasswordStateHandler, which needs binding to be set already.
        viewModel!!.getCurrentUser(ChangePasswordStateHandler(this)::invoke)
        binding!!.btnChangePassword.setOnClickListener(PasswordChangeClickListener(this))
    }

    companion object {
        private const val EMPTY_INT = 0
    }
}

package app.ui.account.callbacks;

import com.dratevan.R;
import com.dratevan.data.entity.User;
import com.dratevan.ui.screen.account.LoginActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import auth.provider.LoginProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

/**
 * Receives the Graph "me" profile of the Facebook login and passes its fields on to the login
 * callback, through the activity's user. A profile without an e-mail asks for one first.
 */
public final class LoginCallbackHandler implements GraphRequest.GraphJSONObjectCallback {
    public final LoginActivity activity;
    public final LoginResult authHelper;
    public final Function3<String, Boolean, User, Unit> loginViewModel;

    public LoginCallbackHandler(LoginActivity loginActivity, LoginResult authHelper, Function3<String, Boolean, User, Unit> loginViewModel) {
        this.activity = loginActivity;
        this.authHelper = authHelper;
        this.loginViewModel = loginViewModel;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        User user = this.activity.getUser();
        // No profile came back: the callback reports the failure.
        if (object == null) {
            this.loginViewModel.invoke(this.activity.getString(R.string.err_message), false, user);
            return;
        }
        user.setSocialId(object.optString("id"));
        user.setFirstName(object.optString("first_name"));
        user.setLastName(object.optString("last_name"));
        user.setEmail(object.optString("email"));
        user.setSocialType(LoginProvider.facebook.toString());
        // EmailDialogClickListener continues the login once an address is typed.
        if (user.getEmail().isEmpty()) {
            this.activity.showEmailInputDialog();
        } else {
            this.loginViewModel.invoke("", true, user);
        }
    }
}

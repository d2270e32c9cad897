/*
 * Turns the server's JSON replies to the member calls into toasts and stored member data on the
 * screen that made the call. The action fixed at construction picks the branch: 0 and 1 share the
 * sign-in path and differ only in the failure text, 2 reports a key request, and any other value
 * is treated as a password change on a SettingsFragment. The fragment is cast to the type the
 * action expects, so the two constructor arguments must match. Success means a positive
 * "resultCode", and a missing code reads as 0, so it counts as failure.
 */
package app.listener;

import androidx.fragment.app.Fragment;

import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.casino.ui.SettingsFragment;
import com.galnerex.belsator.predictor.R;

import network.ResponseCallback;
import util.ViewUtil;

import org.json.JSONObject;

/**
 * Replies of the member calls. Kind 0: /login, kind 1: /register, kind 2: /key (LoginFragment);
 * kind 3: /change/password (SettingsFragment).
 */
public final class AccountResponseHandler implements ResponseCallback {
    /**
     * Held as a plain Fragment and cast per action in onResponse and onError.
     */
    public final Fragment fragment;
    public final int action;

    public AccountResponseHandler(
        final Fragment fragment,
        final int action
    ) {
        this.fragment = fragment;
        this.action = action;
    }

    /** A member signed in: the member data is stored, which the drawer header and AppConfig follow. */
    private final void onSignInResponse(final LoginFragment loginFragment, final JSONObject response, final int failMessage) {
        // On success the member fields are written to the preferences, with missing ones stored as
        // empty strings, and the failed-try counter is reset to "0".
        if(response.optInt("resultCode") > 0) {
            ViewUtil.setPreference("member_type", response.optString("memberType", ""));
            ViewUtil.setPreference("nickname", response.optString("nickname", ""));
            ViewUtil.setPreference("expiry_date", response.optString("expiryDate", ""));
            ViewUtil.setPreference("email", response.optString("email", ""));
            ViewUtil.setPreference("try_login_count", "0");

            loginFragment.showMessage(loginFragment.p(R.string.login_success, response.optString("nickname", "")));
        } else
            loginFragment.showMessage(loginFragment.o(failMessage));

        // Both buttons are enabled again after success and failure alike, so the user can try once
        // more; onError does the same for actions 0 and 1.
        loginFragment.binding.loginButton.setEnabled(true);
        loginFragment.binding.registerButton.setEnabled(true);
    }

    private final void onKeyResponse(final LoginFragment loginFragment, final JSONObject response) {
        // The success text names the fragment's keyEmail, which is the address the key was asked
        // for.
        if(response.optInt("resultCode") > 0)
            loginFragment.showMessage(loginFragment.p(R.string.key_sent, loginFragment.keyEmail));
        else
            loginFragment.showMessage(loginFragment.o(R.string.member_not_found));
    }

    private final void onChangePasswordResponse(final SettingsFragment settingsFragment, final JSONObject response) {
        if(response.optInt("resultCode") > 0)
            settingsFragment.showMessage(settingsFragment.o(R.string.change_password_success));
        else
            settingsFragment.showMessage(settingsFragment.o(R.string.change_password_fail));
    }

    @Override
    public final void onResponse(final JSONObject response) {
        switch(action) {
            case 0: {
                onSignInResponse((LoginFragment) fragment, response, R.string.login_fail);

                break;
            }
            case 1: {
                onSignInResponse((LoginFragment) fragment, response, R.string.register_fail);

                break;
            }
            case 2: {
                onKeyResponse((LoginFragment) fragment, response);

                break;
            }
            // Every action other than 0, 1 and 2 lands here, so the fragment has to be a
            // SettingsFragment or the cast throws ClassCastException.
            default: {
                onChangePasswordResponse((SettingsFragment) fragment, response);

                break;
            }
        }
    }

    @Override
    public final void onError() {
        switch(action) {
            case 0:
            case 1: {
                final LoginFragment loginFragment = (LoginFragment) fragment;
                loginFragment.showMessage(loginFragment.o(R.string.internet_error));
                loginFragment.binding.loginButton.setEnabled(true);
                loginFragment.binding.registerButton.setEnabled(true);

                break;
            }
            // A key request leaves the buttons alone, as onKeyResponse does.
            case 2: {
                final LoginFragment loginFragment = (LoginFragment) fragment;
                loginFragment.showMessage(loginFragment.o(R.string.internet_error));

                break;
            }
            // A network error during a password change shows the same text as a refused change.
            default: {
                final SettingsFragment settingsFragment = (SettingsFragment) fragment;
                settingsFragment.showMessage(settingsFragment.o(R.string.change_password_fail));

                break;
            }
        }
    }
}

/*
 * Handles three buttons on a login screen, chosen by the action code: 0 logs in, 1 registers, and
 * any other value opens the platform account chooser. Login and registration share an attempt
 * throttle kept in preferences under try_login_count and try_login_time. Both disable the two
 * buttons while working and re-enable them on every validation failure. Each builds an XML-like
 * member document and encrypts it with a fresh 32-character key that also becomes
 * SecureSession.secureKey for later requests. It then posts the ciphertext and the key, leaving
 * the reply to a callback on the fragment.
 */
package app.listener;

import android.accounts.AccountManager;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.belsator.predictor.R;

import security.SecureSession;
import network.HttpService;
import util.ViewUtil;
import http.HttpRequest;
import common.DateUtil;
import config.AppConfig;

import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    /**
     * 0 for login, 1 for registration, anything else for account selection.
     */
    public final int action;

    public LoginClickListener(
        final LoginFragment fragment,
        final int action
    ) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * Throttles, validates email and password, checks connectivity, then posts the encrypted login
     * document to /login, where loginCallback receives the reply. Any exception ends the method
     * without a message.
     */
    private final void onLoginClick(final LoginFragment loginFragment) {
        try {
            // For example, with 2 stored, this press counts as the third and the timed lock below
            // applies.
            final Integer tryLoginCount = Integer.valueOf(ViewUtil.getPreference(
                "try_login_count",
                "0"
            ));

            ViewUtil.setPreference(
                "try_login_count",
                String.valueOf(tryLoginCount + 1)
            );

            // From the third attempt on, a try within lockMinutes of the previous one is refused
            if(tryLoginCount + 1 >= 3) {
                // Zero when no attempt time is stored, which lets the first timed check pass.
                final Long tryLoginTime = Long.valueOf(ViewUtil.getPreference(
                    "try_login_time",
                    "0"
                ));
                final Long currentTime = System.currentTimeMillis();

                // With lockMinutes 10 the window is 600000 ms. A press within that time of the
                // previous one is refused.
                if(currentTime - tryLoginTime < (60 * 1000 * loginFragment.lockMinutes)) {
                    // Refusing also moves the window forward, so the lock lasts until a full quiet
                    // period has passed.
                    ViewUtil.setPreference(
                        "try_login_time",
                        String.valueOf(System.currentTimeMillis())
                    );

                    loginFragment.showMessage(loginFragment.p(
                        R.string.try_error,
                        loginFragment.lockMinutes
                    ));

                    return;
                } else
                    ViewUtil.setPreference(
                        "try_login_count",
                        "0"
                    );
            }

            // Stamped for every attempt that passes the throttle, including ones that then fail
            // validation below.
            ViewUtil.setPreference(
                "try_login_time",
                String.valueOf(System.currentTimeMillis())
            );

            // Both buttons are turned off before checking input. Every early return below turns
            // them back on, and on the request path this method leaves them off.
            loginFragment.binding.loginButton.setEnabled(false);
            loginFragment.binding.registerButton.setEnabled(false);

            // A random UUID string has 36 characters in 8-4-4-4-12 groups. The first 32 keep all
            // four hyphens and the first 8 of the last 12 hex digits.
            final String secureKey = UUID.randomUUID().toString().substring(0, 32);
            // Stored before any validation, so even a rejected login replaces the session key used
            // by later encrypted requests such as the password change.
            SecureSession.secureKey = secureKey;

            final String email = loginFragment.binding.emailInput.getText().toString();
            // Unlike the key dialog, the text is not trimmed before it is checked or sent.
            if(email == null ||
            email.trim().length() == 0 ||
            !DateUtil.isEmail(email)) {
                loginFragment.showMessage(loginFragment.o(R.string.mail_error));
                loginFragment.binding.loginButton.setEnabled(true);
                loginFragment.binding.registerButton.setEnabled(true);

                return;
            }

            final String password = loginFragment.binding.passwordInput.getText().toString();
            // Needs at least 3 non-space characters. The untrimmed password is what gets sent.
            if(password == null ||
            password.trim().length() < 3) {
                loginFragment.showMessage(loginFragment.o(R.string.password_error));
                loginFragment.binding.loginButton.setEnabled(true);
                loginFragment.binding.registerButton.setEnabled(true);

                return;
            }

            // Connectivity is checked only after local validation, so input errors are reported
            // first.
            if(LoginFragment.isOffline()) {
                loginFragment.showMessage(loginFragment.o(R.string.internet_error));
                loginFragment.binding.loginButton.setEnabled(true);
                loginFragment.binding.registerButton.setEnabled(true);

                return;
            }

            final String androidId = Settings.Secure.getString(
                loginFragment.k().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            // ICU default time zone ID, for example Europe/Berlin.
            final String timeZone = TimeZone.getDefault().getID();
            // Locale.toString gives forms such as en_US for a plain language and country locale.
            String language = Locale.getDefault().toString();
            final int resultCode = AppConfig.resultCode;
            // Falls back to an empty string when no push token is saved, whereas registration
            // refuses to go on in that case.
            final String pushKey = ViewUtil.getPreference(
                "push_token",
                ""
            );
            final String androidUpdateDate = DateUtil.now();

            // Only email and password are HTML-escaped; the other values are inserted as read.
            final String message = "<com.galnerex.casino.pojo.Member> \n" +
            "\t<email>" + TextUtils.htmlEncode(email) + "</email>\n" +
            "\t\t<password>" + TextUtils.htmlEncode(password) + "</password>\n" +
            "\t\t<androidId>" + androidId + "</androidId>\n" +
            "\t\t<timeZone>" + timeZone + "</timeZone>\n" +
            "\t\t<language>" + language + "</language>\n" +
            "\t\t<resultCode>" + resultCode + "</resultCode>\n" +
            "\t\t<pushKey>" + pushKey + "</pushKey>\n" +
            "\t\t<androidUpdateDate>" + androidUpdateDate + "</androidUpdateDate>\n" +
            "</com.galnerex.casino.pojo.Member>";
            final String enc = SecureSession.encrypt(
                message,
                secureKey
            );

            final TreeMap<String, String> parameters = new TreeMap<String, String>();
            parameters.put("xmlMessage", enc);
            // The key is sent beside the ciphertext it encrypted.
            parameters.put("secureKey", secureKey);

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = loginFragment.loginCallback;
            request.post(AppConfig.baseUrl.concat("/login"), parameters);
        } catch(final Exception ex) {
        }
    }

    /**
     * Applies the same throttle as login, with its own lockout text. It then validates email,
     * matching passwords, nickname, connectivity and a saved push token before posting the
     * encrypted registration document to /register, where registerCallback receives the reply.
     */
    private final void onRegisterClick(final LoginFragment loginFragment) {
        try {
            final Integer tryLoginCount = Integer.valueOf(ViewUtil.getPreference(
                "try_login_count",
                "0"
            ));

            ViewUtil.setPreference(
                "try_login_count",
                String.valueOf(tryLoginCount + 1)
            );

            // From the third attempt on, a try within lockMinutes of the previous one is refused
            if(tryLoginCount + 1 >= 3) {
                final Long tryLoginTime = Long.valueOf(ViewUtil.getPreference(
                    "try_login_time",
                    "0"
                ));
                final Long currentTime = System.currentTimeMillis();

                if(currentTime - tryLoginTime < (60 * 1000 * loginFragment.lockMinutes)) {
                    ViewUtil.setPreference(
                        "try_login_time",
                        String.valueOf(System.currentTimeMillis())
                    );

                    // The counter and time are shared with login, so failed logins also count
                    // toward locking registration, and the reverse.
                    loginFragment.showMessage(loginFragment.p(
                        R.string.register_try_error,
                        loginFragment.lockMinutes
                    ));

                    return;
                } else
                    ViewUtil.setPreference(
                        "try_login_count",
                        "0"
                    );
            }

            ViewUtil.setPreference(
                "try_login_time",
                String.valueOf(System.currentTimeMillis())
            );

            // Disabled as a pair. Each rejection below restores both.
            loginFragment.binding.registerButton.setEnabled(false);
            loginFragment.binding.loginButton.setEnabled(false);

            final String email = loginFragment.binding.emailInput.getText().toString();
            if(email == null ||
            email.trim().length() == 0 ||
            !DateUtil.isEmail(email)) {
                loginFragment.showMessage(loginFragment.o(R.string.mail_error));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            final String password = loginFragment.binding.passwordInput.getText().toString();
            final String passwordConfirm = loginFragment.binding.passwordConfirmInput.getText().toString();
            // Both fields need 3 non-space characters before they are compared.
            if(password == null ||
            password.trim().length() < 3 ||
            passwordConfirm == null ||
            passwordConfirm.trim().length() < 3) {
                loginFragment.showMessage(loginFragment.o(R.string.password_error));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            // Compared after trimming, so "pass " and "pass" match. The untrimmed first field is
            // sent.
            if(!password.trim().equals(passwordConfirm.trim())) {
                loginFragment.showMessage(loginFragment.o(R.string.password_confirm_fail));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            final String nickname = loginFragment.binding.nicknameInput.getText().toString();
            // The nickname only needs one non-space character.
            if(nickname == null ||
            nickname.trim().length() == 0) {
                loginFragment.showMessage(loginFragment.o(R.string.nickname_error));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            if(LoginFragment.isOffline()) {
                loginFragment.showMessage(loginFragment.o(R.string.internet_error));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            // Read with a null default, so the check below catches both a missing token and an
            // empty one.
            final String pushKey = ViewUtil.getPreference(
                "push_token",
                null
            );

            if(pushKey == null ||
            pushKey.trim().length() == 0) {
                loginFragment.showMessage(loginFragment.o(R.string.push_token_error));
                loginFragment.binding.registerButton.setEnabled(true);
                loginFragment.binding.loginButton.setEnabled(true);

                return;
            }

            final String androidId = Settings.Secure.getString(
                loginFragment.k().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            final String timeZone = TimeZone.getDefault().getID();
            // Built as language_COUNTRY, for example en_US. A locale without a country yields a
            // trailing underscore such as en_.
            final String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
            final int resultCode = AppConfig.resultCode;
            final String androidUpdateDate = DateUtil.now();

            // Here the key is generated only after every check passes, so a rejected registration
            // leaves the previous session key in place.
            final String secureKey = UUID.randomUUID().toString().substring(0, 32);
            SecureSession.secureKey = secureKey;

            // Email, password and nickname are HTML-escaped; the device values are inserted as
            // read.
            final String message = "<com.galnerex.casino.pojo.Member> \n" +
            "\t<email>" + TextUtils.htmlEncode(email) + "</email>\n" +
            "\t\t<password>" + TextUtils.htmlEncode(password) + "</password>\n" +
            "\t\t<nickname>" + TextUtils.htmlEncode(nickname) + "</nickname>\n" +
            "\t\t<timeZone>" + timeZone + "</timeZone>\n" +
            "\t\t<language>" + language + "</language>\n" +
            "\t\t<androidId>" + androidId + "</androidId>\n" +
            "\t\t<resultCode>" + resultCode + "</resultCode>\n" +
            "\t\t<pushKey>" + pushKey+ "</pushKey>\n" +
            "\t\t<androidUpdateDate>" + androidUpdateDate + "</androidUpdateDate>\n" +
            "</com.galnerex.casino.pojo.Member>";
            final String enc = SecureSession.encrypt(
                message,
                secureKey
            );

            final TreeMap<String, String> parameters = new TreeMap<String, String>();
            parameters.put("xmlMessage", enc);
            parameters.put("secureKey", secureKey);

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = loginFragment.registerCallback;
            request.post(AppConfig.baseUrl.concat("/register"), parameters);
        } catch(final Exception ex) {
        }
    }

    /**
     * Dispatches on action only; the clicked view is not used.
     */
    @Override
    public final void onClick(final View view) {
        switch(action) {
            case 0: {
                final LoginFragment loginFragment = fragment;
                onLoginClick(loginFragment);

                break;
            }
            case 1: {
                final LoginFragment loginFragment = fragment;
                onRegisterClick(loginFragment);

                break;
            }
            default: {
                final LoginFragment loginFragment = fragment;

                // Builds the platform account chooser intent limited to the com.google account
                // type, with no preselected, allowed or excluded accounts. The intent is passed to
                // the fragment's accountPicker.
                final Intent intent = AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    new String[] { "com.google" },
                    null,
                    null,
                    null,
                    null
                );
                loginFragment.accountPicker.a(intent);

                break;
            }
        }
    }
}

/*
 * Handles the positive button of three dialogs, picking one by the action code given at
 * construction. Code 0 asks the server for a key by email from a login screen. Code 1 sends an
 * encrypted password change from a settings screen. Any other value inserts a new table row and
 * refreshes a table screen's spinner. onClick casts the fragment and target fields to the types
 * each handler needs, so the caller must pair the action with a matching fragment and a View or
 * binding. Both network paths post a key-sorted parameter map through the shared HTTP service and
 * leave the reply to a callback held by the fragment.
 */
package app.listener;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.casino.ui.SettingsFragment;
import com.galnerex.belsator.predictor.R;
import com.galnerex.belsator.predictor.ui.home.TableFragment;

import security.SecureSession;
import binding.NoteDialogBinding;
import model.SicboTable;
import network.HttpService;
import util.ViewUtil;
import http.HttpRequest;
import common.DateUtil;
import config.AppConfig;
import prefs.PreferenceStore;
import app.belsator.db.BelsatorRepository;

import java.util.TreeMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Owning screen. onClick casts it to LoginFragment, SettingsFragment or TableFragment by
     * action, so a mismatched pairing throws ClassCastException when the button is pressed.
     */
    public final Fragment fragment;
    /**
     * Dialog content: a View holding the input fields for actions 0 and 1, and a NoteDialogBinding
     * for every other action.
     */
    public final Object target;
    /**
     * Selects the handler. 0 and 1 choose fixed dialogs; any other value falls through to the
     * add-table handler.
     */
    public final int action;

    public DialogClickListener(
        final Fragment fragment,
        final Object target,
        final int action
    ) {
        this.fragment = fragment;
        this.target = target;
        this.action = action;
    }

    /**
     * Validates the typed email, applies the attempt throttle shared through preferences,
     * remembers the address on the fragment and posts it to the key endpoint, where keyCallback
     * takes the reply.
     */
    private final void onGetMailDialogPositive(
        final DialogInterface dialog,
        final LoginFragment fragment,
        final View view
    ) {
        final EditText emailView = (EditText) view.findViewById(R.id.email);
        // Trimmed before validation, so the address that is stored and sent has no surrounding
        // spaces.
        final String email = emailView.getText().toString().trim();

        if(email == null ||
        email.trim().length() == 0 ||
        !DateUtil.isEmail(email)) {
            // Rejected input only shows a short toast. The return comes before the attempt counter
            // is read, so a bad address does not count as a try.
            Toast.makeText(
                fragment.i(),
                R.string.mail_error,
                Toast.LENGTH_SHORT
            ).show();

            return;
        }

        // The counter is kept as a string, and a missing value reads as 0. It is raised before the
        // lock check, so refused tries count too. For example, with 2 stored, this press becomes
        // the third and the time check below decides whether it goes ahead.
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
            // Epoch milliseconds of the previous accepted or refused try. The 0 default makes the
            // elapsed time huge, so a first timed check passes.
            final Long tryLoginTime = Long.valueOf(ViewUtil.getPreference(
                "try_login_time",
                "0"
            ));
            final Long currentTime = System.currentTimeMillis();

            // The window is lockMinutes converted to milliseconds. With lockMinutes 5 the window
            // is 300000 ms, so a try 2 minutes after the last one is refused.
            if(currentTime - tryLoginTime < (60 * 1000 * fragment.lockMinutes)) {
                // A refused try also restarts the window, so repeated presses keep the lock in
                // place until the user waits a full period without trying.
                ViewUtil.setPreference(
                    "try_login_time",
                    String.valueOf(System.currentTimeMillis())
                );

                fragment.showMessage(fragment.p(
                    R.string.try_error,
                    fragment.lockMinutes
                ));

                return;
            } else
                ViewUtil.setPreference(
                    "try_login_count",
                    "0"
                );
        }

        // Every try that passes the throttle records its time. That time becomes the reference for
        // the next check.
        ViewUtil.setPreference(
            "try_login_time",
            String.valueOf(System.currentTimeMillis())
        );

        // Held on the fragment so the address is still available when keyCallback handles the
        // server reply.
        fragment.keyEmail = email;

        // TreeMap keeps the parameters ordered by key name.
        final TreeMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("email", email);

        final HttpRequest request = HttpService.instance.newRequest();
        request.callback = fragment.keyCallback;
        request.post(AppConfig.baseUrl.concat("/key"), parameters);
    }

    /**
     * Checks both password fields, then sends the new password with the stored email and the
     * device's Android ID to the change-password endpoint. They travel inside an XML-like member
     * document encrypted with the session key.
     */
    private final void onGetPassDialogPositive(
        final DialogInterface dialog,
        final SettingsFragment fragment,
        final View view
    ) {
        final EditText passwordView = (EditText) view.findViewById(R.id.password);
        final EditText passwordConfirmView = (EditText) view.findViewById(R.id.password_confirm);

        final String password = passwordView.getText().toString();
        final String passwordConfirm = passwordConfirmView.getText().toString();

        // Each field needs at least 3 non-space characters. "ab  " fails and "abc" passes.
        if(password == null ||
        password.trim().length() < 3 ||
        passwordConfirm == null ||
        passwordConfirm.trim().length() < 3) {
            fragment.showMessage(fragment.o(R.string.password_error));

            return;
        }

        // Compared after trimming, so "abc " matches "abc". The untrimmed first field is what gets
        // stored and sent.
        if(!password.trim().equals(passwordConfirm.trim())) {
            fragment.showMessage(fragment.o(R.string.password_confirm_fail));

            return;
        }

        fragment.newPassword = password;

        try {
            // Email saved in the preference store. With no saved value the empty default is sent.
            final String email = PreferenceStore.getString(
                "email",
                ""
            );
            final String androidId = Settings.Secure.getString(
                fragment.k().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            // Email and password go through htmlEncode so characters such as < or & cannot break
            // the markup. The Android ID is inserted as read.
            final String message = "<com.galnerex.casino.pojo.Member> \n" +
            "\t<email>" + TextUtils.htmlEncode(email) + "</email>\n" +
            "\t<password>" + TextUtils.htmlEncode(fragment.newPassword) + "</password>\n" +
            "\t\t<androidId>" + androidId + "</androidId>\n" +
            "</com.galnerex.casino.pojo.Member>";
            // Uses the static SecureSession.secureKey, whatever login, registration or a point
            // request last stored there.
            final String enc = SecureSession.encrypt(
                message,
                SecureSession.secureKey
            );

            final TreeMap<String, String> parameters = new TreeMap<String, String>();
            // Only the email travels in plain form beside the ciphertext. Unlike login, the key
            // itself is not included.
            parameters.put("xmlMessage", enc);
            parameters.put("email", email);

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = fragment.changePasswordCallback;
            request.post(AppConfig.baseUrl.concat("/change/password"), parameters);
        } catch(final Exception ex) {
            fragment.showMessage(fragment.o(R.string.change_password_fail));
        }
    }

    /**
     * Creates a table row for the current casino from the name typed in the note dialog. It then
     * reloads the spinner from the database and selects the new entry.
     */
    private final void onAddTableDialogPositive(
        final DialogInterface dialog,
        final TableFragment fragment,
        final NoteDialogBinding views
    ) {
        final String name = ((EditText) views.nameInput).getText().toString();

        // A blank or whitespace-only name shows a toast and inserts nothing.
        if(name == null ||
        name.trim().length() == 0) {
            Toast.makeText(
                fragment.P(),
                R.string.add_table_fail,
                Toast.LENGTH_SHORT
            ).show();

            return;
        }

        // The SicboTable object only gathers the values. The row itself is written from the
        // ContentValues below.
        final SicboTable table = new SicboTable();
        table.inputDate = DateUtil.now();
        table.name = name;
        table.casinoId = fragment.bettingSettings.id;

        final BelsatorRepository repository = fragment.repository;
        final ContentValues values = new ContentValues();
        values.put("name", table.name);
        values.put("casino_id", table.casinoId);
        values.put("input_date", table.inputDate);
        // New rows start with send_result set to N.
        values.put("send_result", "N");

        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so the view is refreshed
        // only after a successful insert.
        if(repository.dbHelper.getWritableDatabase().insert("belsator_table", null, values) > 0L) {
            ((EditText) views.nameInput).setText("");

            final long casinoId = fragment.bettingSettings.id;
            // Reloads every table of this casino in ascending _id order. The newest row has the
            // highest _id, so it normally comes last.
            final Cursor cursor = fragment.repository.dbHelper.getReadableDatabase().rawQuery(
                "SELECT a.* FROM belsator_table a   WHERE a.casino_id = " + casinoId + " order by a._id asc  ",
                null
            );
            // CursorAdapter.changeCursor swaps in the new cursor and closes the previous one.
            fragment.spinnerAdapter.changeCursor(
                cursor
            );
            fragment.spinnerAdapter.notifyDataSetChanged();
            // Hides the empty-state text now that at least one table exists and shows the content
            // instead.
            fragment.binding.disclaimerText.setVisibility(View.GONE);
            fragment.binding.contentLayout.setVisibility(View.VISIBLE);

            // Selects the last position, which is the table just added. With 4 rows this is
            // position 3.
            fragment.headerSpinner.setSelection(cursor.getCount() - 1);
        }
    }

    /**
     * Routes by action alone. The which argument is not read, so any button this listener is
     * attached to runs the same handler.
     */
    @Override
    public final void onClick(
        final DialogInterface dialog,
        final int which
    ) {
        switch(action) {
            case 0: {
                onGetMailDialogPositive(
                    dialog,
                    (LoginFragment) fragment,
                    (View) target
                );

                break;
            }
            case 1: {
                onGetPassDialogPositive(
                    dialog,
                    (SettingsFragment) fragment,
                    (View) target
                );

                break;
            }
            default: {
                onAddTableDialogPositive(
                    dialog,
                    (TableFragment) fragment,
                    (NoteDialogBinding) target
                );

                break;
            }
        }
    }
}

package base;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;

import com.galnerex.casino.R;
import com.galnerex.casino.ui.SettingsFragment;

import prefs.PreferenceRegistry;

/**
 * Taps on the settings entries: "change_password" opens the dialog for the new password, whose OK
 * sends it (DialogClickListener kind 1). The switches store themselves.
 */
public final class ChangeListener implements PreferenceRegistry.OnPreferenceTreeClickListener {

    public final SettingsFragment fragment;

    public ChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (!"change_password".equals(preference.key)) {
            return false;
        }
        View view = LayoutInflater.from(this.fragment.requireContext()).inflate(R.layout.dialog_change_password, null);
        new AlertDialog.Builder(this.fragment.requireContext())
                .setTitle(preference.title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}

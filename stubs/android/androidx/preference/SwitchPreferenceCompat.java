// Stand-in for androidx.preference.SwitchPreferenceCompat: an on/off entry that stores its value
// under its key. Joining the registry stores the default when no value is stored yet, as the
// library does.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import prefs.PreferenceRegistry;

public class SwitchPreferenceCompat extends Preference {

    @Override
    public void j(PreferenceRegistry registry) {
        super.j(registry);
        if (!registry.preferences.contains(this.key)) {
            this.persistBoolean(Boolean.parseBoolean(this.defaultValue));
        }
    }

    public boolean isChecked() {
        return this.registry.preferences.getBoolean(this.key, Boolean.parseBoolean(this.defaultValue));
    }

    public void persistBoolean(boolean value) {
        SharedPreferences.Editor editor = this.registry.getEditor();
        editor.putBoolean(this.key, value);
        if (!this.registry.noCommit) {
            editor.apply();
        }
    }

    @Override
    public View getView(Context context) {
        Switch view = new Switch(context);
        view.setText(this.title);
        view.setPadding(32, 32, 32, 32);
        view.setChecked(this.isChecked());
        view.setOnCheckedChangeListener((button, checked) -> this.persistBoolean(checked));
        return view;
    }
}

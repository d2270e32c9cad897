package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

/**
 * Stores the values of a settings screen's entries in the default preferences, the ones the
 * screens read, and knows the screen shown and who hears a tap on an entry.
 */
public final class PreferenceRegistry {

    public interface OnPreferenceTreeClickListener {
        boolean onPreferenceTreeClick(Preference preference);
    }

    public final SharedPreferences preferences;
    /** While set, the entries write into one editor, which the caller applies. */
    public boolean noCommit;
    public SharedPreferences.Editor editor;
    public PreferenceGroup currentScreen;
    public OnPreferenceTreeClickListener clickListener;

    public PreferenceRegistry(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences.Editor getEditor() {
        if (!this.noCommit) {
            return this.preferences.edit();
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        return this.editor;
    }
}

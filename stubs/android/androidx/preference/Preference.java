// Stand-in for androidx.preference.Preference: one entry of a settings screen, with the key, title,
// summary and default value the preference XML gives it. Members keep the code's shrunk names:
// j(..) (onAttachedToHierarchy) joins it to the registry that stores the values, m() (onDetached)
// takes it out again. Its row in the list hands a tap to the registry's click listener.
package androidx.preference;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import prefs.PreferenceRegistry;

public class Preference {

    public String key;
    public String title;
    public String summary;
    public String defaultValue;
    public PreferenceRegistry registry;

    public void j(PreferenceRegistry registry) {
        this.registry = registry;
    }

    public void m() {
        this.registry = null;
    }

    /** The row that shows this entry in the settings list. */
    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText(this.summary == null ? this.title : this.title + "\n" + this.summary);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(row -> this.performClick());
        return view;
    }

    public final void performClick() {
        if (this.registry != null && this.registry.clickListener != null) {
            this.registry.clickListener.onPreferenceTreeClick(this);
        }
    }
}

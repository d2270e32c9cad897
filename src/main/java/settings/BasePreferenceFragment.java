package settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import prefs.PreferenceRegistry;

/**
 * A settings screen: the entries of the registry's current screen, one row each in a list.
 * onCreate makes the registry and calls showPreferenceScreen(null), where the subclass loads its
 * screen; the rows are made once the view is there.
 */
public class BasePreferenceFragment extends Fragment {

    public PreferenceRegistry mPreferenceManager;
    public boolean havePreferences;
    public boolean initialized;
    public LinearLayout listView;

    /** Message 1 shows the current screen in the list. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            this.bindPreferences();
        }
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPreferenceManager = new PreferenceRegistry(requireContext());
        this.showPreferenceScreen(null);
    }

    /** Loads the screen with the given key (null: the root screen) into mPreferenceManager. */
    public void showPreferenceScreen(String key) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(requireContext());
        this.listView = new LinearLayout(requireContext());
        this.listView.setOrientation(LinearLayout.VERTICAL);
        root.addView(this.listView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.havePreferences) {
            this.bindPreferences();
        }
        this.initialized = true;
    }

    public final void bindPreferences() {
        this.listView.removeAllViews();
        for (Preference preference : this.mPreferenceManager.currentScreen.children) {
            this.listView.addView(preference.getView(requireContext()));
        }
    }

    public final void showMessage(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

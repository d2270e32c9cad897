// Stand-in for androidx.core.view.MenuHostHelper; i(..) is the shrunk name of
// addMenuProvider(provider, owner). A provider leaves the menu when its owner's lifecycle ends.
package androidx.core.view;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/**
 * Redraws the activity's options menu when a provider joins or leaves, and inflates with the
 * activity's own inflater; the library takes a Runnable and an inflater argument.
 */
public final class MenuHostHelper {

    private final Activity activity;
    private final ArrayList<MenuProvider> providers = new ArrayList<>();

    public MenuHostHelper(Activity activity) {
        this.activity = activity;
    }

    public final void i(MenuProvider provider, LifecycleOwner owner) {
        this.providers.add(provider);
        this.activity.invalidateOptionsMenu();
        owner.getLifecycle().addEndAction(() -> {
            this.providers.remove(provider);
            this.activity.invalidateOptionsMenu();
        });
    }

    public final void onCreateMenu(Menu menu) {
        for (MenuProvider provider : new ArrayList<>(this.providers)) {
            provider.onCreateMenu(menu, this.activity.getMenuInflater());
        }
    }

    public final boolean onMenuItemSelected(MenuItem item) {
        for (MenuProvider provider : new ArrayList<>(this.providers)) {
            if (provider.onMenuItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Answers menu item selections on the settings screen. With kind 2, the home (up) item asks the
 * fragment's preferenceManager to navigate up. Every other kind or item is left unhandled by
 * returning false, and onCreateMenu adds no items.
 */
package base;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galnerex.casino.ui.SettingsFragment;

import views.PointAdapter;

/**
 * The settings screen's part of the options menu. Kind 2: the up arrow goes back a screen.
 */
public final class SettingsListener implements PointAdapter {

    public final int kind;
    public final SettingsFragment fragment;

    public SettingsListener(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            case 2:
                // android.R.id.home is the id that the toolbar's up arrow reports.
                if (menuItem.getItemId() == android.R.id.home) {
                    return this.fragment.preferenceManager.navigateUp();
                }
                return false;
            default:
                return false;
        }
    }
}

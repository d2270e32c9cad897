/*
 * Handles drawer taps for the main activity. Two ids set in NavigationIds act in place: one
 * reloads settings and the header, the other opens the community page. Any other item id is used
 * as a navigation destination, and the drawer then closes.
 */
package handler;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;

import com.galnerex.belsator.predictor.MainActivity;
import com.google.android.material.navigation.NavigationView;

import common.NavigationIds;
import config.AppConfig;
import navigation.NavigationController;
import routing.NavigationLookup;

/**
 * Drawer taps. Kind 29: reload and community are actions, every other item opens its screen.
 */
public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final int kind;
    public final MainActivity activity;

    public NavigationListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (this.kind) {
            case 29:
                int itemId = item.getItemId();
                // Reload reads the preferences into AppConfig again and redraws the header,
                // staying on the current screen.
                if (itemId == NavigationIds.reloadItemId) {
                    AppConfig.initialize(this.activity);
                    this.activity.updateNavHeader();
                } else if (itemId == NavigationIds.communityItemId) {
                    // Opens AppConfig.indexUrl in whatever app handles a view intent for it.
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.indexUrl)));
                } else {
                    NavigationController controller = NavigationLookup.fromActivity(this.activity);
                    // Other items are destination ids, navigated to after popToStart with null
                    // arguments and options.
                    controller.popToStart();
                    controller.navigate(itemId, null, null);
                }
                // Each handled tap closes the drawer and returns true, which the NavigationView
                // shows as the selected item.
                this.activity.drawerLayout.closeDrawer(Gravity.START);
                return true;
            // Any other kind leaves the tap unhandled.
            default:
                return false;
        }
    }
}

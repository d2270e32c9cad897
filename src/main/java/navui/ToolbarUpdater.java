/*
 * On each destination change, sets the activity's toolbar title to the label and hides the three
 * spinners. It then picks the home button's icon and description by whether the destination is
 * top-level.
 */
package navui;

import android.app.ActionBar;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galnerex.belsator.predictor.R;

import core.BaseActivity;
import navigation.NavigationController;

/**
 * Puts the screen's label in the toolbar title, with the drawer button on top-level screens and the
 * up arrow elsewhere. Screens that use the spinners show them again themselves.
 */
public final class ToolbarUpdater implements NavigationController.OnDestinationChangedListener {

    public final BaseActivity activity;
    public final NavigationConfig configuration;

    public ToolbarUpdater(BaseActivity activity, NavigationConfig configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, int destinationId, String label) {
        this.activity.titleView.setText(label);
        this.activity.titleView.setVisibility(View.VISIBLE);
        this.activity.spinnerFirst.setVisibility(View.GONE);
        this.activity.spinnerSecond.setVisibility(View.GONE);
        this.activity.spinnerThird.setVisibility(View.GONE);

        ActionBar actionBar = this.activity.getActionBar();
        // The home button is enabled on every screen; only its icon and description change with
        // the destination.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (this.configuration.isTopLevel(destinationId)) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setHomeActionContentDescription(R.string.nav_open_drawer);
            // Unlocks the drawer on top-level screens; the else branch leaves the lock mode as it
            // was, so locking the drawer elsewhere happens outside this listener.
            this.configuration.openableLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_up);
            actionBar.setHomeActionContentDescription(R.string.nav_up);
        }
    }
}

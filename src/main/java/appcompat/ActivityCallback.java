package appcompat;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galnerex.belsator.predictor.MainActivity;

/**
 * Drawer callbacks. Kind 1: opening the drawer shows the current member data in its header.
 */
public final class ActivityCallback implements DrawerLayout.DrawerListener {

    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (this.kind == 1) {
            this.activity.updateNavHeader();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}

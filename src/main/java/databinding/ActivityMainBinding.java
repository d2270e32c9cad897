/*
 * Wraps the inflated main layout, a drawer, and exposes its app bar, taken from its own binding,
 * and its navigation view as typed fields.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import appbar.AppBarBinding;

import com.galnerex.belsator.predictor.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of activity_main.xml.
 */
public final class ActivityMainBinding {

    public final DrawerLayout root;
    public final AppBarBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout root) {
        this.root = root;
        // The app_bar_main include must have a CoordinatorLayout as its root for this cast to
        // hold.
        this.appBarMain = AppBarBinding.bind((CoordinatorLayout) root.findViewById(R.id.app_bar_main));
        // The layout's root is the drawer itself, so root and drawerLayout are the same view.
        this.drawerLayout = root;
        this.navView = root.findViewById(R.id.nav_view);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}

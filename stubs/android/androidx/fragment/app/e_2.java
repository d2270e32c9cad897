// Stand-in for the drawer-item lambda that the code names androidx.fragment.app.e_2 (the
// navigation UI's item listener). Kind 1: the tapped item's screen opens and the drawer closes.
package androidx.fragment.app;

import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.NavigationController;

public final class e_2 implements NavigationView.OnNavigationItemSelectedListener {

    public final NavigationController controller;
    public final int kind;
    public final NavigationView view;

    public e_2(NavigationController controller, int kind, NavigationView view) {
        this.controller = controller;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (this.kind != 1) {
            return false;
        }
        this.controller.navigate(item.getItemId(), null, null);
        if (this.view.getParent() instanceof DrawerLayout) {
            ((DrawerLayout) this.view.getParent()).closeDrawer(Gravity.START);
        }
        return true;
    }
}

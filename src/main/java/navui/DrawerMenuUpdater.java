/*
 * Listens to a NavigationController and checks the drawer menu item whose id equals the
 * destination id, unchecking all the others.
 */
package navui;

import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import navigation.NavigationController;

/**
 * Checks the drawer item of the screen shown. It stops listening once the drawer view is gone.
 */
public final class DrawerMenuUpdater implements NavigationController.OnDestinationChangedListener {

    /**
     * Held weakly so this listener does not keep the drawer view alive; once the view is
     * collected, the listener unregisters itself on the next change.
     */
    public final WeakReference<NavigationView> viewReference;
    public final NavigationController controller;

    public DrawerMenuUpdater(WeakReference<NavigationView> viewReference, NavigationController controller) {
        this.viewReference = viewReference;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, int destinationId, String label) {
        NavigationView view = this.viewReference.get();
        if (view == null) {
            this.controller.removeDestinationListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            // Every item is set, so a destination with no matching item leaves none checked.
            menu.getItem(index).setChecked(menu.getItem(index).getItemId() == destinationId);
        }
    }
}

package navigation;

import android.view.View;

import routing.NavigationLookup;

/**
 * The navigation controller that shows the given view.
 */
public final class NavigationUtil {

    public static NavigationController findController(View view) {
        return NavigationLookup.fromView(view);
    }
}

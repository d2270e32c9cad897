package routing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import com.galnerex.belsator.predictor.R;

import navigation.NavigationController;

/**
 * Finds the navigation controller of the activity's nav host; the first lookup creates it and
 * opens the start destination.
 */
public final class NavigationLookup {

    public static NavigationController fromActivity(Activity activity) {
        View host = activity.findViewById(R.id.nav_host_fragment_content_main);
        NavigationController controller = (NavigationController) host.getTag(R.id.nav_host_fragment_content_main);
        if (controller == null) {
            controller = new NavigationController(activity, R.id.nav_host_fragment_content_main, R.navigation.mobile_navigation);
            host.setTag(R.id.nav_host_fragment_content_main, controller);
            controller.navigate(controller.startDestination, null, null);
        }
        return controller;
    }

    /** The controller of the nav host that holds the view, or of the view's activity. */
    public static NavigationController fromView(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            Object tag = ((View) parent).getTag(R.id.nav_host_fragment_content_main);
            if (tag instanceof NavigationController) {
                return (NavigationController) tag;
            }
        }
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return fromActivity((Activity) context);
    }
}

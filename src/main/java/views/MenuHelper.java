package views;

import android.view.Menu;

/**
 * Menu calls of the newer platform versions.
 */
public final class MenuHelper {

    /** Draws a line between the menu's groups (API 28 and later). */
    public static void setDividerEnabled(Menu menu, boolean enabled) {
        menu.setGroupDividerEnabled(enabled);
    }
}

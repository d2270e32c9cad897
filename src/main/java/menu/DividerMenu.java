package menu;

import android.view.Menu;

/**
 * A menu that draws lines between its groups on every platform version.
 */
public interface DividerMenu extends Menu {

    void setGroupDividerEnabled(boolean enabled);
}

package navui;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashSet;

/**
 * The top-level destinations, which show the drawer button instead of the up arrow, and the drawer
 * that button opens.
 */
public final class NavigationConfig {

    public final HashSet<Integer> topLevelDestinationIds;
    public final DrawerLayout openableLayout;

    public NavigationConfig(HashSet<Integer> topLevelDestinationIds, DrawerLayout openableLayout) {
        this.topLevelDestinationIds = topLevelDestinationIds;
        this.openableLayout = openableLayout;
    }

    public boolean isTopLevel(int destinationId) {
        return this.topLevelDestinationIds.contains(destinationId);
    }
}

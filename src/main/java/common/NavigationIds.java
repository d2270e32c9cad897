package common;

/**
 * Drawer items that are handled apart from the screens. MainActivity sets them from its R.
 */
public final class NavigationIds {
    public static int loginItemId;
    public static int reloadItemId;
    public static int communityItemId;
}

package views;

import java.util.WeakHashMap;

/**
 * Shared view state, kept per view without holding the views.
 */
public final class ViewHelper {
    public static WeakHashMap viewMap = new WeakHashMap();
}

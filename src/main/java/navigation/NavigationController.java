/*
 * Reads a navigation graph XML once, recording the start destination and each fragment
 * destination's id, class name and label. navigate pushes a destination and its arguments onto two
 * parallel lists, and navigateUp pops one. After either change, show tells the listeners and
 * replaces the container's fragment with a new instance of the top destination. Opening the start
 * destination clears both lists, so going back never passes it.
 */
package navigation;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the screens of a navigation graph (res/navigation) in the activity's nav-host container,
 * one fragment at a time, and keeps the way back.
 */
public final class NavigationController {

    /**
     * Namespace of the fragment tags' attributes; startDestination on the navigation tag is
     * matched by its name alone.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavigationController controller, int destinationId, String label);
    }

    public static final class Destination {
        public int id;
        public String className;
        public String label;
    }

    public final Activity activity;
    public final int containerId;
    public int startDestination;
    public final HashMap<Integer, Destination> destinations = new HashMap<>();

    /**
     * backStack and backStackArguments keep the same length, since every push and pop touches
     * both, so entries at one index belong together.
     */
    private final ArrayList<Integer> backStack = new ArrayList<>();
    private final ArrayList<Bundle> backStackArguments = new ArrayList<>();
    private final ArrayList<OnDestinationChangedListener> listeners = new ArrayList<>();

    public NavigationController(Activity activity, int containerId, int graphId) {
        this.activity = activity;
        this.containerId = containerId;
        XmlResourceParser parser = activity.getResources().getXml(graphId);
        try {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("navigation")) {
                    for (int index = 0; index < parser.getAttributeCount(); index++) {
                        if (parser.getAttributeName(index).equals("startDestination")) {
                            this.startDestination = parser.getAttributeResourceValue(index, 0);
                        }
                    }
                } else if (parser.getName().equals("fragment")) {
                    Destination destination = new Destination();
                    destination.id = parser.getAttributeResourceValue(ANDROID, "id", 0);
                    destination.className = parser.getAttributeValue(ANDROID, "name");
                    int label = parser.getAttributeResourceValue(ANDROID, "label", 0);
                    destination.label = label != 0 ? activity.getString(label) : "";
                    this.destinations.put(destination.id, destination);
                }
            }
        } catch (Exception exception) {
            // Any parse or resource failure stops construction with an unchecked exception rather
            // than leaving a partly filled destination map.
            throw new IllegalStateException("Cannot read the navigation graph", exception);
        } finally {
            parser.close();
        }
    }

    public void addDestinationListener(OnDestinationChangedListener listener) {
        this.listeners.add(listener);
        if (!this.backStack.isEmpty()) {
            int current = this.getCurrentDestinationId();
            // Brings a late listener up to date; before the first navigate the stack is empty, and
            // the listener waits for the next change.
            listener.onDestinationChanged(this, current, this.destinations.get(current).label);
        }
    }

    public void removeDestinationListener(OnDestinationChangedListener listener) {
        this.listeners.remove(listener);
    }

    public int getCurrentDestinationId() {
        // 0 before anything is shown; show runs only after a push or after a pop that leaves at
        // least one entry, so show never sees this 0.
        return this.backStack.isEmpty() ? 0 : this.backStack.get(this.backStack.size() - 1);
    }

    /** Opens a destination of the graph; the start destination clears the way back. */
    public void navigate(int destinationId, Bundle arguments, Object navOptions) {
        if (!this.destinations.containsKey(destinationId)) {
            throw new IllegalArgumentException("Navigation destination "
                    + this.activity.getResources().getResourceName(destinationId) + " is unknown to this controller");
        }
        // Example: with [start, A, B], opening start leaves [start], and navigateUp then returns
        // false.
        if (destinationId == this.startDestination) {
            this.backStack.clear();
            this.backStackArguments.clear();
        }
        this.backStack.add(destinationId);
        this.backStackArguments.add(arguments);
        this.show();
    }

    /** Goes back to the previous destination; false when this is the first one. */
    public boolean navigateUp() {
        if (this.backStack.size() <= 1) {
            return false;
        }
        this.backStack.remove(this.backStack.size() - 1);
        this.backStackArguments.remove(this.backStackArguments.size() - 1);
        this.show();
        return true;
    }

    /** Drops the way back to the start destination, as a drawer item does before it opens its screen. */
    public void popToStart() {
        // Only trims the lists: no listener is told and no fragment is replaced, so the caller
        // must navigate next for the screen to change.
        while (this.backStack.size() > 1) {
            this.backStack.remove(this.backStack.size() - 1);
            this.backStackArguments.remove(this.backStackArguments.size() - 1);
        }
    }

    private void show() {
        Destination destination = this.destinations.get(this.getCurrentDestinationId());
        // Loops over a copy because a listener may remove itself during the loop, as
        // DrawerMenuUpdater does once its view is gone.
        for (OnDestinationChangedListener listener : new ArrayList<>(this.listeners)) {
            listener.onDestinationChanged(this, destination.id, destination.label);
        }
        Fragment fragment;
        try {
            // Builds a new instance through the public no-argument constructor on every show, so
            // going back recreates the earlier screen.
            fragment = (Fragment) Class.forName(destination.className).getDeclaredConstructor().newInstance();
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot create " + destination.className, exception);
        }
        fragment.setArguments(this.backStackArguments.get(this.backStackArguments.size() - 1));
        // commit schedules the replace rather than running it at once, and nothing goes on the
        // fragment manager's back stack; the lists above are the only way back.
        this.activity.getFragmentManager().beginTransaction().replace(this.containerId, fragment).commit();
    }
}

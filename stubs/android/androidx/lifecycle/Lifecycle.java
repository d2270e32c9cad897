// Stand-in for androidx.lifecycle.Lifecycle, reduced to the one event the stand-ins follow: the end.
package androidx.lifecycle;

import java.util.ArrayList;

public class Lifecycle {

    private final ArrayList<Runnable> endActions = new ArrayList<>();
    private boolean destroyed;

    /** Runs the action when this lifecycle ends, at once if it has ended already. */
    public void addEndAction(Runnable action) {
        if (this.destroyed) {
            action.run();
        } else {
            this.endActions.add(action);
        }
    }

    public void destroy() {
        this.destroyed = true;
        ArrayList<Runnable> actions = new ArrayList<>(this.endActions);
        this.endActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}

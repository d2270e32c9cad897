package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps the platform node that a NodeProviderHelper returns.
 */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }
}

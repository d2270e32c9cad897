/*
 * Accessibility node provider that delegates to a NodeProviderHelper. Node creation and focus
 * lookup come back from the helper as NodeInfoWrapper objects, and the framework receives their
 * info field. Actions pass straight through to the helper, and text search always returns null.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import listener.NodeProviderHelper;

public class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final NodeProviderHelper helper;

    public NodeProviderAdapter(NodeProviderHelper providerHelper) {
        this.helper = providerHelper;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper nodeInfo = this.helper.createNodeInfo(virtualViewId);
        // A helper that returns no wrapper gives the framework null instead of a node.
        if (nodeInfo == null) {
            return null;
        }
        return nodeInfo.info;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final AccessibilityNodeInfo findFocus(int focus) {
        // The focus type is passed to the helper unchanged, and a missing wrapper again maps to
        // null.
        NodeInfoWrapper focusedNode = this.helper.findFocusedNode(focus);
        if (focusedNode == null) {
            return null;
        }
        return focusedNode.info;
    }

    @Override // android.view.accessibility.AccessibilityNodeProvider
    public final boolean performAction(int virtualViewId, int action, Bundle args) {
        // The helper's boolean result tells the framework whether it handled the action.
        return this.helper.performAction(virtualViewId, action, args);
    }
}

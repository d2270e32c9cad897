package listener;

import android.os.Bundle;

import accessibility.NodeInfoWrapper;

/**
 * Answers a view's virtual accessibility nodes. A view hands its helper to
 * accessibility.NodeProviderAdapter; the defaults report no node and no handled action.
 */
public class NodeProviderHelper {

    public NodeInfoWrapper createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfoWrapper findFocusedNode(int focusType) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle args) {
        return false;
    }
}

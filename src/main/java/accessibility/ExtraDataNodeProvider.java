/*
 * Node provider that hands node creation, focus lookup and actions to its helper through
 * NodeProviderAdapter, and attaches no extra data to any node.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import listener.NodeProviderHelper;

public final class ExtraDataNodeProvider extends NodeProviderAdapter {

  public ExtraDataNodeProvider(NodeProviderHelper helper) {
    super(helper);
  }

  @Override
  public final void addExtraDataToAccessibilityNodeInfo(
      int virtualViewId,
      AccessibilityNodeInfo info,
      String extraDataKey,
      Bundle arguments) {
    // No extra data is added.
  }
}

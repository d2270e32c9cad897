/*
 * Robolectric tests that check three accessibility helpers through their effects.
 * ExtraDataNodeProvider must forward node and action requests to a NodeProviderHelper.
 * TouchExplorationListener must change a dropdown icon's accessibility importance as touch
 * exploration turns on and off. SdkVersions must report the device's SDK extension versions.
 */
package accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.ext.SdkExtensions;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.DelegateHolder;
import dropdown.DropdownDelegate;
import listener.NodeProviderHelper;

/**
 * The runner supplies the Android framework on the JVM, including shadows of system services such
 * as AccessibilityManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityPiecesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewAnswersThroughItsHelper() {
        // This node is kept so the test can check that the exact same instance comes back.
        AccessibilityNodeInfo hostNode = AccessibilityNodeInfo.obtain();
        // The helper answers only the host view id, and it accepts only the click action, for any
        // virtual view.
        NodeProviderHelper helper = new NodeProviderHelper() {
            @Override
            public NodeInfoWrapper createNodeInfo(int virtualViewId) {
                return virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID ? new NodeInfoWrapper(hostNode) : null;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle args) {
                return action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        // A new provider is made on each call, so any state must live in the helper, not in the
        // provider.
        View view = new View(context) {
            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider() {
                return new ExtraDataNodeProvider(helper);
            }
        };

        // View.createAccessibilityNodeInfo asks the view's provider for HOST_VIEW_ID, so the
        // helper's node must come back unchanged.
        assertSame(hostNode, view.createAccessibilityNodeInfo());
        AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
        assertNull(provider.createAccessibilityNodeInfo(3));
        // The provider is expected to report no focused node.
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        // Virtual id 3 has no node, yet the action still reaches the helper: click gives true, and
        // the long click on the next line gives false.
        assertTrue(provider.performAction(3, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(3, AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
    }

    @Test
    public void dropdownIconLeavesAccessibilityWhileExploringByTouch() {
        AutoCompleteTextView field = new AutoCompleteTextView(context);
        // TYPE_NULL makes the field count as not editable, and only then is the icon's importance
        // switched.
        field.setInputType(InputType.TYPE_NULL);
        ImageButton icon = new ImageButton(context);
        DelegateHolder holder = new DelegateHolder(new DropdownDelegate(field, icon));
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        // Registered before the state changes, so each change set through the shadow reaches the
        // listener.
        manager.addTouchExplorationStateChangeListener(new TouchExplorationListener(holder));

        // With exploration on, the icon is taken out of accessibility; the next assertion shows it
        // put back when exploration turns off.
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, icon.getImportantForAccessibility());
        shadowOf(manager).setTouchExplorationEnabled(false);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, icon.getImportantForAccessibility());

        // An editable field keeps its icon as it is.
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, icon.getImportantForAccessibility());

        // A new listener on the same holder unregisters the first one.
        assertTrue(manager.removeTouchExplorationStateChangeListener(new TouchExplorationListener(holder)));
    }

    @Test
    public void readsTheDevicesExtensionVersions() {
        // The current extension version is expected to match the AD_SERVICES entry.
        assertEquals(SdkExtensions.getAllExtensionVersions().get(SdkExtensions.AD_SERVICES).intValue(),
                SdkVersions.getCurrentExtensionVersion());
        // The R version is expected to match the entry for SDK 30.
        assertEquals(SdkExtensions.getAllExtensionVersions().get(30).intValue(), SdkVersions.getExtensionVersionR());
    }
}

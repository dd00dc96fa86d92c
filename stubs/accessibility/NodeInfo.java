// Stand-in for AndroidX core's AccessibilityNodeInfoCompat
// (androidx.core.view.accessibility.AccessibilityNodeInfoCompat) under its renamed short name:
// the called members hand on to the library class.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class NodeInfo {
    /** The framework node this wraps. */
    public final AccessibilityNodeInfo info;
    public final AccessibilityNodeInfoCompat compat;

    public NodeInfo(AccessibilityNodeInfoCompat compat) {
        this.compat = compat;
        this.info = compat.unwrap();
    }

    /** Adds an action that accessibility services can perform on the node. */
    public void addAction(Action action) {
        compat.addAction(action.action);
    }

    /** AccessibilityNodeInfoCompat.AccessibilityActionCompat: an action id with its label. */
    public static class Action {
        public final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

        public Action(int actionId, CharSequence label) {
            this.action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, label);
        }
    }
}

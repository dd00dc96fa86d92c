// Stand-in for AndroidX core's AccessibilityDelegateCompat (androidx.core.view.AccessibilityDelegateCompat)
// under its renamed short name: the called members hand on to the library class.
package viewcompat;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import accessibility.NodeInfo;

public class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /** The framework's default delegate, which fills a node with the view's own information. */
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        onInitializeNodeInfo(host, new NodeInfo(info));
    }

    /** AccessibilityDelegateCompat.onInitializeAccessibilityNodeInfo under its renamed name. */
    public void onInitializeNodeInfo(View host, NodeInfo nodeInfo) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
    }
}

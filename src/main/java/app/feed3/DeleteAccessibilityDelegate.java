/*
 * Gives accessibility services a localized "delete" label for a like thumbnail's long-click
 * action, on top of the default node info.
 */
package app.feed3;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.kakao.story.R;

public final class DeleteAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final LikeThumbnailHolder holder;

    public DeleteAccessibilityDelegate(LikeThumbnailHolder likeThumbnailHolder) {
        this.holder = likeThumbnailHolder;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        // The superclass fills in the node's standard info first, so the labelled action is added
        // to a complete node.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        String string = this.holder.getContext().getString(R.string.ko_talkback_description_delete);
        // The long-click action is announced as "delete".
        nodeInfo.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, string));
    }
}

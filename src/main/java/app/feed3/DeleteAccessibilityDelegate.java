package app.feed3;

import android.view.View;

import accessibility.NodeInfo;
import viewcompat.ViewAccessibilityDelegate;

import com.kakao.story.R;

/**
 * Gives the like thumbnail a spoken label for its long-click action.
 */
public final class DeleteAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final LikeThumbnailHolder holder;

    public DeleteAccessibilityDelegate(LikeThumbnailHolder likeThumbnailHolder) {
        this.holder = likeThumbnailHolder;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfo nodeInfo) {
        // The default node info is filled first, and the labelled action is added on top of it.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        String string = this.holder.getContext().getString(R.string.ko_talkback_description_delete);
        // 32 is the long-click action; it is announced as "delete".
        nodeInfo.addAction(new NodeInfo.Action(32, string));
    }
}

/*
 * Closes the more-actions popup dialog whenever the share menu reports that it was dismissed, so
 * the two close together.
 */
package com.kakao.story.ui.layout.article;

public final class ShareMenuDismissListener implements ShareMenuLayout.ShareMenuListener {
    public final MoreActionLayout layout;

    public ShareMenuDismissListener(MoreActionPopupLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onMenuDismiss() {
        ((MoreActionPopupLayout) layout).dismiss();
    }
}

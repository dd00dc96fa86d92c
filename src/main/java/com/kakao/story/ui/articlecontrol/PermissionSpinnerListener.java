/*
 * Forwards spinner picks from the permission spinner to the presenter of
 * MultiArticleControlActivity by position.
 */
package com.kakao.story.ui.articlecontrol;

import app.ui.permission.PermissionSpinnerView;

public final class PermissionSpinnerListener implements PermissionSpinnerView.OnSelectListener {
    public final MultiArticleControlActivity activity;

    public PermissionSpinnerListener(MultiArticleControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        ((ArticleControlView.ArticleControlListener) this.activity.getViewListener()).onItemSelected(position);
    }
}

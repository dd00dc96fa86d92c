/*
 * Click listener for a biography profile entry. It forwards the position, a null inner type and
 * group id 0 to onGoToProfileDetail, reading the listener at click time and doing nothing while it
 * is null.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;

public final class ProfileDetailClickListener implements View.OnClickListener {
    final BiographyItemLayout layout;
    final int position;

    @Override
    public final void onClick(View it) {
        FeedItemLayout.FeedItemListener listener = this.layout.listener;
        if(listener != null) {
            listener.onGoToProfileDetail(this.position, null, 0L);
        }

    }

    public ProfileDetailClickListener(BiographyItemLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }
}

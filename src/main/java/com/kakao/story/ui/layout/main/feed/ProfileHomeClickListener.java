/*
 * Click listener that builds a ProfileModel from the stored position through ProfileModel.create
 * and passes it, with null as the second argument, to onGoToProfileHome. The layout's listener is
 * read at click time, and the click does nothing while it is null.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;

import com.kakao.story.data.model.ProfileModel;

public final class ProfileHomeClickListener implements View.OnClickListener {
    final BiographyItemLayout layout;
    final int position;

    @Override
    public final void onClick(View it) {
        FeedItemLayout.FeedItemListener listener = this.layout.listener;
        if(listener != null) {
            listener.onGoToProfileHome(ProfileModel.create(this.position), null);
        }

    }

    public ProfileHomeClickListener(BiographyItemLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }
}

/*
 * Holds the action-tag activity so that the album cell's click handler can reach it and select
 * media.
 */
package com.kakao.story.ui.profilemedia;

public final class ProfileMediaActionTagListener implements ProfileMediaAlbumAdapter.MediaViewHolder.ItemClickListener {

    public final ProfileMediaActionTagActivity activity;

    public ProfileMediaActionTagListener(ProfileMediaActionTagActivity activity) {
        this.activity = activity;
    }
}

package com.kakao.story.ui.profilemedia;

import android.app.Activity;

import com.kakao.story.ui.common.CommonView;

import accountdata.AccountInfo;

/**
 * Presenter of the bridge screen: shows the account's profile, and opens the profile media change
 * for each of the screen's sources (a new GIF or video, a picture from the album, one of the
 * default pictures, the current story profile). The change screen reports its own outcome.
 */
public final class ProfileMediaTalkBridgePresenter implements CommonView.Presenter {
    public final ProfileMediaTalkBridgeView view;
    public final AccountInfo accountInfo;
    public boolean accountShown;

    public ProfileMediaTalkBridgePresenter(ProfileMediaTalkBridgeView view, AccountInfo accountInfo) {
        this.view = view;
        this.accountInfo = accountInfo;
    }

    /** A new GIF or video as the profile. */
    public final void photoFromDefaultProfile() {
        open(ProfileMediaView.ProfileMediaType.GIF_VIDEO);
    }

    public final void setFromAlbum() {
        view.openProfileMediaChange();
    }

    /** One of the default pictures. */
    public final void setFromFriends() {
        open(ProfileMediaView.ProfileMediaType.DEFAULT);
    }

    /** The current story profile. */
    public final void setFromEditProfile() {
        open(ProfileMediaView.ProfileMediaType.STORY_PROFILE);
    }

    private void open(ProfileMediaView.ProfileMediaType type) {
        ProfileMediaChangeActivity.startForResult((Activity) view, type);
    }

    @Override
    public final void onResume() {
        // The account is shown once; the video restarts on every resume in the view itself.
        if (!accountShown) {
            accountShown = true;
            view.onAccountLoaded(accountInfo != null ? accountInfo.account : null);
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestroy() {
    }
}

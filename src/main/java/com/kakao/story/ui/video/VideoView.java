/*
 * Contract for the video selection screen: view methods the presenter calls, and VideoViewCallback
 * for the user events the view reports back.
 */
package com.kakao.story.ui.video;

import android.net.Uri;

import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;

public interface VideoView extends CommonView {
    void close();

    void showMediaSelection(MediaSelectionInfo selectionInfo);

    void showProfileEditor(ProfileMediaEditModel mediaEditModel);

    void showProgress();

    /**
     * Implemented by VideoPresenter.
     */
    public interface VideoViewCallback extends CommonView.Presenter {
        void onBack();

        void onDismiss();

        void onSelectButtonClicked();

        void onVideoSelected(Uri uri, String path, long duration);
    }

}

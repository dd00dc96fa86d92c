/*
 * The contract between the video edit screen and its presenter. The view exposes its current edit
 * info plus its navigation and result methods, while Presenter receives the user's actions and
 * lifecycle calls.
 */
package com.kakao.story.ui.video;

import android.net.Uri;

import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;

public interface VideoEditView extends CommonView {
    void bindEditInfo(VideoEditInfo editInfo);

    VideoEditInfo getEditInfo();

    void finishWithResult(ResultCode resultCode, VideoEditInfo editInfo, MediaSelectionInfo selectionInfo);
    void navigateNext();

    void navigateToProfile(VideoEditInfo editInfo);

    void selectFilter(int filterId);

    /**
     * OK is paired with a selection built in onVideoPicked; CANCEL is sent with a null selection
     * from back and cancel.
     */
    enum ResultCode {
        OK,
        CANCEL
    }

    interface Presenter extends CommonView.Presenter {
        void onVideoPicked(Uri uri, String orientation, long duration, VideoEditInfo editInfo);
        void saveEditInfo();

        void prepareEditInfo(VideoEditInfo editInfo);

        void onCancelRequested();

        void onBack();

        void onNext();
    }

    void showResolutionWarning();
}

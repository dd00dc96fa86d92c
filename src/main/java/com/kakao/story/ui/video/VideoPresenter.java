/*
 * Presenter that links VideoView to a VideoEditModel. On its first resume it opens the profile
 * editor for the model's media. After that it turns user actions into media selections or a
 * progress display. Back and dismiss both close the view.
 */
package com.kakao.story.ui.video;

import android.net.Uri;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.MediaUtils;

import app.ui.base.BaseModelView;

public final class VideoPresenter extends PresenterBase<VideoView, VideoEditModel> implements VideoView.VideoViewCallback {
    public boolean editorOpened;


    @Override
    public final void onVideoSelected(Uri uri, String name, long duration) {
        // The duration passes through int before being stored as long, so it must fit in an int.
        long intDuration = (int) duration;
        long contentId = MediaUtils.getContentUriId(uri);

        String path = uri == null ? null : uri.getPath();
        // The file path is only kept when the uri has no content id.
        if (contentId != 0) {
            path = null;
        }

        // The mime type is fixed to video/mp4 whatever the picked file is.
        MediaItem mediaItem = new MediaItem(contentId, path, name, 0, intDuration, "video/mp4", 0, 131016);
        mediaItem.isFromVideoCam = true;

        MediaSelectionInfo selectionInfo = MediaSelectionInfo.createWithSingleItem(mediaItem, 1);
        view.showMediaSelection(selectionInfo);
    }

    @Override
    public final void onSelectButtonClicked() {
        // For video media, logs whether its uri contains /SNOW/ and then shows progress. Any other
        // media is treated as a GIF and becomes a one-item selection.
        if (model.mediaEditModel.isVideo()) {
            // Exceptions from reading the uri or logging are printed and swallowed, so
            // showProgress still runs.
            try {
                String videoUri = model.mediaEditModel.getVideoInfo().getVideoUri().toString();
                if (videoUri.contains("/SNOW/")) {
                    PageMeta meta = PageMeta.create();
                    meta.put("", "true");
                    PageLogger.logPageClickWithMeta(view, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._TS_A_55), meta);
                } else {
                    PageMeta meta = PageMeta.create();
                    meta.put("", "false");
                    PageLogger.logPageClickWithMeta(view, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._TS_A_55), meta);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showProgress();
        } else {
            MediaItem gifItem = MediaItem.fromUri(model.mediaEditModel.getGifUri());
            MediaSelectionInfo selectionInfo = MediaSelectionInfo.createWithSingleItem(gifItem, 1);
            view.showMediaSelection(selectionInfo);
        }
    }

    @Override
    public final void onBack() {
        view.close();
    }

    /**
     * Model results and updates are ignored by this presenter.
     */
    @Override
    public final void onModelApiNotSucceed(int code) {
    }

    @Override
    public final void onModelUpdated(int code, Object... args) {
    }

    @Override
    public final void onResume() {
        super.onResume();

        // editorOpened limits showProfileEditor to this presenter's first resume. Later resumes do
        // nothing.
        if (!editorOpened) {
            view.showProfileEditor(model.mediaEditModel);
            editorOpened = true;
        }

    }

    @Override
    public final void onDismiss() {
        view.close();
    }

    public VideoPresenter(VideoView view, VideoEditModel model) {
        super(view, model);
    }
}

/*
 * Drives the video edit screen between its view and model. It seeds a default filter for fresh
 * edit info and warns about oversized video in trim and profile modes. It saves edit info as JSON
 * in free and fixed-clip modes, and reports a picked video back through the view's
 * finishWithResult. Back and cancel both finish with CANCEL and the view's current edit info.
 * onNext sends profile-mode edits to the profile screen and every other mode to the next step.
 */
package com.kakao.story.ui.video;

import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.videofilter.FilterDefinition;
import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.IntPair;
import com.kakao.story.util.MediaUtils;

import app.ui.base.BaseModelView;
import kotlin.io.FilesKt;

import java.io.File;
import java.nio.charset.Charset;

public final class VideoEditPresenter extends PresenterBase<VideoEditView, VideoEditModel> implements VideoEditView.Presenter {

    public VideoEditPresenter(VideoEditView view, VideoEditModel model) {
        super(view, model);
    }

    @Override
    public void onVideoPicked(Uri videoUri, String orientation, long duration, VideoEditInfo editInfo) {
        // A zero id from getContentUriId means the URI carries no content id, so the item keeps
        // the file path; otherwise the path is left null.
        long videoUid = MediaUtils.getContentUriId(videoUri);
        String pathName = videoUri != null ? videoUri.getPath() : null;

        MediaItem mediaItem = new MediaItem(videoUid, videoUid == 0? pathName : null, orientation,
                0, (int) duration, "video/mp4", 0, 131016);
        mediaItem.setSelected(true);

        MediaSelectionInfo selectionInfo = MediaSelectionInfo.createWithSingleItem(mediaItem, 1);
        // The created-by-user flag is cleared before the edit info is returned as the result.
        if (editInfo.isCreatedByUser()) {
            editInfo.setCreatedByUser(false);
        }
        // The item's URI is replaced by the original video URI from the edit info. Its id is
        // replaced only when that URI yields a non-zero content id; otherwise the earlier id
        // stays.
        mediaItem.setUri(editInfo.getOrgVideoUri());
        long id = MediaUtils.getContentUriId(mediaItem.getUri());
        if (id != 0) {
            mediaItem.setId(id);
        }
        view.finishWithResult(VideoEditView.ResultCode.OK, editInfo, selectionInfo);
    }

    @Override
    public void onModelApiNotSucceed(int error_code) {
    }

    @Override
    public void onModelUpdated(int update_type, Object... arrays) {
    }

    @Override
    public void onCancelRequested() {
        view.finishWithResult(VideoEditView.ResultCode.CANCEL, view.getEditInfo(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBack() {
        view.finishWithResult(VideoEditView.ResultCode.CANCEL, view.getEditInfo(), null);
    }

    @Override
    public void saveEditInfo() {
        // Without a video URI, the saved file is deleted rather than written.
        if (view.getEditInfo().getVideoUri() == null) {
            BitmapFileUtils.deleteFile(VideoEditConstants.getEditInfoPath());
            return;
        }

        VideoEditInfo.Mode mode = view.getEditInfo().getMode();
        // Modes other than free and fixed-clip neither write nor delete the file, so any earlier
        // save stays in place.
        if (mode == VideoEditInfo.Mode.MODE_FREE || mode.isFixedClipMode()) {
            VideoEditInfo editInfo = view.getEditInfo();
            String path = VideoEditConstants.getEditInfoPath();
            // Gson serializes the whole edit info. A write error is printed and swallowed, so
            // saveEditInfo returns normally either way.
            String json = new GsonBuilder().create().toJson(editInfo);
            try {
                File file = new File(path);
                FilesKt.writeText(file, json, Charset.defaultCharset());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prepareEditInfo(VideoEditInfo editInfo) {
        //필터 세팅.
        editInfo.setScene(VideoEditInfo.Scene.SCENE_EDITING);

        // The default filter is applied only to edit info that wasn't loaded and has no filter yet
        // (id 0). It also applies only while the stored exposure count is below the configured
        // limit; this method doesn't change that count.
        if (!editInfo.isLoaded()) {
            if (editInfo.getFilterId() == 0) {
                AppConfigPreference.MediaFilter preference = AppConfigPreference.obtain().getMediaFilter();
                if (preference != null) {
                    int exposureCount = UserSettingPreference.getInstance2().getInt("image_filter_exposure_count", 0);
                    if (exposureCount < preference.exposureCount) {
                        // falls back to the first filter when no name matches
                        String filterName = preference.filterId;
                        FilterDefinition[] filters = VideoFilter.filterDefinitions;
                        // The match compares names, but the stored value is the definition's
                        // order. If no name matches, filterId stays at filters[0].order.
                        int filterId = filters[0].order;
                        for (FilterDefinition filter : filters) {
                            if (filter.name.equals(filterName)) {
                                filterId = filter.order;
                                break;
                            }
                        }
                        editInfo.setFilterId(filterId);
                        view.selectFilter(filterId);
                    }
                }
            }
        }

        view.bindEditInfo(editInfo);
        // The mode is read from the view after binding, not from the argument.
        VideoEditInfo.Mode mode = view.getEditInfo().getMode();
        if (mode.isTrimMode() || mode.isProfileMode()) {
            // The check runs only when a side exceeds 2048. It tests the size scaled by
            // calculateThumbnailSize, and the warning appears only when that size can't be
            // transcoded and the second decoder check also fails.
            if (editInfo.getVideoWidth() > 2048 || editInfo.getVideoHeight() > 2048) {
                IntPair size = MediaUtils.calculateThumbnailSize(editInfo.getVideoWidth(), editInfo.getVideoHeight(), false);
                Uri videoUri = editInfo.getVideoUri();
                if (!app.video.MediaUtils.canTranscode(size.first, size.second, videoUri) && !app.video.MediaUtils.hasSamsungAvcDecoder()) {
                    view.showResolutionWarning();
                }
            }
        }
    }

    @Override
    public void onNext() {
        VideoEditInfo doneEditInfo = view.getEditInfo();
        if (doneEditInfo.getMode().isProfileMode()) {
            view.navigateToProfile(doneEditInfo);
        } else {
            view.navigateNext();
        }
    }
}

/*
 * View contract for the profile media upload screen. It covers picker control, the waiting dialog,
 * progress and result messages and the account display, plus the listener interface the presenter
 * implements and the small value types passed through it. MediaRegion carries a crop rectangle,
 * and ProfileMediaType pairs each media kind with a type string.
 */
package com.kakao.story.ui.profilemedia;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.CommonView;

public interface ProfileMediaView
extends CommonView {
    public void closeMediaPicker();

    public void closeScreen();

    public String getActivityId();

    public void openMediaPicker();

    public void setUploadProgress(int progress);

    public void setUploading(boolean uploading);

    public void showAccount(AccountModel account);

    public void showInvalidMediaError();

    public void showUploadComplete();

    public void showUploadError();

    public void showUploadStarted();

    public void showUploadSuccess();

    public static enum ProfileMediaEntryPoint {
        PROFILE,
        FEED,
        SCHEME
    }

    /**
     * Each constant carries a type string for profile v3; IMAGE_ONLY has none, so its field is
     * null.
     */
    public static enum ProfileMediaType {
        IMAGE_ONLY(null),
        GIF_VIDEO("STORY/NEW"),
        STORY_MEDIA("STORY/POST"),
        STORY_PROFILE("STORY/PROFILE"),
        DEFAULT("STORY/FRIENDS");

        public String typeInfoForProfileV3;

        private ProfileMediaType(String typeInfoForProfileV3) {
            this.typeInfoForProfileV3 = typeInfoForProfileV3;
        }
    }

    public static interface ProfileMediaActionListener
    extends CommonView.Presenter {
        public void onCancelRequested();

        /**
         * The presenter reads position, region and the start/end times per media kind. Position is
         * converted to seconds for video and sent as a frame index for GIFs. The trim range is
         * used only for GIFs, and only when endMillis is non-zero.
         */
        public void onMediaSelected(MediaItem mediaItem, long position, MediaRegion mediaRegion, long startMillis, long endMillis);

        public void onRetryRequested();

        public void uploadProfileImage(String key, String path);
    }

    /**
     * Immutable crop rectangle in ints. The upload code treats a negative origin or a non-positive
     * size as no crop.
     */
    public static final class MediaRegion {
        public final int height;
        public final int startX;
        public final int startY;
        public final int width;

        public MediaRegion(int startX, int startY, int width, int height) {
            this.startX = startX;
            this.startY = startY;
            this.width = width;
            this.height = height;
        }
    }

}

/*
 * Forwards download progress to the presenter's view as a whole-number percentage.
 */
package activity.media;

import com.kakao.story.glide.StoryGlideModule;

public final class SaveProgressListener implements StoryGlideModule.ProgressListener {

    public final ActivityDetailPresenter presenter;

    @Override
    public void onProgress(long j, long j2) {
        // Multiplying before dividing keeps the integer result accurate; for example, 512 of 2048
        // bytes gives 51200 / 2048 = 25. The total must be non-zero.
        int i = (int) ((100 * j) / j2);
        PhotoViewerView photoViewerView = ActivityDetailPresenter.viewOf(this.presenter);
        photoViewerView.setProgress(i);
    }

    public SaveProgressListener(ActivityDetailPresenter activityDetailPresenter) {
        this.presenter = activityDetailPresenter;
    }
}

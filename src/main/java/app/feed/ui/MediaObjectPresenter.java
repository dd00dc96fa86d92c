/*
 * Holds the state of one media thumbnail in an editor list and reports caption taps, previews and
 * removal through MediaObjectListener. It uses no event bus. When the activity is destroyed it
 * disposes its Rx subscriptions, and it formats a video duration into the thumbnail's duration
 * label.
 */
package app.feed.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.ui.binding.MediaThumbnailBinding;
import com.kakao.story.data.loader.MediaItem;
import io.reactivex.disposables.CompositeDisposable;

public final class MediaObjectPresenter extends BaseLayout<MediaThumbnailBinding> {
    public String title;
    public String subtitle;
    public String caption;
    public String filePath;
    public MediaItem mediaItem;
    public int position;
    public CompositeDisposable disposable;
    public MediaObjectListener listener;

    public interface MediaObjectListener {
        void onClickCaption(int index);

        void onClickUnEditableObject();

        void onPreviewImageObject(MediaItem mediaItem);

        void onPreviewVideoObject(MediaItem mediaItem);

        void onRemoveMedia(MediaItem mediaItem);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    public MediaObjectPresenter(Context context, ViewBinding viewBinding) {
        // The binding must be a MediaThumbnailBinding; any other ViewBinding makes this cast
        // throw.
        super(context, (MediaThumbnailBinding) viewBinding);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The null check lets the presenter be destroyed even when no disposable was ever
        // assigned.
        CompositeDisposable disposableBag = this.disposable;
        if (disposableBag != null) {
            disposableBag.dispose();
        }
    }

    public final void showTimestamp(long durationMs) {
        Object[] objArr = new Object[2];
        // Rounds to whole seconds before splitting, e.g. 125600 ms gives 126 s, shown as 2:06.
        // Minutes are not capped at an hour, so 3725000 ms shows as 62:05, and anything under 500
        // ms shows as 0:00.
        int round = Math.round(durationMs / 1000.0F);
        int minutes = round / 60;
        TextView textView = getBinding().tvDuration;
        objArr[0] = minutes;
        objArr[1] = round - minutes * 60;
        textView.setText(String.format("%d:%02d", objArr));
    }
}

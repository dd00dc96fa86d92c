/*
 * Runnable that performs one of two stored actions chosen by type. Type 0 starts a GIF load from a
 * URL string into a wrapped GIF view, and any other type reports a stored failure to a Retrofit
 * callback. The three payloads are cast by position to the objects that action needs, so a payload
 * of the wrong type fails with ClassCastException when the task runs.
 */
package app.glide.transform;

import com.kakao.story.glide.StoryGifCallbackListener;
import com.kakao.story.glide.StoryGifImageView;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;

public final class LoadTask implements Runnable {
    // Selects which of the deferred actions this task runs
    public final int type;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    public LoadTask(int type, Object payload1, Object payload2, Object payload3) {
        this.type = type;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                String str = (String) this.payload1;
                StoryGifImageView storyGifImageView = (StoryGifImageView) this.payload2;
                StoryGifImageView.OnGifLoadListener onGifLoadListener = (StoryGifImageView.OnGifLoadListener) this.payload3;
                // A null view throws here; the URL and the listener may each be null.
                Intrinsics.checkNotNullParameter(storyGifImageView, "this$0");
                if (str != null) {
                    int zero = StoryGifImageView.ZERO;
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    // The load uses the shared ARGB, DATA-cached preset and wraps the caller's
                    // listener, which may be null.
                    ImageLoader.loadImageDefault(storyGifImageView.requestManager, str, storyGifImageView.getGifImageView(), ImageOptions.argbDataOptions, new StoryGifCallbackListener(onGifLoadListener), 96);
                    return;
                }
                // With no URL the listener, if any, is told the load failed; with neither a URL
                // nor a listener, the task does nothing.
                if (onGifLoadListener != null) {
                    onGifLoadListener.onFailed();
                    return;
                }
                return;
            default:
                Call callback = (Call) this.payload1;
                Callback delegate = (Callback) this.payload2;
                Throwable throwable = (Throwable) this.payload3;
                // Hands the stored call and throwable to the callback's onFailure.
                delegate.onFailure(callback, throwable);
                return;
        }
    }
}

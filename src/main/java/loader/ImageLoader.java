package loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader the host app can hand to the player (through config.ApiConstants): it loads url
 * into view, showing defaultImage meanwhile and failedImage when the load fails.
 */
public interface ImageLoader<T> {

    interface Factory {
        ImageLoader<?> create(Context context);
    }

    interface FailCallback {
        void onFailed();
    }

    void load(String url, ImageView view, int defaultImage, int failedImage, FailCallback onFailed);
}

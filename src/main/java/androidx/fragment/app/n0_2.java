package androidx.fragment.app;

import android.graphics.Bitmap;

import com.kakao.story.util.ImageLoader;

/**
 * Task shared by many classes and posted to handlers: type picks what runs, owner is the object it
 * runs for and arg the value it runs with. An owner or arg of another type than its case casts to
 * fails with ClassCastException when the task runs.
 */
public final class n0_2 implements Runnable {
    public final Object owner;
    public final int type;
    public final Object arg;

    public n0_2(Object owner, int type, Object arg) {
        this.owner = owner;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 9: {
                // A frame was decoded off the main thread: it is cached and shown unless its
                // request was cancelled, and the next request starts.
                ImageLoader loader = (ImageLoader) this.owner;
                Bitmap bitmap = (Bitmap) this.arg;
                ImageLoader.ImageRequest request = loader.currentRequest;
                if (request != null && bitmap != null) {
                    if (loader.useCache) {
                        loader.bitmapCache.put(Long.valueOf(request.position), bitmap);
                    }
                    if (!request.cancelled) {
                        loader.showBitmap(bitmap);
                    }
                }
                loader.currentRequest = null;
                loader.processQueue();
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}

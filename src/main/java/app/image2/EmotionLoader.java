package app.image2;

import android.os.Handler;
import android.os.Looper;

import com.kakao.rensario.image.lib.ImageDecoder;
import com.kakao.rensario.image.lib.ImageFormats;
import com.kakao.rensario.image.lib.ImageTarget;

import java.io.File;

/**
 * Shows animated image files (emotions, emoticons) in image targets. Files are decoded on a worker
 * thread, one request a target at a time, and shown on the main thread.
 */
public final class EmotionLoader {
    public static final EmotionLoader INSTANCE = new EmotionLoader();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ImageDecoder imageDecoder = new ImageDecoder(handler);

    /** One decode request: where it goes and how. */
    public static final class Decoder {
        public final EmotionLoader owner;
        public final ImageTarget target;
        public final boolean useCache;
        public final ImageFormats.Format format;
        public final boolean retry;

        public Decoder(EmotionLoader owner, ImageTarget target, boolean useCache, ImageFormats.Format format, boolean retry) {
            this.owner = owner;
            this.target = target;
            this.useCache = useCache;
            this.format = format;
            this.retry = retry;
        }
    }

    private EmotionLoader() {
    }

    /** Shows the image file at path in target; a newer request for the target replaces this one. */
    public void loadImage(ImageTarget target, String path, ImageFormats.Format format, boolean useCache) {
        if (target == null || path == null) {
            return;
        }
        imageDecoder.executor.submit(System.identityHashCode(target),
                new ImageDecodeTask(new Decoder(this, target, useCache, format, true), new File(path)));
    }

    /** Decodes on the calling thread; see ImageDecoder.decodeNow. */
    public void decodeImage(File file, ImageTarget target, boolean useCache, ImageFormats.Format format, boolean retry) {
        imageDecoder.decodeNow(file, target, useCache, format, retry);
    }

    public void cancelLoadingImage(ImageTarget target) {
        if (target != null) {
            imageDecoder.cancel(target);
        }
    }
}

/*
 * Shows an animated emotion image in an AnimatedItemImageView, decoding a WEBP file cached under
 * the temp directory and, when that file is missing, first copying a bundled drawable resource
 * there. loadEmotion maps the emotion to a cache file name and a resource id, and
 * showLocalResource decodes the cached file if it exists. On a miss, a LocalCopyTask is submitted
 * to the KeyedExecutor under the view's hash code. It writes the resource through a temp file,
 * then posts to the main-thread handler to decode and remove the view's executor entry.
 */
package app.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import app.glide.transform.ImageLoader;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.rensario.image.lib.ImageDecoder;
import com.kakao.rensario.image.lib.ImageFormats;
import com.kakao.rensario.image.lib.KeyedExecutor;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.IoUtils;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

/**
 * emotion animation 로딩
 *
 */
public enum EmotionImageLoader {
    /**
     * The single enum constant, so every caller shares one handler, one decoder and one copy
     * executor.
     */
    INSTACE();

    private static final String CACHE_DIR_EMOTION = ".emotion_cache_v2";

    /**
     * Bound to the main looper, so copy callbacks post through it and both decoding and executor
     * cleanup run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy tasks are submitted under the target view's hash code, so that key is later used to
     * cancel or remove a view's entry.
     */
    final KeyedExecutor localCopyExecutor;
    private final ImageDecoder imageDecoder = new ImageDecoder(handler);

    EmotionImageLoader() {
        // Set in the constructor, so every decode through this shared decoder uses a maxSize of
        // 240.
        this.imageDecoder.maxSize = 240;
        this.localCopyExecutor = new KeyedExecutor();
    }

    /**
     * 감정표현 이모션 에니메이션 이미지를 표시한다.
     *
     * @param emotionView 감정표현 뷰
     * @param emotion 감정표현 이모티콘 정보
     */
    public void loadEmotion(final AnimatedItemImageView emotionView, LikeModel.Type emotion) {
        // The emotion's value names the cached file, and its animation resource id names the
        // source to copy when that file is missing.
        String cacheKeyV2 = emotion.value();
        int animResId = emotion.getAnimResId();
        showLocalResource(emotionView, cacheKeyV2, animResId);
    }

    /**
     * When the cached file exists, a decode is started and whatever copy task is keyed to this
     * view is cancelled. Otherwise a copy is started. A blank key gives a null file, so nothing
     * decodes here and the copy task later fails without showing anything.
     */
    public void showLocalResource(final AnimatedItemImageView emotionView, String keyV2, final int animResId) {
        File dstImage = getFileInCache(keyV2);
        boolean isShowDst;
        isShowDst = decodeImage(dstImage, emotionView);

        if (isShowDst) {
            localCopyExecutor.cancel(emotionView.hashCode());
            return;
        }

        // The resource id is passed as decimal text, and the copy task resolves that text by name
        // as a drawable.
        copyLocalResourceAndShow(emotionView, String.valueOf(animResId), dstImage);
    }

    private void copyLocalResourceAndShow(final AnimatedItemImageView emotionView, final String resKey, final File dstImage) {
        // The same hash-code key is used for submit and for the removal after the decode.
        final int viewId = emotionView.hashCode();

        LocalCopyTask.CopyCallback copyCallback =
                new LocalCopyTask.CopyCallback() {
                    @Override
                    public void onCopied(final File dstImage) {
                        // decode on the main thread, then drop the finished task
                        handler.post(() -> {
                            decodeImage(dstImage, emotionView);
                            if (localCopyExecutor != null) {
                                KeyedExecutor executor = localCopyExecutor;
                                Integer id = viewId;
                                executor.futures.remove(id);
                            }
                        });
                    }
                };

        LocalCopyTask localCopyTask = new LocalCopyTask(resKey, dstImage, copyCallback);
        localCopyExecutor.submit(viewId, localCopyTask);
    }


    /**
     * Copies the drawable resource named by sourceName into targetFile, then reports targetFile to
     * the callback.
     */
    public static final class LocalCopyTask implements Runnable {
        public final String sourceName;
        public final File targetFile;
        public final CopyCallback callback;

        public LocalCopyTask(String sourceName, File targetFile, CopyCallback callback) {
            this.sourceName = sourceName;
            this.targetFile = targetFile;
            this.callback = callback;
        }

        public interface CopyCallback {
            void onCopied(File dstImage);
        }

        public void run() {
            File dstImage = targetFile;
            File tmpImage = null;
            InputStream is = null;
            FileOutputStream os = null;

            try {
                try {
                    GlobalApplication appHelper = GlobalApplication.AppHelper.getInstance();
                    Resources res = appHelper.getResources();
                    // getIdentifier returns 0 for an unknown name, so openRawResource then throws,
                    // and the outer catch handles it.
                    int resId = res.getIdentifier(sourceName, "drawable", TempFileManager.getInstance().getApplicationPackageName());
                    is = res.openRawResource(resId);
                    // Writing to a temp file in the destination's own directory and then renaming
                    // it keeps a partly written file from appearing under the cache name.
                    tmpImage = File.createTempFile("emotion", ".tmp", dstImage.getParentFile());
                    os = new FileOutputStream(tmpImage);
                    IoUtils.copy(is, os);
                } finally {

                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null) is.close();
                    } catch (Exception e) {
                    }

                    try {
                        if (os != null) os.close();
                    } catch (Exception e) {
                    }

                }
                // If the rename fails, the temp file is discarded and the destination is left as
                // it was.
                if (!tmpImage.renameTo(dstImage)) {
                    tmpImage.delete();
                }
            } catch (Exception e) {
                // a failed copy leaves no partial file behind
                if (tmpImage != null) tmpImage.delete();
            }

            // Thread.interrupted also clears the interrupt flag, and an interrupted task skips the
            // callback even when the copy succeeded.
            if (Thread.interrupted()) {
                return;
            }

            // This runs even after a failed copy, and decodeImage then finds no file and shows
            // nothing.
            if (this.callback != null) this.callback.onCopied(dstImage);
        }


    }

    /**
     * Returns true as soon as a decode of an existing file has been started. A null or missing
     * file gives false and leaves the view unchanged.
     */
    boolean decodeImage(final File dstFile, final AnimatedItemImageView emotionView) {
        boolean isShowed = false;
        if (dstFile != null && dstFile.exists()) {
            imageDecoder.decode(dstFile, emotionView, true, ImageFormats.Format.WEBP, false);
            isShowed = true;
        }
        return isShowed;
    }

    private void downloadWebResourceAndShow(Context context, final AnimatedItemImageView emotionView, String url) {
        // Both listener methods return false, which leaves Glide's normal result handling in
        // place. A ready resource is cast to File and decoded into the view.
        ImageLoader.downloadFileSafe(context, url, new RequestListener() {
            @Override
            public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                File file = (File) resource;
                if (file != null) {
                    decodeImage(file, emotionView);
                }
                return false;
            }
        });
    }

    private File getCacheDirectory() {
        // The path is rebuilt under the temp directory on each call. mkdirs runs only when the
        // directory is missing, and its result is not checked.
        String cacheDir = TempFileManager.getInstance().getTempDir() + File.separator + CACHE_DIR_EMOTION;
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getFileInCache(String name) {
        // Blank names return null rather than a path that would point at the cache directory
        // itself.
        if (StringUtils.isBlank(name)) {
            return null;
        }

        String cacheDir = getCacheDirectory() + File.separator + name;
        return new File(cacheDir);
    }
}

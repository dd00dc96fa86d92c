// Stands in for Universal Image Loader's ImageLoader under its renamed name
// com.nostra13.universalimageloader.core.d_2: b() is getInstance, a(...) is displayImage and e() the disk
// cache, whose a(uri) is get; each hands on to the real ImageLoader.
package com.nostra13.universalimageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.f.b;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    /** getInstance */
    public static d_2 b() {
        return INSTANCE;
    }

    /** displayImage(uri, view, options) */
    public void a(String uri, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options);
    }

    /** displayImage(uri, view, options) */
    public void a(String uri, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }

    /** displayImage(uri, view, options, listener, progressListener) */
    public void a(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener, final b progress) {
        ImageLoadingProgressListener progressListener = progress == null ? null : new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, android.view.View v, int current, int total) {
                progress.a(imageUri, current, total);
            }
        };
        ImageLoader.getInstance().displayImage(uri, view, options, listener, progressListener);
    }

    /** displayImage(uri, view, options, listener, progressListener) */
    public void a(String uri, ImageView view, c_2 options, ImageLoadingListener listener, b progress) {
        a(uri, view, options == null ? null : options.options, listener, progress);
    }

    /** getDiskCache */
    public DiskCache e() {
        return new DiskCache(ImageLoader.getInstance().getDiskCache());
    }

    /** The disk cache, whose a(uri) is get: the cached file for the uri, or null */
    public static final class DiskCache {
        private final com.nostra13.universalimageloader.cache.disc.DiskCache cache;

        DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
            this.cache = cache;
        }

        /** get */
        public File a(String uri) {
            return this.cache.get(uri);
        }
    }
}

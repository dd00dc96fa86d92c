/*
 * Loads story item images into ImageViews. A relative path is turned into a full URL on the item
 * file host and handed to the app's Glide-based ImageLoader with error options. On success, a
 * listener restores a scale type kept in the view's tag. The single loader lives in Holder.
 */
package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.android.application.GlobalApplication;

import com.bumptech.glide.load.DataSource;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class StoryImageLoader implements DetailLayoutType {
    /**
     * Holder idiom: the JVM creates instance when Holder is first used, once and without explicit
     * locking.
     */
    public static final class Holder {
        public static final StoryImageLoader instance = new StoryImageLoader();
    }

    /**
     * Makes sure the path sits under dw/ on the host. For example, "dw/a.png" and "a.png" both
     * become host + "dw/a.png". The host must end with a slash, because nothing is inserted
     * between host and path.
     */
    public static final String toFullUrl(String url) {
        // The item files' host (the system property story.item.file_url points it at another server).
        String host = System.getProperty("story.item.file_url", "http://story-item.cdn.example/");
        if (url.startsWith("dw/")) {
            return host.concat(url);
        }
        return host.concat("dw/").concat(url);
    }

    @Override
    public final void loadImage(ImageView imageView, String str) {
        RequestListener requestCallback = new ImageViewScaleListener(imageView);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String tag = GlobalApplication.TAG;
        Context applicationContext = GlobalApplication.AppHelper.getInstance();
        // The application context is passed instead of the view's context, along with the full URL
        // and the error options.
        imageLoader.loadImageWithCallback(applicationContext, toFullUrl(str), imageView, ImageOptions.errorOptions, requestCallback);
    }

    public static final class ImageViewScaleListener implements RequestListener {
        public final ImageView imageView;

        public ImageViewScaleListener(ImageView imageView2) {
            this.imageView = imageView2;
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning false leaves the failure to Glide's usual handling, so the error options
            // still take effect.
            return false;
        }

        @Override
        public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (resource != null) {
                ImageView imageView2 = this.imageView;
                if (imageView2 != null) {
                    // The original scale type is kept in the view's tag.
                    Object tag = imageView2.getTag();
                    // Only a ScaleType tag that differs from the current one is applied; any other
                    // kind of tag is ignored.
                    if (tag instanceof ImageView.ScaleType && imageView2.getScaleType() != tag) {
                        imageView2.setScaleType((ImageView.ScaleType) tag);
                    }
                }
            }
            // Returning false lets Glide still put the resource into the target as normal.
            return false;
        }
    }
}

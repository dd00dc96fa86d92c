/*
 * Image load callback for ImagePagerAdapter that ends the shared-element wait whether the load
 * succeeds or fails. Both paths resume the activity's postponed enter transition. On the first
 * result only, both also set transitionDone and dismiss the waiting dialog. Both return false.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.GlideException;

import image.ImageLoadListener;

public final class ImageLoadCallback implements ImageLoadListener {
    public final ImagePagerAdapter adapter;

    public ImageLoadCallback(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        ImagePagerAdapter adapter = this.adapter;
        Context context = adapter.context;
        // The adapter's context must be an AppCompatActivity. A null context only skips resuming
        // the transition.
        if (context != null) {
            ((AppCompatActivity) context).supportStartPostponedEnterTransition();
        }
        // Every page's load reports here, so transitionDone makes the dismissal happen once. Later
        // pages find the flag already set.
        if (!adapter.transitionDone) {
            adapter.transitionDone = true;
            adapter.transitionHelper.dismiss2();
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        ImagePagerAdapter adapter = this.adapter;
        if (!adapter.transitionDone) {
            adapter.transitionDone = true;
            adapter.transitionHelper.dismiss2();
        }
        Context context = adapter.context;
        if (context != null) {
            ((AppCompatActivity) context).supportStartPostponedEnterTransition();
        }
        return false;
    }
}

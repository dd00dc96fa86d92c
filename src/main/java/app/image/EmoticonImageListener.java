package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import target.Target2;

import app.glide.transform.RequestListener;

import load.DataSource;

public final class EmoticonImageListener implements RequestListener {
    public final ImageView imageView;

    public EmoticonImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target2 target, DataSource dataSource, boolean isFirstResource) {
        // Every request using this listener must deliver a Bitmap. Any other resource type throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        imageView.setImageBitmap(bitmap);
        return false;
    }
}

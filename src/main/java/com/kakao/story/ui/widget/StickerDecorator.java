/*
 * Sticker span drawn inline in text. It starts with a given drawable sized to the configured
 * sticker height. For remote stickers, the first draw starts a bitmap download whose result
 * replaces the drawable, is resized and is reported through listener. The id and the STICON type
 * identify it as a decorator.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.StickerModel;

import app.common.AppConfig;
import app.common.TextLimits;
import app.glide.transform.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import app.glide.transform.ImageOptions;

public final class StickerDecorator extends ResizableDrawableSpan implements DecoratorItem, ViewTypeProvider {

    public final String url;
    public final String id;
    public final boolean remoteResource;
    /**
     * Set after the first draw, so a download is requested at most once per instance.
     */
    public boolean drawn;

    /**
     * Must be non-null by the time a remote download finishes, since onResourceReady calls it
     * directly.
     */
    public ImageReadyCallback listener;

    public StickerDecorator(Drawable drawable, StickerModel stickerModel) {
        super(ALIGN_BASELINE);

        // Set before resize, which reads height to size the drawable.
        height = AppConfig.stickerSize;

        this.drawable = drawable;
        resize(drawable);

        this.url = stickerModel.getUrl();
        this.id = stickerModel.getId();
        this.remoteResource = stickerModel.getRemoteResource();
    }

    @Override
    public final int getViewType() {
        return TextLimits.defaultPriority;
    }

    @Override
    public final Object getDecoratorId() {
        return id;
    }

    @Override
    public final DecoratorModel.Type getType() {
        return DecoratorModel.Type.STICON;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int transY;
        Drawable b = drawable;

        canvas.save();
        // Shifts the drawable so its bottom edge meets the span's bottom; for example, bottom 120
        // and bounds bottom 48 give a shift of 72.
        transY = bottom - b.getBounds().bottom;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

        if (drawn) {
            return;
        }

        // Local stickers never download and keep the drawable passed to the constructor.
        if (remoteResource) {

            ImageLoader.downloadBitmapSafe(GlobalApplication.Companion.getInstance(), url, ImageOptions.errorOptions,
                    new RequestListener() {
                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target,
                            boolean isFirstResource) {
                            // Returning false lets Glide finish its normal failure handling, and
                            // the current drawable stays in place.
                            return false;
                        }

                        @Override
                        public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target,
                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = new BitmapDrawable(GlobalApplication.Companion.getInstance().getResources(), (Bitmap) resource);
                            StickerDecorator.this.drawable = drawable;
                            // The new bitmap is scaled to the same sticker height before the owner
                            // is told to redraw.
                            resize(drawable);
                            StickerDecorator.this.listener.onImageReady();
                            return false;
                        }
                    });
        }

        // Set for local and remote stickers alike, so later draws only paint.
        drawn = true;
    }

}

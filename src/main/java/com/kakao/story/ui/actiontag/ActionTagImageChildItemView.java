/*
 * Shows an action tag's still image. bind loads the origin URL through the shared image loader
 * into the lazily found image view and copies the model's description onto it. When there is no
 * URL it hides the view instead. Nothing is held beyond the view, so recycle does nothing.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

final public class ActionTagImageChildItemView extends ActionTagChildItemView {

    public final Context context;

    /**
     * Found inside itemView on first use, after the superclass has inflated it.
     */
    public final Lazy imageHolder;


    public ActionTagImageChildItemView(Context context) {
        super(context, R.layout.action_tag_child_image_item);
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.imageHolder = LazyKt.lazy(() -> (ImageView) this.itemView.findViewById(R.id.iv_image));
    }


    @Override
    public final void bind(ActionTagModel model) {
        String s;
        if (model != null) {
            s = model.originUrl;
        } else {
            s = null;
        }

        // A null model or an empty URL hides the image instead of loading it.
        if (s != null && s.length() != 0) {
            this.getImageView().setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.INSTANCE;
            Context imageContext = this.context;
            String url;
            if (model != null) {
                url = model.originUrl;
            } else {
                url = null;
            }

            ImageView imageView = this.getImageView();
            BaseRequestOptions options = ImageOptions.argbDataOptions;
            // Loads with the ARGB data options into this item's image view.
            ImageLoader.loadImageDefaults(loader, imageContext, url, imageView, options, null, 112);
            // Screen readers get the model's description for this image.
            this.getImageView().setContentDescription(model != null ? model.description : null);
        } else {
            this.getImageView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void recycle() {
    }

    /**
     * Same as recycle: this item holds nothing beyond its image view.
     */
    @Override
    public final void releaseResources() {
        recycle();
    }

    public final ImageView getImageView() {
        Object value = this.imageHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

}

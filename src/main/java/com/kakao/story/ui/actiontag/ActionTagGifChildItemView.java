/*
 * Shows an action tag's GIF and stops it on request. bind loads the origin URL into the lazily
 * found GIF view, or hides the view when there is no URL, and then subscribes to the event bus.
 * Any bus event, recycle or releaseResources stops a playing GIF and unsubscribes, so only a later
 * bind listens again.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.glide.StoryGifImageView;

import bus.BusEvent;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTagGifChildItemView extends ActionTagChildItemView {

    /**
     * Resolved on first use, after the superclass has inflated itemView.
     */
    public final Lazy gifImageHolder;

    public ActionTagGifChildItemView(Context context) {
        super(context, R.layout.action_tag_child_gif_item);
        Intrinsics.checkNotNullParameter(context, "context");
        this.gifImageHolder = LazyKt.lazy(() -> (StoryGifImageView) this.itemView.findViewById(R.id.iv_gif));
    }


    @Override
    public final void bind(ActionTagModel model) {
        String s;
        if (model != null) {
            s = model.originUrl;
        } else {
            s = null;
        }
        // A null model and an empty URL both hide the view instead of loading.
        if (s != null && s.length() != 0) {
            this.getGifImageView2().setVisibility(View.VISIBLE);
            StoryGifImageView view = this.getGifImageView2();
            String url;
            if (model != null) {
                url = model.originUrl;
            } else {
                url = null;
            }

            Intrinsics.checkNotNull(url);
            view.loadCachedGif(url);
        } else {
            this.getGifImageView2().setVisibility(View.GONE);
        }

        // Guarded because EventBus rejects a second registration of the same subscriber, and bind
        // can run again on a reused item.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public final void recycle() {
        this.releaseGif();
    }

    @Override
    public final void releaseResources() {
        this.releaseGif();
    }

    public final StoryGifImageView getGifImageView2() {
        Object value = this.gifImageHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (StoryGifImageView) value;
    }

    /**
     * Stops playback only when the view holds a GifDrawable; other drawables are left as they
     * are. Unregisters in every case, so the next bind registers again.
     */
    public final void releaseGif() {
        Drawable drawable = this.getGifImageView2().getGifImageView().getDrawable();
        GifDrawable gifDrawable;
        if (drawable instanceof GifDrawable) {
            gifDrawable = (GifDrawable) drawable;
        } else {
            gifDrawable = null;
        }

        if (gifDrawable != null) {
            gifDrawable.stop();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for any BusEvent, whatever its kind.
     */
    public final void onEventMainThread(BusEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.releaseGif();
    }
}

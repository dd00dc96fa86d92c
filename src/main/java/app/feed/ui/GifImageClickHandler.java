/*
 * A one-argument Kotlin function object. Whatever value it is invoked with, it forwards a GIF tap
 * to the feed image click listener, using the holder's GIF image view and the stored position, and
 * then returns Unit.
 */
package app.feed.ui;

import android.widget.ImageView;

import feed.OnFeedImageClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GifImageClickHandler extends Lambda implements Function1 {
    public final OnFeedImageClickListener host;
    public final MixedItemViewHolder holder;
    public final int position;

    public GifImageClickHandler(OnFeedImageClickListener onFeedImageClickListener, MixedItemViewHolder mixedItemViewHolder, int i) {
        // Declares arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.host = onFeedImageClickListener;
        this.holder = mixedItemViewHolder;
        this.position = i;
    }

    @Override
    public final Object invoke(Object object) {
        ImageView ivImage = holder.gifView.getGifImageView();
        host.onFeedImageClick(ivImage, position);
        return Unit.INSTANCE;
    }
}

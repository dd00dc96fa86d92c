package app.feed.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import feed.OnFeedImageClickListener;

/**
 * Reports a still-image tap as a feed image click with the holder's image view; the GIF path uses
 * GifImageClickHandler.
 */
public final class ArticleImageClickListener extends Lambda implements Function1 {
    public final OnFeedImageClickListener host;
    public final MixedItemViewHolder holder;
    /** Fixed when the handler is built; a new one is made on each bind. */
    public final int position;

    public ArticleImageClickListener(OnFeedImageClickListener onFeedImageClickListener, MixedItemViewHolder mixedItemViewHolder, int i) {
        super(1);
        this.host = onFeedImageClickListener;
        this.holder = mixedItemViewHolder;
        this.position = i;
    }

    @Override
    public final Object invoke(Object object) {
        host.onFeedImageClick(holder.imageView, position);
        return Unit.INSTANCE;
    }
}

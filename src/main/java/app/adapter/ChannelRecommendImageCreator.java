/*
 * Supplies the image cells for a horizontal row of channel recommendation images, where only the
 * row's outer ends are rounded. createHolder inflates a cell and wraps its rounded image and
 * rounded frame in a MultiLayoutHolder. Each bind picks a corner type from the item's position in
 * the creator's items list and registers a one-shot global layout listener. Once layout has run,
 * that listener clips both views' rounding rect by the cell's left decoration width from the
 * creator's layoutManager. It then recomputes their radii.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.MultiLayoutHolder;

import com.kakao.story.R;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder;
import com.kakao.story.ui.widget.RoundFrameLayout;
import com.kakao.story.ui.widget.RoundStrokeImageView;
import com.kakao.story.ui.widget.RoundedCornerView;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelRecommendImageCreator extends ImageGridAdapter {

    /**
     * Both child views are required. The first one missing stops the lookup chain and throws, so a
     * holder is only built with both views present.
     */
    @Override
    public final ImageGridAdapter.ImageViewHolder createHolder() {
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        View v = from.inflate(R.layout.feed_channel_recommend_image_layout, null, false);
        
        // i always holds the id of the view being looked up at that moment, so the exception below
        // names whichever lookup failed first.
        int i = R.id.iv_image;
        RoundStrokeImageView roundStrokeImageView = ViewBindings.findChildViewById(v, i);
        if (roundStrokeImageView != null) {
            i = R.id.rfl_image;
            RoundFrameLayout roundFrameLayout = ViewBindings.findChildViewById(v, i);
            if (roundFrameLayout != null) {
                MultiLayoutHolder binding = new MultiLayoutHolder((ConstraintLayout) v, roundStrokeImageView, roundFrameLayout, 1);
                return new ChannelRecommendImageViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    public ChannelRecommendImageCreator(Context context) {
        super(context);
    }

    public final class ChannelRecommendImageViewHolder extends ImageGridAdapter.ImageViewHolder {
        public final MultiLayoutHolder binding;

        public ChannelRecommendImageViewHolder(MultiLayoutHolder multiLayoutHolder) {
            super((ConstraintLayout) multiLayoutHolder.rootView);
            Intrinsics.checkNotNullExpressionValue((ConstraintLayout) multiLayoutHolder.rootView, "getRoot(...)");
            this.binding = multiLayoutHolder;
        }

        @Override
        public final void bind(ImageItem model, int position, Context context, BaseFeedViewHolder.ImageClickListener listener) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(context, "context");
            super.bind(model, position, context, listener);
            
            ArticleCornerType cornerType;
            // The first cell gets left-side corners, the last gets right-side corners, and the
            // rest get none. In a list of 4, positions 0, 3 and 1–2 give TOP_LEFT_BOTTOM_LEFT,
            // TOP_RIGHT_BOTTOM_RIGHT and NONE. In a one-item list, position 0 matches the first
            // test, so only the left corners are rounded.
            if (position == 0) {
                cornerType = ArticleCornerType.TOP_LEFT_BOTTOM_LEFT;
            } else if (position == ChannelRecommendImageCreator.this.items.size() - 1) {
                cornerType = ArticleCornerType.TOP_RIGHT_BOTTOM_RIGHT;
            } else {
                cornerType = ArticleCornerType.NONE;
            }

            MultiLayoutHolder multiLayoutHolder = this.binding;
            ((RoundStrokeImageView) multiLayoutHolder.imageView).setCornerType(cornerType);
            ((RoundFrameLayout) multiLayoutHolder.frameView).setCornerType(cornerType);

            RoundStrokeImageView roundStrokeImageView = (RoundStrokeImageView) multiLayoutHolder.imageView;
            // A fresh listener is added on every bind because the real drawing rect and the
            // decoration width are only known after layout. The listener removes itself, so
            // repeated binds do not pile up listeners.
            roundStrokeImageView.getViewTreeObserver().addOnGlobalLayoutListener(new CornerLayoutListener(ChannelRecommendImageCreator.this, this, roundStrokeImageView));
        }

        /**
         * Holds the creator, holder and image view it needs, so it can read the layout manager and
         * reach both rounded views when layout finishes.
         */
        public final class CornerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
            public final ChannelRecommendImageCreator creator;
            public final ChannelRecommendImageViewHolder holder;
            public final RoundStrokeImageView imageView;

            public CornerLayoutListener(ChannelRecommendImageCreator channelRecommendImageCreator, ChannelRecommendImageViewHolder channelRecommendImageViewHolder, RoundStrokeImageView roundStrokeImageView) {
                this.creator = channelRecommendImageCreator;
                this.holder = channelRecommendImageViewHolder;
                this.imageView = roundStrokeImageView;
            }

            @Override
            public final void onGlobalLayout() {
                GridLayoutManager gridLayoutManager = this.creator.layoutManager;
                int i = 0;
                // With no layout manager attached, the inset stays 0 and the full drawing rect is
                // used.
                if (gridLayoutManager != null) {
                    i = gridLayoutManager.getLeftDecorationWidth(this.holder.itemView);
                }
                // Narrow the drawing rect by the item's left inset so the corners follow the visible area.
                Rect rect = new Rect();
                this.imageView.getDrawingRect(rect);
                // Only the right edge moves. For example, a drawing rect of 0..300 and a left
                // decoration of 12 give a custom rect of 0..288 for both views.
                rect.right -= i;

                this.imageView.setCustomRect(new RectF(rect));
                ((RoundFrameLayout) this.holder.binding.frameView).setCustomRect(new RectF(rect));
                // The image view's radius array is refilled from its own corner radius after the
                // rect change, so the new rect is drawn with the current corners.
                this.imageView.fillRadiusArray(this.imageView.cornerRadius, this.imageView.radiusArray);
                
                RoundedCornerView roundedCornerView = (RoundFrameLayout) this.holder.binding.frameView;
                float cornerRadius = roundedCornerView.getCornerRadius();
                float[] radiusArray = roundedCornerView.getRadiusArray();
                Intrinsics.checkNotNullParameter(radiusArray, "radiusArray");
                ArticleCornerType.ArticleCornerUtil articleCornerUtil = ArticleCornerType.Companion;
                ArticleCornerType cornerType = roundedCornerView.getCornerType();
                articleCornerUtil.getClass();
                // The frame's radius array is filled from its corner type and radius in place. The
                // frame's getRadiusArray result is the array that gets written to.
                ArticleCornerType.ArticleCornerUtil.applyCornerRadii(cornerType, cornerRadius, radiusArray);
                
                // Removing the listener here makes the clipping run once per bind instead of on
                // every later layout pass.
                this.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}

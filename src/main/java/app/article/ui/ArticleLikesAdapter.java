/*
 * Feeds a RecyclerView with one thumbnail cell per like, plus a trailing more cell once the like
 * list is long enough. getItemCount and getItemViewType choose the cell kind from the size of
 * items, and onCreateViewHolder uses that view type to build a LikeViewHolder or a MoreViewHolder.
 * onBindViewHolder fills like cells only. Each like cell wraps a LikeThumbnailHolder that shares
 * the adapter's context, compact flag and item listener. The more cell forwards taps to the
 * mutable listener field.
 */
package app.article.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.util.ViewUtils;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

import app.feed3.DeleteAccessibilityDelegate;
import app.feed3.LikeMenuListener;
import app.feed3.LikeThumbnailHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class ArticleLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives taps on the more cell; when it is null those taps do nothing.
     */
    public View.OnClickListener listener;
    public final Context context;
    public final LikeThumbnailHolder.LikeListener itemListener;
    public final boolean compact;
    /**
     * The likes, shown in order. Each entry is dereferenced when it is bound, so null entries are
     * not allowed. The list starts empty and is replaced as a whole by callers.
     */
    public List<? extends LikeModel> items;
    /**
     * The item count at which the more cell appears. It also serves as the more cell's view type,
     * and the constructor fixes it at 20.
     */
    public final int threshold;

    public final class LikeViewHolder extends RecyclerView.ViewHolder {
        public View view;
        /**
         * Built from the outer adapter's context and compact flag, so every view holder owns its
         * own thumbnail holder.
         */
        public final LikeThumbnailHolder likeItem = new LikeThumbnailHolder(context, compact);

        public LikeViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            // Connects the thumbnail's like events to the adapter's item listener before the
            // thumbnail view is attached to the row.
            likeItem.likeListener = itemListener;
            relativeLayout.addView(likeItem.getView());
        }
    }

    public final class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            // The listener is read when the click happens, so a listener set after the cells were
            // created still takes effect.
            relativeLayout.setOnClickListener(view -> {
                View.OnClickListener moreListener = ArticleLikesAdapter.this.listener;
                if (moreListener != null) {
                    moreListener.onClick(view);
                }
            });
        }
    }

    public ArticleLikesAdapter(Context context, LikeThumbnailHolder.LikeListener itemListener, boolean compact) {
        this.context = context;
        this.itemListener = itemListener;
        this.compact = compact;
        this.items = new ArrayList<>();
        this.threshold = 20;
    }

    // Once the threshold is reached, one extra cell holds the "more" button
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size() >= this.threshold ? this.items.size() + 1 : this.items.size();
    }

    /**
     * Like cells take view type 0 and the more cell takes the threshold as its view type. With
     * exactly 20 items, positions 0 to 19 become like cells and position 20 the more cell.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        return position < this.items.size() ? 0 : this.threshold;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // More cells carry no data, so only like cells are bound.
        if (!(holder instanceof LikeViewHolder)) {
            return;
        }
        LikeViewHolder likeViewHolder = (LikeViewHolder) holder;
        LikeModel likeModel = this.items.get(position);
        LikeThumbnailHolder likeItem = likeViewHolder.likeItem;
        // Skips rebinding when this exact model instance is already shown, so the image is not
        // reloaded and the listeners are not rebuilt. This compares identity, not equality.
        if (likeItem.model == likeModel) {
            return;
        }
        likeItem.model = likeModel;
        ProfileModel actor = likeModel.getActor();
        CircleImageView profileImageView = likeItem.profileImageView;
        String profileThumbnailUrl;
        // Loads the remote thumbnail only when the actor exists and has a non-empty URL; otherwise
        // a placeholder profile image is shown.
        if (actor != null && (profileThumbnailUrl = actor.getProfileThumbnailUrl()) != null
                && profileThumbnailUrl.length() > 0) {
            ImageLoader.display(ImageLoader.INSTANCE, likeItem.getContext(), actor.getProfileThumbnailUrl(), profileImageView, ImageOptions.PROFILE, null, 112);
        } else {
            profileImageView.setImageResource(R.drawable.img_empty_profile_s);
        }
        LikeModel.Type type = likeModel.getType();
        // With a null type the emotion icon is left as it was, because recycled holders are not
        // cleared here.
        if (type != null) {
            likeItem.emotionImageView.setImageResource(type.getSmallResId());
        }
        View view = likeItem.getView();
        // The spoken description needs an actor and a nonzero name resource for the type; if
        // either is missing, the view's earlier description stays.
        if (actor != null && type != null && type.getNameId() != 0) {
            Phrase description = Phrase.from(likeItem.getContext(), R.string.ko_talkback_description_article_emotion_btn);
            description.put("name", actor.getDisplayName());
            description.put("emotion", likeItem.getContext().getString(type.getNameId()));
            view.setContentDescription(description.format());
        }
        // Each time a new model is bound, a fresh dispatcher tied to this holder and its actor,
        // which may be null, replaces the profile click listener.
        DispatchClickListener profileClickListener = new DispatchClickListener(likeItem, 12, actor);
        View profileView = likeItem.profileView;
        profileView.setOnClickListener(profileClickListener);
        // The delete accessibility action and the context menu are attached only for non-null
        // types other than SHARE and UP.
        if (type != LikeModel.Type.SHARE && type != null && type != LikeModel.Type.UP) {
            ViewCompat.setAccessibilityDelegate(profileView, new DeleteAccessibilityDelegate(likeItem));
            profileView.setOnCreateContextMenuListener(new LikeMenuListener(likeItem));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder moreViewHolder;
        Context context = this.context;
        // View type 0 is below the threshold and yields a like cell; the threshold value yields
        // the more cell.
        if (viewType < this.threshold) {
            moreViewHolder = new LikeViewHolder(new RelativeLayout(context));
        } else {
            ImageView imageView = new ImageView(context);
            // The padding is computed once through ViewUtils.applyDimension and applied to all
            // four sides of the arrow image.
            int k = ViewUtils.applyDimension(imageView.getContext(), 1, 11.5f);
            imageView.setPadding(k, k, k, k);
            imageView.setBackgroundResource(R.drawable.circle_img_stroke_type_2);
            imageView.setImageResource(R.drawable.btn_arrow_s);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setBackgroundResource(R.drawable.selector_bg_list_item_ripple_circle_color_black_8);
            relativeLayout.addView(imageView);
            moreViewHolder = new MoreViewHolder(relativeLayout);
        }
        return moreViewHolder;
    }
}

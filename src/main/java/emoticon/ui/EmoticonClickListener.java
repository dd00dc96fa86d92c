/*
 * One click listener class serves five kinds of rows and picks its behavior from type. 0 is an
 * EmoticonAdapter add button, 1 an ArticleImageCollageAdapter image, 2 a
 * RecommendStoryTellerAdapter thumbnail and 3 a MediaPickerAdapter preview; any other value is a
 * teller card. target and viewInfo hold the objects each branch needs and are cast to the types
 * that branch expects, so a mismatched pair throws ClassCastException on click. position is passed
 * to each branch's callback or list lookup.
 */
package emoticon.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.storyteller.StoryTellerCardAdapter;

import app.adapter.ArticleImageCollageAdapter;
import app.config.DelayedSelect;
import app.exploration.RecommendStoryTellerAdapter;
import app.feed.ui.MediaPickerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EmoticonClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object viewInfo;
    public final int position;

    /**
     * Unlike the EmoticonAdapter constructor below, this one takes position first and then the
     * type code, target and viewInfo.
     */
    public EmoticonClickListener(int position, int type, Object target, Object viewInfo) {
        this.type = type;
        this.target = target;
        this.viewInfo = viewInfo;
        this.position = position;
    }

    /**
     * Fixes type 0, and is given the list index of the bound set rather than its adapter position.
     */
    public EmoticonClickListener(EmoticonAdapter adapter, int position, EmoticonAdapter.EmoticonViewHolder viewHolder) {
        this.type = 0;
        this.target = adapter;
        this.position = position;
        this.viewInfo = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EmoticonAdapter emoticonAdapter = (EmoticonAdapter) this.target;
                EmoticonAdapter.EmoticonViewHolder emoticonViewHolder = (EmoticonAdapter.EmoticonViewHolder) this.viewInfo;
                Emoticon emoticon = emoticonAdapter.emoticons.get(this.position);
                // p(true) runs on the set before onSelected, and both use the same list entry at
                // position.
                emoticon.p(true);
                if (emoticonAdapter.listener != null) {
                    emoticonAdapter.listener.onSelected(emoticonAdapter.emoticons.get(this.position));
                }
                ImageView imageView = emoticonViewHolder.addView;
                Animation loadAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.emoticon_add_anim);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.emoticon_add_check_anim);
                // Chains the two animations. The end of the first starts the second, which
                // switches to the check icon and finally hides the view with GONE.
                loadAnimation.setAnimationListener(new ShowAnimationListener(imageView, loadAnimation2));
                loadAnimation2.setAnimationListener(new HideAnimationListener(imageView));
                imageView.startAnimation(loadAnimation);
                DelayedSelect delayedSelect = new DelayedSelect(this.position, 1, emoticonAdapter);
                // After one second, a DelayedSelect with code 1, carrying the position and
                // adapter, runs from the add view.
                emoticonViewHolder.addView.postDelayed(delayedSelect, 1000L);
                return;
            case 1:
                ArticleImageCollageAdapter articleImageCollageAdapter = (ArticleImageCollageAdapter) this.target;
                ArticleImageCollageAdapter.ImageViewHolder imageViewHolder = (ArticleImageCollageAdapter.ImageViewHolder) this.viewInfo;
                Intrinsics.checkNotNullParameter(articleImageCollageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(imageViewHolder, "this$1");
                // Cancels any earlier queued image click by clearing its pending flag and removing
                // its callback from this view, so rapid clicks leave only the newest one queued.
                if (articleImageCollageAdapter.pendingClick != null) {
                    articleImageCollageAdapter.pendingClick.pending = false;
                }
                view.removeCallbacks(articleImageCollageAdapter.pendingClick);
                StoryGifImageView storyGifImageView = imageViewHolder.getGifView();
                ImageView gifImageView = storyGifImageView == null ? null : storyGifImageView.getGifImageView();
                // A holder without a gif view leaves gifImageView null, and this check then throws
                // instead of queuing a click.
                Intrinsics.checkNotNull(gifImageView);
                ArticleImageCollageAdapter.DelayedImageClick delayedImageClick = articleImageCollageAdapter.new DelayedImageClick(gifImageView, this.position);
                articleImageCollageAdapter.pendingClick = delayedImageClick;
                // The click runs on the next animation frame, and pendingClick keeps a reference
                // to it so a later click can cancel it.
                view.postOnAnimation(delayedImageClick);
                return;
            case 2:
                RecommendStoryTellerAdapter recommendStoryTellerAdapter = (RecommendStoryTellerAdapter) this.target;
                ExplorationResponse.TodayBannerItem todayBannerItem = (ExplorationResponse.TodayBannerItem) this.viewInfo;
                Intrinsics.checkNotNullParameter(recommendStoryTellerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(todayBannerItem, "$model");
                // Hands the bound item and its position to the adapter's click listener.
                recommendStoryTellerAdapter.getClickListener().onThumbnailClick(todayBannerItem, this.position);
                return;
            case 3:
                MediaPickerAdapter mediaPickerAdapter = (MediaPickerAdapter) this.target;
                MediaPickerAdapter.MediaItemViewHolder mediaItemViewHolder = (MediaPickerAdapter.MediaItemViewHolder) this.viewInfo;
                Intrinsics.checkNotNullParameter(mediaPickerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(mediaItemViewHolder, "$this_apply");
                // With no item click listener set, the click does nothing.
                if (mediaPickerAdapter.onItemClickListener != null) {
                    MediaPickerAdapter.OnItemClickListener onItemClickListener = mediaPickerAdapter.onItemClickListener;
                    Intrinsics.checkNotNull(view);
                    ImageView imageView2 = mediaItemViewHolder.thumbnail;
                    // thumbnail must be non-null here; otherwise this check throws.
                    Intrinsics.checkNotNullExpressionValue(imageView2, "<get-imageView>(...)");
                    onItemClickListener.onItemPreviewClick(view, imageView2, this.position);
                    return;
                }
                return;
            default:
                // In this branch the roles swap: target holds the card and viewInfo holds the
                // adapter.
                StoryTellerHomeResponse.TellerCard tellerCard = (StoryTellerHomeResponse.TellerCard) this.target;
                StoryTellerCardAdapter storyTellerCardAdapter = (StoryTellerCardAdapter) this.viewInfo;
                Intrinsics.checkNotNullParameter(storyTellerCardAdapter, "this$0");
                List activities = tellerCard.getActivities();
                if (activities != null) {
                    // Only the first activity is used. A null activity list or a null first entry
                    // ends the click without a callback.
                    ActivityModel activityModel = (ActivityModel) activities.get(0);
                    if (activityModel != null) {
                        storyTellerCardAdapter.listener.onActivityClicked(this.position, activityModel);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

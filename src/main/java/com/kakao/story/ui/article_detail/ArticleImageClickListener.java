/*
 * Turns a tap on one image of an article's collage into a media-click event on the adapter's media
 * listener. It passes along the holder's post, the post's media list, its author and the tapped
 * position. Nothing happens when the post, its media or its author is missing, or when no listener
 * is set.
 */
package com.kakao.story.ui.article_detail;

import android.widget.ImageView;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;

import feed.OnFeedImageClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArticleImageClickListener implements OnFeedImageClickListener {
    /**
     * The holder's current post is read at click time, so a rebound holder reports its new post.
     */
    public final ArticleDetailAdapter.CollageViewHolder holder;
    public final ArticleDetailAdapter presenter;

    public ArticleImageClickListener(ArticleDetailAdapter.CollageViewHolder collageViewHolder, ArticleDetailAdapter articleDetailAdapter) {
        this.holder = collageViewHolder;
        this.presenter = articleDetailAdapter;
    }

    @Override
    public final void onFeedImageClick(ImageView imageView, int position) {
        Intrinsics.checkNotNullParameter(imageView, "v");
        // After this guard, the later non-null checks do not throw for the post, its media or its
        // author.
        if (this.holder.activityModel == null || this.holder.activityModel.getMedia() == null || this.holder.activityModel.getActor() == null) {
            return;
        }
        ArticleDetailAdapter.MediaClickListener mediaClickListener = this.presenter.mediaClickListener;
        if (mediaClickListener != null) {
            ActivityModel activityModel = this.holder.activityModel;
            Intrinsics.checkNotNull(activityModel);
            ActivityModel activityModel2 = this.holder.activityModel;
            List<Media> media = activityModel2 != null ? activityModel2.getMedia() : null;
            Intrinsics.checkNotNull(media);
            ActivityModel activityModel3 = this.holder.activityModel;
            ProfileModel actor = activityModel3 != null ? activityModel3.getActor() : null;
            Intrinsics.checkNotNull(actor);
            // From this listener the last two arguments are always null and false.
            mediaClickListener.onMediaClick(activityModel, media, actor, position, null, false);
        }
    }
}

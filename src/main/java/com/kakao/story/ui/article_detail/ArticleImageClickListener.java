package com.kakao.story.ui.article_detail;

import android.widget.ImageView;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;

import feed.OnFeedImageClickListener;

import km.k_2;

import java.util.List;

public final class ArticleImageClickListener implements OnFeedImageClickListener {
    public final ArticleDetailAdapter.CollageViewHolder holder;
    public final ArticleDetailAdapter presenter;

    public ArticleImageClickListener(ArticleDetailAdapter.CollageViewHolder collageViewHolder, ArticleDetailAdapter articleDetailAdapter) {
        this.holder = collageViewHolder;
        this.presenter = articleDetailAdapter;
    }

    @Override
    public final void onFeedImageClick(ImageView imageView, int position) {
        k_2.f("v", imageView);
        // Returns if the holder has no model, media or actor, so the checks below never see null.
        if (this.holder.activityModel == null || this.holder.activityModel.getMedia() == null || this.holder.activityModel.getActor() == null) {
            return;
        }
        ArticleDetailAdapter.MediaClickListener mediaClickListener = this.presenter.mediaClickListener;
        if (mediaClickListener != null) {
            ActivityModel activityModel = this.holder.activityModel;
            k_2.c(activityModel);
            ActivityModel activityModel2 = this.holder.activityModel;
            List<Media> media = activityModel2 != null ? activityModel2.getMedia() : null;
            k_2.c(media);
            ActivityModel activityModel3 = this.holder.activityModel;
            ProfileModel actor = activityModel3 != null ? activityModel3.getActor() : null;
            k_2.c(actor);
            // The clicked position passes through unchanged. The last two arguments are always
            // null and false.
            mediaClickListener.onMediaClick(activityModel, media, actor, position, null, false);
        }
    }
}

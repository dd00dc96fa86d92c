package com.google.android.material.textfield;

import android.view.View;

import com.kakao.story.ui.layout.LoginSelectorLayout;
import com.kakao.story.ui.layout.PhotoListLayout;
import com.kakao.story.ui.layout.ScrapObjectLayout;
import com.kakao.story.ui.layout.VideoBaseLayout;
import com.kakao.story.ui.layout.friend.MyFollowerListLayout;
import com.kakao.story.ui.layout.friend.recommend.RecommendedChannelsLayout;
import com.kakao.story.util.IntentUtils;

/**
 * Click listener shared by many layouts: type picks the handler, and target is the object that
 * handler belongs to. A target of another type than its case casts to fails with
 * ClassCastException on the click.
 */
public final class c_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public c_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 12:
                ((LoginSelectorLayout) this.target).listener.onGoToKakaoTalk();
                return;
            case 14:
                // Retry loads the first page again.
                ((PhotoListLayout) this.target).presenter.fetchFirst();
                return;
            case 15: {
                // The site name opens the scrap's site.
                ScrapObjectLayout layout = (ScrapObjectLayout) this.target;
                view.getContext().startActivity(IntentUtils.viewIntent(layout.scrapModel.richscrap.siteInfo.url));
                return;
            }
            case 17:
                ((VideoBaseLayout) this.target).pausePlayback();
                return;
            case 21: {
                MyFollowerListLayout followers = (MyFollowerListLayout) this.target;
                if (followers.listener != null) {
                    followers.listener.onLoadMoreItems();
                }
                return;
            }
            case 22: {
                RecommendedChannelsLayout channels = (RecommendedChannelsLayout) this.target;
                if (channels.listener != null) {
                    channels.listener.onLoadMoreItems();
                }
                return;
            }
            default:
                // 13 (MusicListLayout, friend request button: needs the layout's ApiCallback), 16
                // (StoryProfileSettingLayout's binding, promotions row) and 19
                // (HarmfulAbuseReportMultiChoiceLayout, category rows) have no handler worked out yet.
                return;
        }
    }
}

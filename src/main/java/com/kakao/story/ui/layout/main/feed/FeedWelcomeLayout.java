/*
 * Shows a welcome feed card: a background image loaded from the item's welcome data and its
 * description text, with no event-bus subscriptions.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.glide.ImageLoader;

/***
 * 웰컴피드 UI 구성
 */
public class FeedWelcomeLayout extends FeedItemLayout {

    @BindView(R.id.iv_welcome_bg) ImageView ivWelcomeBg;
    @BindView(R.id.tv_welcome_desc) TextView tvWelcomeDesc;

    public FeedWelcomeLayout(Context context) {
        super(context, R.layout.feed_welcome_item);
        ButterKnife.bind(this, getView());
    }

    /**
     * This card subscribes to no events, so hasObserver returns false and the register methods do
     * nothing.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }

    @Override
    public final void bindData(FeedItem.FeedItemData item) {
        // The item must be an ActivityModel with welcome data present; getWelcome is dereferenced
        // for both the image URL and the content.
        super.bindData((ActivityModel) item);
        ImageLoader.instance.load(getContext(), ((ActivityModel) item).getWelcome().getImageUrl(), ivWelcomeBg, ImageOptions.defaultOptions);
        tvWelcomeDesc.setText(((ActivityModel) item).getWelcome().getContent());
    }
}

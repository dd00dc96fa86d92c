/*
 * One channel category tile inflated from channel_category_item, holding a thumbnail, a name view
 * and the category listener. The fields are package-visible because
 * RecommendChannelListHeaderLayout fills them and wires the thumbnail click itself. No event-bus
 * observer is registered.
 */
package com.kakao.story.ui.layout.friend.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;

@SuppressWarnings("ConstantConditions")
public class ChannelCategoryItemLayout extends BaseLayout{

	ImageView thumbnailView;
	TextView nameView;
	/**
	 * Copied at construction, so a listener set later on the header does not reach tiles that
	 * already exist.
	 */
	RecommendChannelListLayout.CategoryListener listener;

	public ChannelCategoryItemLayout(final Context context, final RecommendChannelListLayout.CategoryListener listener) {
		super(context, R.layout.channel_category_item);
		this.listener = listener;
		this.thumbnailView = (ImageView)findViewById(R.id.iv_category_thm);
		this.nameView = (TextView)findViewById(R.id.tv_name);
	}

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
}

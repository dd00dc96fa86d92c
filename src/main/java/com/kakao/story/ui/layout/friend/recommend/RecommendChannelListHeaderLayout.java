/*
 * Builds the header of the recommended channel list. bindCategories clears the category row, adds
 * one ChannelCategoryItemLayout per category with its thumbnail and name, routes thumbnail clicks
 * to the category listener, and then picks the title by type. setCategoryListener must be called
 * before bindCategories, because each tile copies the listener when it is created.
 */
package com.kakao.story.ui.layout.friend.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.PlusDisplayCategoryModel;
import com.kakao.story.data.model.RecommendChannelModel;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.ui.layout.BaseLayout;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class RecommendChannelListHeaderLayout extends BaseLayout {

	private LinearLayout categoryContainer;
	protected RecommendChannelListLayout.CategoryListener categoryListener;
	private TextView titleView;

	public RecommendChannelListHeaderLayout(Context context) {
		super(context, R.layout.recommend_channel_list_header);
		categoryContainer = (LinearLayout)findViewById(R.id.ll_channel_category);
		titleView = (TextView)findViewById(R.id.tv_recommend_channel_title);
	}

	public final void bindCategories(List<PlusDisplayCategoryModel> categories, RecommendChannelModel.Type type) {
		// Clearing first makes a rebind replace the tiles instead of appending to them. An empty
		// list leaves the row empty but still sets the title.
		categoryContainer.removeAllViews();
		for (final PlusDisplayCategoryModel model : categories) {
			ChannelCategoryItemLayout layout = new ChannelCategoryItemLayout(getContext(), this.categoryListener);
			ImageLoader.INSTANCE.load(layout.getContext(), model.getImageUrl(), layout.thumbnailView, ImageOptions.CHANNEL_THUMBNAIL);
			layout.nameView.setText(model.getName());
			layout.thumbnailView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This reads the listener the tile copied at creation, not the header's
					// current one.
					layout.listener.onGoToCategory(model);
				}
			});

			categoryContainer.addView(layout.getView());
		}
		// FRIEND shows story_channel_suggestions; any other type, including null, shows
		// title_for_recommend_story_channel.
		if (type == RecommendChannelModel.Type.FRIEND) {
			titleView.setText(getContext().getResources().getString(R.string.story_channel_suggestions));
		} else {
			titleView.setText(getContext().getResources().getString(R.string.title_for_recommend_story_channel));
		}
	}

	public final void setCategoryListener(RecommendChannelListLayout.CategoryListener categoryListener) {
		this.categoryListener = categoryListener;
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

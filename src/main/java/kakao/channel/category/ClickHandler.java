/*
 * Carries several unrelated click actions in one listener: the type given at construction picks
 * the branch, and the three Object slots carry that branch's model, adapter, holder or screen.
 * Each branch casts the slots to the types it expects, so a handler built with mismatched objects
 * fails with a ClassCastException only when clicked.
 */
package kakao.channel.category;

import com.kakao.story.R;

import android.view.View;
import android.widget.BaseAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.FavoriteCategoryModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.ui.category.SelectCategoryView;
import com.kakao.story.ui.setting.push.PushSettingItem;
import com.kakao.story.ui.setting.push.detail.PushAlertSettingDetailActivity;
import com.kakao.story.ui.storyteller.StoryTellerAdapter;
import com.kakao.story.ui.storyteller.StoryTellerSection;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;

import app.ui.binding.ChildrenHolder;

import app.exploration.BannerAdapter;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		// Types 0 to 3 have their own branches; any other value takes the default branch.
		switch (type) {
			case 0: {
				FavoriteCategoryModel model = (FavoriteCategoryModel) primary;
				BaseAdapter adapter = (SelectCategoryView.CategoryAdapter) secondary;
				SelectCategoryView selectView = (SelectCategoryView) tertiary;
				boolean selected = false;
				// Toggles the category's selection, e.g. selected becomes unselected; a null model
				// stays as is, but the list, the clicked row and the submit button are still
				// refreshed.
				if (model != null && model.getSelected()) {
					selected = true;
				}
				if (model != null) {
					model.setSelected(!selected);
				}
				adapter.notifyDataSetChanged();
				Object tag = view.getTag();
				SelectCategoryView.CategoryAdapter.CategoryItemHolder holder;
				if (tag instanceof SelectCategoryView.CategoryAdapter.CategoryItemHolder) {
					holder = (SelectCategoryView.CategoryAdapter.CategoryItemHolder) tag;
				} else {
					holder = null;
				}
				if (holder != null) {
					holder.bindModel(model);
				}
				selectView.updateSubmitButton();
				return;
			}
			case 1: {
				BannerAdapter bannerAdapter = (BannerAdapter) primary;
				ExplorationResponse.RecommendBannerItem item = (ExplorationResponse.RecommendBannerItem) secondary;
				BannerAdapter.ImageBannerViewHolder holder = (BannerAdapter.ImageBannerViewHolder) tertiary;
				int viewTypeImage = R.layout.feed_grid_recommend_story_item;
				// Reports the banner item together with the holder's current adapter position.
				int position = holder.getAdapterPosition();
				bannerAdapter.getListener().onThumbnailClick(item, position);
				return;
			}
			case 2:
				PushAlertSettingDetailActivity.applyTimeSetting((PushAlertSettingDetailActivity) primary, (ChildrenHolder) secondary, (PushSettingItem) tertiary);
				return;
			case 3: {
				StoryTellerSection.SectionState card = (StoryTellerSection.SectionState) primary;
				StoryTellerAdapter storyTellerAdapter = (StoryTellerAdapter) secondary;
				StoryTellerAdapter.BannerViewHolder holder = (StoryTellerAdapter.BannerViewHolder) tertiary;
				int viewType = R.layout.story_teller_banner_viewholder_layout;
				String footerText = card.schemeUrl;
				// Only a card with a scheme URL passes it to the view listener's showError;
				// otherwise the click does nothing.
				if (footerText != null) {
					holder.getAdapterPosition();
					storyTellerAdapter.viewListener.showError(footerText);
				}
				return;
			}
			default: {
				StoryTellerCategoryAdapter.TopViewHolder holder = (StoryTellerCategoryAdapter.TopViewHolder) primary;
				StoryTellerResponse.TellerCard item = (StoryTellerResponse.TellerCard) secondary;
				StoryTellerCategoryAdapter categoryAdapter = (StoryTellerCategoryAdapter) tertiary;
				int viewType = R.layout.story_teller_top_view_adapter_item;
				// A position of -1 skips the action; otherwise the card's first activity, when the
				// list and that entry are non-null, goes to onActivityLiked with the holder's
				// position.
				if (holder.getAdapterPosition() != -1) {
					List<ActivityModel> activities = item.getActivities();
					if (activities != null) {
						ActivityModel model = activities.get(0);
						if (model != null) {
							int index = holder.getAdapterPosition();
							categoryAdapter.viewListener.onActivityLiked(index, model);
						}
					}
				}
				return;
			}
		}
	}

	public final int type;
	public final Object primary;
	public final Object secondary;
	public final Object tertiary;

	/**
	 * Stores the branch number and its three arguments as given; nothing is checked until onClick.
	 */
	public ClickHandler(int type, Object primary, Object secondary, Object tertiary) {
		this.type = type;
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}
}

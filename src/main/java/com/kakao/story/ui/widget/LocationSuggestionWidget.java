/*
 * Pieces of a location suggestion list tied to a view stub: an adapter that shows suggested
 * location tags followed by a footer row, and view holders that turn taps into logging, events and
 * navigation. Tapping a tag logs its position, posts a LocationTagEvent and hides the suggestion
 * root. Tapping the "more" row opens a location search around the callback's location.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.BaseTabItemBinding;
import app.ui.binding.StoryTellerBannerBinding;
import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import event.LocationTagEvent;
import de.greenrobot.event.EventBus;
import app.feed.ui.LocationCallback;
import app.feed.ui.WriteArticleController;
import app.ui.navigation.Navigator;
import app.setting.privacy.SettingClickListener;

import java.util.List;

public final class LocationSuggestionWidget {
	public final Context context;
	public final ViewStub viewStub;

	public RecyclerView recyclerView;
	public LocationAdapter adapter;
	public OnLocationSelectedListener listener;
	public SafeLinearLayoutManager layoutManager;
	public View rootView;

	/**
	 * Has no methods of its own; click handling casts the listener to LocationCallback, so any
	 * other implementation set here fails with a ClassCastException on a tap.
	 */
	public interface OnLocationSelectedListener {
	}

	public final class FooterViewHolder extends RecyclerView.ViewHolder {
		public final LocationSuggestionWidget widget = LocationSuggestionWidget.this;

		public FooterViewHolder(StoryTellerBannerBinding storyTellerBannerBinding) {
			super((RelativeLayout)storyTellerBannerBinding.container);
			itemView.setOnClickListener(new SettingClickListener(9, this));
		}
	}

	public final class ItemViewHolder extends RecyclerView.ViewHolder {
		public final BaseTabItemBinding binding;

		public ItemViewHolder(BaseTabItemBinding baseTabItemBinding) {
			super(baseTabItemBinding.rootView);
			this.binding = baseTabItemBinding;
			// Reads the view type at click time, so one holder class serves both plain tag rows
			// and the "more" row.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					ItemViewHolder holder = ItemViewHolder.this;
					// With no listener set, taps are ignored.
					if (holder.outerWidget().listener != null) {
						int itemViewType = holder.getItemViewType();
						LocationSuggestionWidget widget = holder.outerWidget();
						if (itemViewType == 1) {
							// "more" row: log the click and open the location search around the current position
							LocationCallback callback = (LocationCallback) widget.listener;
							LoggablePage storyPage = callback.owner.getStoryPage();
							Navigator navigator = new Navigator(storyPage);
							ClickLogAction action = ClickLogAction._WA_A_5;
							navigator.setLogInfo(LogCodeResolver.ActionCode.create(action), null, null);
							Location location = callback.location;
							navigator.openLocationSearch(location.getLatitude(), location.getLongitude());
						} else {
							OnLocationSelectedListener selectedListener = widget.listener;
							int adapterPosition = holder.getAdapterPosition();
							// The model comes from the view tag set in onBindViewHolder; a row
							// without one skips the event post but is still logged.
							LocationTagModel tag = (LocationTagModel) holder.itemView.getTag();
							WriteArticleController owner = ((LocationCallback) selectedListener).owner;
							LoggablePage storyPage = owner.getStoryPage();
							ClickLogAction action = ClickLogAction._WA_A_6;
							LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(action);
							PageMeta meta = PageMeta.create();
							meta.setX(adapterPosition);
							PageLogger.logPageClickWithMeta(storyPage, actionCode, meta);
							if (tag != null) {
								EventBus.getDefault().post(new LocationTagEvent(tag));
							}
							// Hides the suggestion helper's root view after a pick; a null root is
							// left alone.
							View suggestionRoot = owner.locationSuggestionHelper.rootView;
							if (suggestionRoot != null) {
								suggestionRoot.setVisibility(View.GONE);
							}
						}
					}
				}
			});
		}

		final LocationSuggestionWidget outerWidget() {
			return LocationSuggestionWidget.this;
		}
	}

	public final class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public List<LocationTagModel> tags;

		@Override
		public final int getItemCount() {
			// The one extra row beyond the tags is the footer; with null or empty tags the list
			// shows nothing, not even the footer.
			return (this.tags == null || this.tags.isEmpty()) ? 0 : this.tags.size() + 1;
		}

		@Override
		public final int getItemViewType(int position) {
			// Type 1 is the "more" row, used only when there are more than 7 tags and the position
			// is second to last; type 2 is the last position; others use the default type.
			// Example: 8 tags give 9 rows, so row 7 is "more", row 8 is the footer and rows 0 to 6
			// show tags, leaving the eighth tag unshown.
			return (this.tags.size() <= 7 || position != getItemCount() + -2) ? position == getItemCount() + -1 ? 2 : super.getItemViewType(position) : 1;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Footer holders get no binding, so only ItemViewHolder rows are filled.
			if (holder instanceof ItemViewHolder) {
				if (getItemViewType(position) == 1) {
					BaseTabItemBinding baseTabItemBinding = ((ItemViewHolder) holder).binding;
					baseTabItemBinding.titleView.setText(R.string.label_for_location_suggestion_more);
					// The badge is visible only on the "more" row and is hidden on tag rows.
					baseTabItemBinding.contentsBadge.setVisibility(View.VISIBLE);
				} else {
					LocationTagModel item = this.tags.get(position);
					ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
					// Storing the model on the row view is what lets the click handler later read
					// it and post the LocationTagEvent.
					itemViewHolder.itemView.setTag(item);
					BaseTabItemBinding baseTabItemBinding2 = itemViewHolder.binding;
					baseTabItemBinding2.titleView.setText(item.getName());
					baseTabItemBinding2.contentsBadge.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
			// Type 2 inflates the footer layout; every other type, including 1, inflates the
			// normal item layout.
			if (viewType == 2) {
				View inflate = from.inflate(R.layout.layout_location_suggestion_item_footer, (ViewGroup) null, false);
				int i = R.id.iv_close;
				ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_close);
				if (imageView != null) {
					return new FooterViewHolder(new StoryTellerBannerBinding((RelativeLayout) inflate, imageView, 0));
				}
				// A missing close view fails right away with an exception naming its resource id.
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
			}
			View inflate2 = from.inflate(R.layout.layout_location_suggestion_item, (ViewGroup) null, false);
			// i2 tracks the id being looked up, so the exception below names whichever required
			// view was missing.
			int i2 = R.id.iv_arrow;
			ImageView imageView2 = ViewBindings.findChildViewById(inflate2, R.id.iv_arrow);
			if (imageView2 != null) {
				i2 = R.id.tv_location;
				TextView textView = ViewBindings.findChildViewById(inflate2, R.id.tv_location);
				if (textView != null) {
					return new ItemViewHolder(new BaseTabItemBinding((RelativeLayout)inflate2, imageView2, textView, 1));
				}
			}
			throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
		}
	}

	public LocationSuggestionWidget(Context context2, ViewStub viewStub2) {
		this.context = context2;
		// Only the context and stub are stored; no views are inflated here.
		this.viewStub = viewStub2;
	}
}

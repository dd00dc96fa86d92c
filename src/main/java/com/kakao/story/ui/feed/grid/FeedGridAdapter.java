/*
 * Turns a list of exploration items into a RecyclerView grid that mixes activity thumbnails with
 * banner rows. setData stores the list, getContentItemViewType maps each item to a layout resource
 * ID, onCreateContentViewHolder inflates that same ID and picks the matching holder, and
 * onBindContentViewHolder hands the item to the holder's bindItem. Holders report taps through the
 * shared FeedGridView.Listener. Attached banner holders hand their pager, adapter and indicator to
 * the shared RollingPagerController so it can auto-roll them, and the fragment's visibility
 * decides whether rolling starts on bind.
 */
package com.kakao.story.ui.feed.grid;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse.Banner;
import com.kakao.story.data.response.ExplorationResponse.BannerItem;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.image.ImageDefaults;
import com.kakao.story.ui.common.recyclerview.BaseContentAdapter;
import com.kakao.story.ui.common.recyclerview.ViewModel;
import com.kakao.story.ui.feed.grid.FeedGridModel.ExplorationItems;
import com.kakao.story.ui.feed.grid.FeedGridModel.ExplorationItems.ExplorationItem;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.tracker.ActivityLogger;
import com.kakao.story.ui.widget.ActivityGridItemLayout;
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView;
import com.kakao.story.ui.widget.rollingviewpager.ItemPagerAdapter;
import com.kakao.story.ui.widget.rollingviewpager.LoopingPagerAdapter;
import com.kakao.story.ui.widget.rollingviewpager.RollingPagerAdapter;
import com.kakao.story.ui.widget.rollingviewpager.RollingPagerController;
import com.kakao.story.util.BackgroundUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class FeedGridAdapter extends BaseContentAdapter<RecyclerView.ViewHolder> {
	/**
	 * Receives every click from the holders; most handlers read the holder's adapter position when
	 * the tap happens, not when the row was bound.
	 */
	final FeedGridView.Listener callback;

	public FeedGridAdapter(Context context, RollingPagerController rollingPagerController, FeedGridView.Listener cb) {
		super(context, false, true);
		this.callback = cb;
		rollingPager = rollingPagerController;
	}

	/**
	 * Shared auto-rolling controller; each attached banner bind overwrites its adapter, viewPager
	 * and indicatorView, so it ends up driving the banner bound most recently. When null, banners
	 * never roll automatically and drag or idle events are ignored.
	 */
	RollingPagerController rollingPager = null;
	/**
	 * Only its user-visible hint is read; while it is null, binding a banner never starts rolling.
	 */
	Fragment fragment = null;

	/**
	 * Optional; when null, grid items bind without logging viewability.
	 */
	ActivityLogger logger;

	ExplorationItems exploration;

	/**
	 * Keeps only the reference; item count, view types and bound items are all read from it on
	 * later calls. Any ViewModel other than ExplorationItems throws ClassCastException here.
	 */
	@Override
	public final void setData(ViewModel data) {
		this.exploration = (ExplorationItems) data;
	}

	/**
	 * The view type is itself a layout resource ID, so every branch inflates viewType directly;
	 * any type not matched, including both grid item layouts, gets an ItemViewHolder.
	 */
	@Override
	protected final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		if (viewType == R.layout.feed_banner_indicator_layout) {
			holder = new BannerViewHolder(LayoutInflater.from(context)
				.inflate(viewType, parent, false), true);
		} else if (viewType == R.layout.feed_banner_recommend_layout) {
			holder = new RecommendViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
		} else if (viewType == R.layout.feed_banner_category_layout) {
			holder = new CategoryViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
		} else if (viewType == R.layout.feed_banner_video_layout) {
			holder = new VideoBannerViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
		} else {
			holder = new ItemViewHolder(LayoutInflater.from(context)
				.inflate(viewType, parent, false));
		}
		return holder;
	}

	@Override
	protected final void onBindContentViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position, int viewType) {
		// Without data there is nothing to bind, so the holder keeps whatever it showed before.
		if (exploration == null) {
			return;
		}
		// The position indexes exploration.items directly, the same way getContentItemViewType
		// does, so the chosen holder and the bound item agree.
		ExplorationItem exItem = exploration.items.get(position);
		((ContentViewHolder) abstractViewHolder).bindItem(exItem);
	}

	@Override
	public final int getContentItemCount() {
		return exploration == null ? 0 : exploration.items.size();
	}

	/**
	 * Banner types choose their banner layout; anything else is a plain grid item whose layout
	 * depends on its index. For example, an item of type recommend maps to
	 * feed_banner_recommend_layout, a non-banner item with index 1 to
	 * feed_grid_item_with_divider_layout, and one with index 2 to feed_grid_item_layout. People
	 * and image banners share the indicator layout.
	 */
	@Override
	public final int getContentItemViewType(int position) {
		int itemViewType;
		if (exploration == null) {
			itemViewType = 0; // Non-existent ViewType. Do not use existing IDs.
		} else {
			ExplorationItem exItem = exploration.items.get(position);
			if (exItem.type == Banner.Type.people || exItem.type == Banner.Type.image) {
				itemViewType = R.layout.feed_banner_indicator_layout;
			} else if (exItem.type == Banner.Type.recommend) {
				itemViewType = R.layout.feed_banner_recommend_layout;
			} else if (exItem.type == Banner.Type.category) {
				itemViewType = R.layout.feed_banner_category_layout;
			} else if (exItem.type == Banner.Type.video) {
				itemViewType = R.layout.feed_banner_video_layout;
			} else if (exItem.index < 2) {
				itemViewType = R.layout.feed_grid_item_with_divider_layout;
			} else {
				itemViewType = R.layout.feed_grid_item_layout;
			}
		}
		return itemViewType;
	}

	/**
	 * Base for every holder here: it binds the subclass's annotated views in its constructor, so
	 * subclasses can use their bound fields as soon as super returns.
	 */
	abstract class ContentViewHolder extends RecyclerView.ViewHolder {

		public ContentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public abstract void bindItem(ExplorationItem item);
	}

	class ItemViewHolder extends ContentViewHolder {
		@BindView(R.id.grid_item)
		ActivityGridItemLayout gridItem;

		public ItemViewHolder(View view) {
			super(view);
			// Set once per holder; the position passed to the callback is read at tap time, so it
			// stays correct after the holder is rebound to another row.
			gridItem.setListener(new ActivityGridItemLayout.Listener() {
				@Override
				public void onItemClick(ActivityModel activity, String referer) {
					callback.onActivityClick(getAdapterPosition(), activity, referer);
				}
			});
			gridItem.setThumbnailDisplayOption(ImageDefaults.GRID_THUMBNAIL);
			gridItem.showMediaLabel = false;
		}

		@Override
		public final void bindItem(ExplorationItem item) {
			gridItem.setData(getAdapterPosition(), item.activity, item.referer);

			final View view = itemView;
			String iid = item.activity.getIid();
			// Logged under the item view's hash code with the discover-tab page code; skipped when
			// no logger is set.
			if (logger != null) {
				logger.logViewable(view.hashCode(), iid, getAdapterPosition(),
					ViewableData.Type.DISCOVERY_CONTENT, PageCode.create(LogPageType.DiscoverTab).toString(), item.referer);
			}
		}

	}

	class RecommendViewHolder extends ContentViewHolder {
		@BindView(R.id.iv_new_badge_friends)
		ImageView ivNewBadgeFriends;
		@BindView(R.id.vg_my_friends)
		ViewGroup myFriends;
		@BindView(R.id.vg_recommend_friends)
		ViewGroup recommendFriends;
		@BindView(R.id.vg_story_teller)
		ViewGroup storyTeller;
		@BindView(R.id.iv_new_badge_teller)
		ImageView ivNewBadgeTeller;
		@BindView(R.id.vg_channel)
		ViewGroup channel;

		/**
		 * The friends-recommendation and channel taps carry no item data, so their listeners are
		 * set once here; the other two are set in bindItem because they read the bound item.
		 */
		public RecommendViewHolder(View view) {
			super(view);
			recommendFriends.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onRecommendFriendsClick();
				}
			});
			channel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onChannelClick();
				}
			});
		}

		@Override
		public final void bindItem(final ExplorationItem item) {
			ivNewBadgeFriends.setVisibility(item.banner.cIsMyFriendsNewBadge ? View.VISIBLE : View.GONE);
			ivNewBadgeTeller.setVisibility(item.banner.cIsStoryTellerNewBadge ? View.VISIBLE : View.GONE);
			// Re-created on every bind so the callback sees the badge flag of the item now shown.
			myFriends.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.onMyFriendsClick(item.banner.cIsMyFriendsNewBadge);
				}
			});
			storyTeller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The flag is cleared and the badge hidden before the callback runs, so the
					// callback receives false.
					item.banner.cIsStoryTellerNewBadge = false;
					ivNewBadgeTeller.setVisibility(View.GONE);
					callback.onStoryTellerClick(item.banner.cIsStoryTellerNewBadge);
				}
			});
		}
	}

	class BannerViewHolder extends ContentViewHolder {

		@BindView(R.id.vp_feed_banner_indicator_view_pager)
		public ViewPager viewPager;

		@BindView(R.id.iv_feed_banner_indicator_view)
		public IndicatorView indicatorView;

		/**
		 * Created on the first bind and reused by every later bind of this holder.
		 */
		public RollingPagerAdapter pagerAdapter = null;
		/**
		 * True only for the indicator banner; it gates every interaction with the shared rolling
		 * controller.
		 */
		private boolean attached = false;

		public BannerViewHolder(View itemView, boolean attachWindow) {
			super(itemView);
			attached = attachWindow;
		}

		@Override
		public void bindItem(final ExplorationItem item) {
			// The first bind builds the adapter and wires the indicator and its listener; later
			// binds swap the item list into the existing adapter, reset and refresh it, and resync
			// the indicator count.
			if (pagerAdapter == null) {
				pagerAdapter = createPagerAdapter(item);
				pagerAdapter.setBannerType(item.banner.type);
				this.viewPager.setAdapter(pagerAdapter);

				this.indicatorView.setViewPager(this.viewPager);
				this.indicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i2) {
					}

					@Override
					public void onPageSelected(int i) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						// Dragging pauses auto-rolling by clearing the controller's flag, and
						// settling back to idle restarts it; unattached holders never touch the
						// controller.
						if (rollingPager == null || !attached) {
							return;
						}
						switch (state) {
							case ViewPager.SCROLL_STATE_DRAGGING:
								rollingPager.rolling = false;
								break;
							case ViewPager.SCROLL_STATE_IDLE:
								rollingPager.startRolling();
								break;
							case 10000:
								rollingPager.rolling = false;
							default:
								break;
						}
					}
				});
			} else {
				pagerAdapter.items = item.banner.item;
				pagerAdapter.setBannerType(item.banner.type);
				pagerAdapter.resetPosition();
				pagerAdapter.refresh();
				this.indicatorView.setItemCount(pagerAdapter.getItemCount());
			}
			// Hands this banner's views to the shared controller, replacing any banner bound
			// before.
			if (rollingPager != null && attached) {
				rollingPager.adapter = pagerAdapter;
				rollingPager.viewPager = viewPager;
				rollingPager.indicatorView = indicatorView;
			}
			if (rollingPager != null) {
				// Rolling starts only when the fragment is set, reports itself visible to the
				// user, and this holder is attached.
				if (fragment != null && fragment.getUserVisibleHint() == true && attached == true) {
					rollingPager.startRolling();
				}
			}
		}

		/**
		 * Subclasses override this to supply a different adapter; bindItem calls it only once per
		 * holder.
		 */
		protected RollingPagerAdapter createPagerAdapter(final ExplorationItem item) {
			return new LoopingPagerAdapter(context, item.banner.item, new RollingPagerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BannerItem bannerItem, int index) {
					// item is the one from the bind that created this adapter, since later binds
					// reuse it; the position is read at tap time.
					final FeedGridView.Listener l = callback;
					final int position = getAdapterPosition();
					final Banner.Type bannerType = item.banner.type;
					l.onBannerItemClick(position, bannerType, bannerItem, index);
				}
			});
		}
	}

	/**
	 * Built unattached, so it never hands itself to the rolling controller and never starts
	 * rolling on bind.
	 */
	class VideoBannerViewHolder extends BannerViewHolder {
		public VideoBannerViewHolder(View itemView) {
			super(itemView, false);
		}

		@Override
		public void bindItem(final ExplorationItem item) {
			super.bindItem(item);
			// Replaces the listener the base class installs on its first bind, so drag and idle
			// states never reach the rolling controller; this listener is installed again on every
			// bind.
			this.indicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				int selectedPosition = 0;

				@Override
				public void onPageScrolled(int i, float v, int i2) {
				}

				@Override
				public void onPageSelected(int i) {
					selectedPosition = i;
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					switch (state) {
						case ViewPager.SCROLL_STATE_DRAGGING:
							break;
						case ViewPager.SCROLL_STATE_IDLE:
							if (pagerAdapter == null || indicatorView == null) {
								return;
							}
							((ItemPagerAdapter) pagerAdapter).setSelectedPosition(selectedPosition);
							break;
						case 10000:
						default:
							break;
					}
				}
			});
		}

		@Override
		protected RollingPagerAdapter createPagerAdapter(final ExplorationItem item) {
			return new ItemPagerAdapter(context, item.banner.item, new RollingPagerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BannerItem bannerItem, int index) {
				}
			});
		}
	}

	class CategoryViewHolder extends ContentViewHolder {
		@BindView(R.id.container)
		ViewGroup vgContainer;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_sub_title)
		TextView tvSubTitle;

		public CategoryViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bindItem(final ExplorationItem item) {
			// Only the first banner item is shown; the list must hold at least one item or get(0)
			// throws.
			BannerItem bannerItem = item.banner.item.get(0);
			// The background is applied when the image finishes loading, after bindItem has
			// returned, while the title and subtitle are set right away.
			ImageLoader.getInstance().loadImage(bannerItem.titleImage, ImageDefaults.CATEGORY_BACKGROUND, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
					BackgroundUtils.setBackground(context, vgContainer, loadedImage);
				}
			});
			tvTitle.setText(bannerItem.titleText);
			tvSubTitle.setText(bannerItem.subTitleText);

			// Reset on each bind so the callback gets the banner type of the item now shown and
			// the position at tap time.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onCategoryClick(getAdapterPosition(), item.banner.type);
				}
			});
		}
	}
}

/*
 * Shows a card of recently active friends in a ViewPager. On each bind, the pager's width and
 * relative page width are chosen from the friend count, card size and screen width. The
 * constructor binds views with ButterKnife and attaches one RecentFriendsAdapter. bindModel
 * refreshes that adapter's listener and data, then sizes the pager. The menu icon opens a context
 * menu whose hide item passes the item to feedListener; this layout uses no event-bus
 * subscription.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.ContextMenuDialog;
import com.kakao.story.ui.MenuResourceDialog;
import com.kakao.story.ui.adapter.RecentFriendsAdapter;

public class FeedRecentFriendsLayout extends FeedItemLayout {

	@BindView(R.id.tv_active_friends_card_title) TextView tvTitle;
	@BindView(R.id.vg_profiles) ViewPager vgProfiles;

	/**
	 * Created once in the constructor and reused across binds.
	 */
	RecentFriendsAdapter adapter;

	/**
	 * These sizes are computed once, when the class is loaded, and shared by all instances.
	 */
	static final int screenWidth = Hardware.INSTANCE.getScreenWidth();
	static final int cardWidth = GlobalApplication
			.h().getResources().getDimensionPixelSize(R.dimen.feed_recent_friends_card_width);
	static final int cardPageMargin = GlobalApplication
			.h().getResources().getDimensionPixelSize(R.dimen.feed_recent_friends_card_pagemargin);
	static final int cardPadding = GlobalApplication
			.h().getResources().getDimensionPixelSize(R.dimen.feed_recent_friends_card_padding);

	@Override public final void bindModel(FeedItem.FeedItemData feedItemData) {
		ActivityModel model = (ActivityModel) feedItemData;
		super.bindModel(model);

		if (adapter != null) {
			adapter.listener = layoutListener;
			adapter.recentFriends = model.getRecentFreiends();
			adapter.feedId = model.getFeedId();
			adapter.notifyDataSetChanged();
			// Counted after the new friend list is assigned, so the sizing below matches the
			// current data.
			int targetCount = adapter.getCount();
			// Reset so side padding from an earlier overflowing bind does not carry over.
			vgProfiles.setPadding(0, 0, 0, 0);

			if (targetCount < 2) {
				// 액티브 친구가 1명일 때는 vgProfiles의 width를 카드 width로 맞춰준다.
				vgProfiles.getLayoutParams().width = cardWidth;
				adapter.setPageWidth(1f);
				return;
			}
			// Example: cards of 300 px, a 10 px margin, 20 px padding and three friends need 900 +
			// 20 + 40 = 960 px. That fits a 1080 px screen but not a 720 px one.
			boolean isAllVisible =
					cardWidth * targetCount + cardPageMargin * (targetCount - 1) + cardPadding * 2
							<= screenWidth;
			if (isAllVisible) {
				// 액티브 친구가 여러명이면서, 두개 이상의 액티브 카드가 전부 보일 때는 vgProfiles의 width를 카드 전체 width로 맞춰준다.
				int totalWidth = cardWidth * targetCount + cardPageMargin * (targetCount - 1);
				vgProfiles.getLayoutParams().width = totalWidth;
				// With the numbers above, totalWidth is 920, so each page takes 300/920, about
				// 0.33, of the pager.
				adapter.setPageWidth((float) cardWidth / (float) totalWidth);
			} else {
				// 액티브 카드가 한 화면에 전부 들어가지 않을 때는 좌우 패딩을 주고 전체 width를 꽉 채워준다.
				int totalWidth = screenWidth - cardPadding * 2;
				vgProfiles.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				// On a 720 px screen with 20 px padding the content width is 680, so each page
				// takes 300/680, about 0.44, and later cards are reached by paging.
				adapter.setPageWidth((float) cardWidth / (float) totalWidth);
				vgProfiles.setPadding(cardPadding, 0, cardPadding, 0);
			}
		}
	}

	public FeedRecentFriendsLayout(Context context) {
		super(context, R.layout.feed_recent_friends_item);
		ButterKnife.bind(this, getView());

		adapter = new RecentFriendsAdapter(getContext());
		vgProfiles.setAdapter(adapter);
		vgProfiles.setPageMargin(cardPageMargin);
		// Keeps up to four pages on each side of the current one alive, so paging through a short
		// list does not rebuild cards.
		vgProfiles.setOffscreenPageLimit(4);
	}

	/**
	 * Only the hide item has an action, and it runs only when feedListener is set; any selection
	 * closes the menu.
	 */
	private void onMenuItemClicked(ContextMenuDialog menu,
			AdapterView<?> parent, View view, int position, long id) {
		switch (menu.getAdapter().getMenuItem(position).getItemId()) {
			case R.id.hide:
				if (feedListener != null) {
					feedListener.onHide((ActivityModel) item);
				}
				break;
			default:
		}
		menu.dismiss();
	}

	@OnClick(R.id.iv_menu) public void showMenu() {
		ContextMenuDialog contextMenuDialog = new MenuResourceDialog(getContext(),
				R.menu.feed_aggregate_activity_item);
		contextMenuDialog
				.setOnItemClickListener((parent1, view, position, id) -> {
					onMenuItemClicked(contextMenuDialog, parent1, view, position, id);
				})
				.show();
	}

	@Override public void registerEventBus() {
	}

	@Override public void unRegisterEventBus() {
	}

	@Override public boolean hasObserver() {
		return false;
	}
}

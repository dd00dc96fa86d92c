/*
 * Shows recommended channels seeded by an optional channel id from the "profile_id" extra, with
 * follow and unfollow actions and a menu entry for channel categories. onCreate reads the extra,
 * builds the RecommendedChannelsView, sets this activity as listener of the view and its adapter,
 * attaches a LoadMoreScrollListener and calls setData. setData swaps in a fresh
 * RecommendedChannelsService, moves the activity and view listeners onto it and fetches;
 * pull-to-refresh goes through it again. Follow results set the item's state locally and call
 * update on the service, and onUpdated ends the loading state.
 */
package com.kakao.story.ui.activity.friend.recommend;

import ui.recommendation.LoadMoreScrollListener;
import ui.recommendation.ProfileItem;
import ui.recommendation.RecommendedChannelsView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.t0_2;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendedChannelsService;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.util.WaitingDialog;

import kotlin.jvm.internal.Intrinsics;

import app.ui.navigation.Navigator;

@PageCodeTag(LogPageType.ChClickNew)
public final class RecommendedChannelsActivity extends ToolbarFragmentActivity implements
		BaseModel.ModelListener<BaseModel>, RecommendedChannelsView.ChannelListener {

	public static final Companion Companion = new Companion(null);

	private RecommendedChannelsView layout;
	private RecommendedChannelsService service;
	private WaitingDialog dialog;
	/**
	 * -1 when the launching intent has no "profile_id" extra; passed unchanged to each new
	 * service.
	 */
	private int channelIdFromChannelHomeDiscoveryMenu;

	/**
	 * Called from onCreate and onRefreshList. Detaching from the previous service first stops a
	 * replaced instance from notifying the activity or the view; on the first call service is null
	 * and removal is skipped.
	 */
	private void setData() {
		RecommendedChannelsView layout = this.layout;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
		}
		layout.showLoading(true);

		if (this.service != null) {
			this.service.removeListener(this);
			this.service.removeListener(layout);
		}
		// A new service is built on every call rather than reusing the old one, so each refresh
		// fetches through a fresh instance.
		this.service = new RecommendedChannelsService(channelIdFromChannelHomeDiscoveryMenu);
		RecommendedChannelsService service = this.service;
		if (service == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		service.addListener(this);

		BaseModel service2 = this.service;
		if (service2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		RecommendedChannelsView layout2 = this.layout;
		if (layout2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
		}
		service2.addListener(layout2);
		service = this.service;
		if (service == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		service.fetch();
	}

	@Override
	public void afterUnfollow(ProfileItem profileItemLayoutBinder, FollowPresenterImpl.FollowResult status) {
		Intrinsics.checkNotNullParameter(profileItemLayoutBinder, "profileItemLayoutBinder");
		Intrinsics.checkNotNullParameter(status, "status");

		// The item's following flag is cleared locally before the model update is requested.
		profileItemLayoutBinder.setIsFollowing(false);

		BaseModel service = this.service;
		if (service == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		service.update();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before setData, which passes it to the service constructor.
		channelIdFromChannelHomeDiscoveryMenu = getIntent().getIntExtra("profile_id", -1);
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setTitle(R.string.tab_discovery);
		}

		layout = new RecommendedChannelsView(this);

		setContentView(layout.getView());

		layout.listener = this;
		layout.adapter.listener = this;
		// The view, its adapter and the scroll listener all report back to this activity.
		layout.getBinding().list.addOnScrollListener(new LoadMoreScrollListener(layout, this));
		dialog = new WaitingDialog(this);

		setData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Intrinsics.checkNotNullParameter(menu, "menu");
		// Inflates the menu before delegating, then returns the superclass result.
		getMenuInflater().inflate(R.menu.recommend_channel_menu_item, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Throws if the service was never created, that is, if onCreate did not reach setData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BaseModel service = this.service;
		if (service == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		service.removeListener(this);
		BaseModel service2 = this.service;
		if (service2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		RecommendedChannelsView layout = this.layout;
		if (layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
		}
		service2.removeListener(layout);
	}

	/**
	 * Marks the item as followed and asks the service to update; isMute and status are only
	 * null-checked.
	 */
	@Override
	public void onFollowChannel(ProfileItem profileItemLayoutBinder, boolean isMute, FollowPresenterImpl.FollowResult status) {
		Intrinsics.checkNotNullParameter(profileItemLayoutBinder, "profileItemLayoutBinder");
		Intrinsics.checkNotNullParameter(status, "status");

		profileItemLayoutBinder.setIsFollowing(true);

		BaseModel service = this.service;
		if (service == null) {
			Intrinsics.throwUninitializedPropertyAccessException("service");
			throw null;
		}
		service.update();
	}

	@Override
	public void onGoToProfile(ProfileItem profileItemLayoutBinder, String type, String trackingToken) {
		Intrinsics.checkNotNullParameter(profileItemLayoutBinder, "profileItemLayoutBinder");

		// Items without a profile are ignored; type and trackingToken are not used when opening
		// the profile.
		if (profileItemLayoutBinder.hasProfile()) {
			Navigator navigator = new Navigator(this);
			navigator.transition = Navigator.TransitionStyle.DETAIL;
			navigator.startIntent(EvriVexActivity.Launcher.intentForProfile(navigator.context, profileItemLayoutBinder, null), true);
		}
	}

	@Override
	public void onLoadMoreItems() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intrinsics.checkNotNullParameter(item, "item");

		// Only the category icon is handled, opening the category screen with the fixed value 999
		// and a click log code; every item, handled or not, is still passed to the superclass.
		if (item.getItemId() == R.id.recommend_channel_icon) {
			Navigator navigator = new Navigator(this);
			navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._RC_A_119), null, null);
			Intent intent = ChannelCategoriesActivity.Companion.makeIntent(navigator.context, 999);
			navigator.startIntent(intent, true);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A refresh rebuilds the service through setData, which shows the loading state again.
	 */
	@Override
	public void onRefreshList() {
		setData();
	}

	/**
	 * Dismisses the dialog and hides loading on every update; throws if dialog or layout were not
	 * assigned in onCreate.
	 */
	@Override
	public void onUpdated(BaseModel model, ModelParam param) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(param, "param");

		WaitingDialog waitingDialog = dialog;
		if (waitingDialog == null) {
			Intrinsics.throwUninitializedPropertyAccessException("dialog");
			throw null;
		}
		waitingDialog.cancel2();
		RecommendedChannelsView recommendedChannelsView = layout;
		if (recommendedChannelsView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
		}
		recommendedChannelsView.showLoading(false);
	}

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final Intent getIntent(Context context, int parseInt) {
			Intent intent = t0_2.c("context", context, context, RecommendedChannelsActivity.class);
			// Stored under "profile_id", the key onCreate reads with a default of -1.
			intent.putExtra("profile_id", parseInt);
			return intent;
		}
	}
}

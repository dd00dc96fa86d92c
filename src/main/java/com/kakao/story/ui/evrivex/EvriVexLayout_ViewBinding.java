/*
 * Wires an inflated view tree to an EvriVexLayout, in the manner of ButterKnife's generated
 * bindings: the constructor looks up each view by id in source, stores it in the target's fields,
 * and attaches debounced click listeners that forward the clicked view to the target's handler
 * methods. Views that get a listener are also kept in this object's own fields, so unbind can
 * detach those listeners later. The constructor also reads three dimension resources into pixel
 * fields on the target. unbind clears the target's fields and listeners, and it may run only once
 * per binding.
 */
package com.kakao.story.ui.evrivex;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.widget.BadgeImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Connects the views of a EvriVexLayout to its fields and click handlers, and undoes this in
 * unbind. Every lookup is required, so the inflated layout must contain each id used here, or
 * binding fails.
 */
public class EvriVexLayout_ViewBinding implements Unbinder {
	/**
	 * Stays set from construction until unbind. A null value marks the binding as already cleared,
	 * which the guard in unbind relies on.
	 */
	private EvriVexLayout target;
	/**
	 * Each of these fields holds a view that received a click listener. Some of them, such as the
	 * profile sub container, the four tabs and b_action, get no target field, so these references
	 * are the only way unbind can reach them.
	 */
	private View viewProfileBackground;
	private View viewProfileImage;
	private View viewProfileFollow;
	private View viewProfileMutualFriendsInfo;
	private View viewBtnClose;
	private View viewSetting;
	private View viewProfileSubContainer;
	private View viewTabGrid;
	private View viewTabFeed;
	private View viewTabDiscovery;
	private View viewTabInfo;
	private View viewAction;

	public EvriVexLayout_ViewBinding(final EvriVexLayout target, View source) {
		this.target = target;
		View view;
		// The description string only feeds the error message when the id is missing. The lookup
		// and the cast are separate calls because the same view is both stored in a field and
		// given a listener.
		view = Utils.findRequiredView(source, R.id.iv_profile_background, "field 'profileBackground' and method 'onItemClick'");
		target.profileBackground = Utils.castView(view, R.id.iv_profile_background, "field 'profileBackground'", ImageView.class);
		this.viewProfileBackground = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The
		// handler therefore runs at most once per burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onItemClick(v);
			}
		});
		// findRequiredViewAsType does the lookup and the cast in one call, which is enough for
		// views that need a field but no listener.
		target.ivProfileDecorator = Utils.findRequiredViewAsType(source, R.id.iv_profile_decorator, "field 'ivProfileDecorator'", ImageView.class);
		target.rlProfileVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_video_container, "field 'rlProfileVideoContainer'", ProfileVideoContainerLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'profileImage' and method 'onItemClick'");
		target.profileImage = Utils.castView(view, R.id.iv_profile_image, "field 'profileImage'", ImageView.class);
		this.viewProfileImage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onItemClick(v);
			}
		});
		target.profileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'profileName'", ProfileNameTextView.class);
		// No class argument is passed, so this container stays typed as a plain View.
		target.profileStatusContainer = Utils.findRequiredView(source, R.id.ll_profile_status, "field 'profileStatusContainer'");
		target.profileStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_profile_status1, "field 'profileStatus1'", TextView.class);
		target.profileStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_profile_status2, "field 'profileStatus2'", TextView.class);
		target.profileFriendStatusContainer = Utils.findRequiredView(source, R.id.ll_profile_friend_follow_status, "field 'profileFriendStatusContainer'");
		target.profileFriend = Utils.findRequiredViewAsType(source, R.id.tv_profile_friend, "field 'profileFriend'", TextView.class);
		// Unlike the profile image and background, the follow text goes to onFollowerClick. The
		// view v is passed through so a handler shared by several ids can tell which one was
		// tapped.
		view = Utils.findRequiredView(source, R.id.tv_profile_follow, "field 'profileFollow' and method 'onFollowerClick'");
		target.profileFollow = Utils.castView(view, R.id.tv_profile_follow, "field 'profileFollow'", TextView.class);
		this.viewProfileFollow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onFollowerClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_profile_mutual_friends_info, "field 'profileMutualFriendsInfo' and method 'onItemClick'");
		target.profileMutualFriendsInfo = Utils.castView(view, R.id.tv_profile_mutual_friends_info, "field 'profileMutualFriendsInfo'", TextView.class);
		this.viewProfileMutualFriendsInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onItemClick(v);
			}
		});
		target.recommendedSection = Utils.findRequiredViewAsType(source, R.id.ll_recommended_section, "field 'recommendedSection'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnCloseRecommendedSection' and method 'onItemClick'");
		target.btnCloseRecommendedSection = Utils.castView(view, R.id.btn_close, "field 'btnCloseRecommendedSection'", Button.class);
		this.viewBtnClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onItemClick(v);
			}
		});
		target.recommendedUsersContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommended_users, "field 'recommendedUsersContainer'", LinearLayout.class);
		target.tvRecommendedSectionTitleForUser = Utils.findRequiredViewAsType(source, R.id.tv_recommended_section_title_for_user, "field 'tvRecommendedSectionTitleForUser'", TextView.class);
		target.tvRecommendedSectionTitleForChannel = Utils.findRequiredViewAsType(source, R.id.tv_recommended_section_title_for_channel, "field 'tvRecommendedSectionTitleForChannel'", TextView.class);
		target.rlDormant = Utils.findRequiredViewAsType(source, R.id.rl_dormant, "field 'rlDormant'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onSettingClick'");
		target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
		this.viewSetting = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onSettingClick(v);
			}
		});
		target.statusDivider = Utils.findRequiredView(source, R.id.v_profile_status_divider, "field 'statusDivider'");
		target.actionBtnsContainer = Utils.findRequiredView(source, R.id.ll_actions, "field 'actionBtnsContainer'");
		target.headerBottomLine = Utils.findRequiredView(source, R.id.v_header_bottom_line, "field 'headerBottomLine'");
		// The sub container gets a listener but no target field, so the reference held in this
		// object is the only handle to it.
		view = Utils.findRequiredView(source, R.id.profile_sub_container, "method 'onItemClick'");
		this.viewProfileSubContainer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onItemClick(v);
			}
		});
		// All four tab buttons share onTabClick, and each passes itself as v.
		view = Utils.findRequiredView(source, R.id.ib_tab_grid, "method 'onTabClick'");
		this.viewTabGrid = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onTabClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_tab_feed, "method 'onTabClick'");
		this.viewTabFeed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onTabClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_tab_discovery, "method 'onTabClick'");
		this.viewTabDiscovery = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onTabClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ib_tab_info, "method 'onTabClick'");
		this.viewTabInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onTabClick(v);
			}
		});
		// b_action gets its listener here and is looked up again for the actionBtns array below.
		// Both lookups resolve to the same view.
		view = Utils.findRequiredView(source, R.id.b_action, "method 'onActionClick'");
		this.viewAction = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.onActionClick(v);
			}
		});
		// The tab ids are looked up again, this time cast to BadgeImageButton. Required lookups
		// throw instead of returning null, so arrayFilteringNull drops nothing here. The array
		// always holds four buttons in the order grid, feed, discovery, info.
		target.tabBtns = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ib_tab_grid, "field 'tabBtns'", BadgeImageButton.class), Utils.findRequiredViewAsType(source, R.id.ib_tab_feed, "field 'tabBtns'", BadgeImageButton.class), Utils.findRequiredViewAsType(source, R.id.ib_tab_discovery, "field 'tabBtns'", BadgeImageButton.class), Utils.findRequiredViewAsType(source, R.id.ib_tab_info, "field 'tabBtns'", BadgeImageButton.class));
		// The array order is friendship, follow, action. b_friendship and b_follow are bound only
		// into this array and get no click listener from this class.
		target.actionBtns = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.b_friendship, "field 'actionBtns'"), Utils.findRequiredView(source, R.id.b_follow, "field 'actionBtns'"), Utils.findRequiredView(source, R.id.b_action, "field 'actionBtns'"));
		// Resources come from the source view's context. getDimensionPixelSize converts each
		// dimension to an integer pixel size, so 10dp at density 3.0 yields 30.
		Resources myResources = source.getContext().getResources();
		target.settingBtnTopMargin = myResources.getDimensionPixelSize(R.dimen.my_home_setting_button_top_margin);
		target.dateBtnBottomMargin = myResources.getDimensionPixelSize(R.dimen.my_home_date_search_button_bottom_margin);
		target.writeBottomHeight = myResources.getDimensionPixelSize(R.dimen.write_bottom_height);
	}

	@Override
	public void unbind() {
		EvriVexLayout target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared before anything else, so any later call to unbind trips the guard
		// above.
		this.target = null;
		// The target's view fields are nulled so the layout object no longer holds onto the views
		// after unbinding.
		target.profileBackground = null;
		target.ivProfileDecorator = null;
		target.rlProfileVideoContainer = null;
		target.profileImage = null;
		target.profileName = null;
		target.profileStatusContainer = null;
		target.profileStatus1 = null;
		target.profileStatus2 = null;
		target.profileFriendStatusContainer = null;
		target.profileFriend = null;
		target.profileFollow = null;
		target.profileMutualFriendsInfo = null;
		target.recommendedSection = null;
		target.btnCloseRecommendedSection = null;
		target.recommendedUsersContainer = null;
		target.tvRecommendedSectionTitleForUser = null;
		target.tvRecommendedSectionTitleForChannel = null;
		target.rlDormant = null;
		target.ivSetting = null;
		target.statusDivider = null;
		target.actionBtnsContainer = null;
		target.headerBottomLine = null;
		target.tabBtns = null;
		target.actionBtns = null;
		// Each anonymous listener captures target, so it is removed from its view before the
		// reference held here is dropped. Views bound only to fields, such as b_friendship, never
		// had a listener set by this class and need no removal.
		this.viewProfileBackground.setOnClickListener(null);
		this.viewProfileBackground = null;
		this.viewProfileImage.setOnClickListener(null);
		this.viewProfileImage = null;
		this.viewProfileFollow.setOnClickListener(null);
		this.viewProfileFollow = null;
		this.viewProfileMutualFriendsInfo.setOnClickListener(null);
		this.viewProfileMutualFriendsInfo = null;
		this.viewBtnClose.setOnClickListener(null);
		this.viewBtnClose = null;
		this.viewSetting.setOnClickListener(null);
		this.viewSetting = null;
		this.viewProfileSubContainer.setOnClickListener(null);
		this.viewProfileSubContainer = null;
		this.viewTabGrid.setOnClickListener(null);
		this.viewTabGrid = null;
		this.viewTabFeed.setOnClickListener(null);
		this.viewTabFeed = null;
		this.viewTabDiscovery.setOnClickListener(null);
		this.viewTabDiscovery = null;
		this.viewTabInfo.setOnClickListener(null);
		this.viewTabInfo = null;
		this.viewAction.setOnClickListener(null);
		this.viewAction = null;
	}
}

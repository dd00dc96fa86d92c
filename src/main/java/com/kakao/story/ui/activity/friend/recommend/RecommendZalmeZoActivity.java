/*
 * Lists recommended friends, lets the user send or cancel friend requests and opens a friend's
 * profile image. onCreate builds the ZalmeZoRecommendView and a WaitingDialog, then setData
 * registers this activity and the view as listeners on RecommendZalmeZoService and fetches. On
 * each model update, onUpdated dismisses the dialog and hides the loading indicator. Request
 * outcomes go back to the model through update or its cancel-error handler.
 */
package com.kakao.story.ui.activity.friend.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendZalmeZoService;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.util.WaitingDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import text.StringFormatter;

import app.feed.ui.CustomToastView;

import app.followee.RecommendedFriendViewHolder;

import ui.recommendation.ZalmeZoRecommendView;

import app.ui.navigation.Navigator;

@PageCodeTag(LogPageType.InviteCompleteNoti)
public final class RecommendZalmeZoActivity extends ToolbarFragmentActivity implements BaseModel.ModelListener<BaseModel>, RecommendedFriendViewHolder.RecommendedFriendListener {

	public static final Companion Companion = new Companion(null);

	/**
	 * Created with the activity; its listeners are added in setData.
	 */
	private final RecommendZalmeZoService model = new RecommendZalmeZoService();

	/**
	 * Assigned in onCreate before setData runs, since setData throws when it is unset.
	 */
	private ZalmeZoRecommendView layout;
	private WaitingDialog dialog;

	/**
	 * Accepting a request triggers no model update here, unlike cancel and send.
	 */
	@Override
	public void afterAcceptRequest(RecommendedFriendModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
	}

	@Override
	public void afterCancelRequest(RecommendedFriendModel profile, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(status, "status");

		model.update();
	}

	@Override
	public void afterSendRequest(RecommendedFriendModel profile, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(status, "status");

		model.update();

		// The message is the prefix string with the display name filled into its "name"
		// placeholder, followed by a space and the requested-friend text.
		StringFormatter sf = StringFormatter.from(getResources(), R.string.prefix_to);
		sf.put(profile.getDisplayName(), "name");
		final String message = sf.build() + " " + getString(R.string.requested_friend_to_kakaotalk);

		CustomToastView customToastView = new CustomToastView(RecommendZalmeZoActivity.this);
		customToastView.setIconResource(0);
		// The toast is centred on screen with zero x and y offsets.
		customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
		customToastView.setNoticeText(message);
		customToastView.showToast(0);
	}

	/**
	 * Failed cancel calls are handed to the model with their error code and profile.
	 */
	@Override
	public void onTalkRequestCancelApiNotSuccess(int errorCode, RecommendedFriendModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");

		model.onTalkRequestCancelApiNotSuccess(errorCode, profile);
	}

	/**
	 * Loading is shown before the fetch starts; onUpdated hides it when the model reports back.
	 */
	private void setData() {
	    ZalmeZoRecommendView layout = this.layout;
	    if (layout == null) {
	        Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
        }
	    layout.showLoading(true);

		layout.adapter.setListener(this);
		// Both this activity and the view listen; this activity only ends the loading state in
		// onUpdated.
		model.addListener(this);
		model.addListener(layout);
		model.fetch();

	}

	/**
	 * The view and dialog are created before setData, which needs the layout, and onUpdated later
	 * needs both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new ZalmeZoRecommendView(this);
		setContentView(layout.getView());
		dialog = new WaitingDialog(this);

		setData();
	}

	@Override
	public void onGoToProfile(RecommendedFriendModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");

		// Prefers the full-size URL and falls back only when it is null; a blank but non-null full
		// URL returns here without trying the regular one.
		String imageUrl = profile.getFullProfileImageUrl();
		if (imageUrl == null) {
			imageUrl = profile.getProfileImageUrl();
		}
		if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
			return;
		}
		Navigator navigator = new Navigator(this);
		navigator.startIntent(ImageViewerActivity.getIntent(navigator.context, imageUrl, null, ImageViewerActivity.ImageType.NORMAL), true);
	}

	/**
	 * Dismisses the waiting dialog and hides loading on every model update, whatever the param.
	 */
	@Override
	public void onUpdated(BaseModel model, ModelParam param) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(param, "param");

		if (this.dialog == null) {
		    Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
		}
        dialog.cancel2();
        if (this.layout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layout");
			throw null;
		}
		layout.showLoading(false);

	}

	public static final class Companion {
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		/**
		 * Returns an intent that starts this activity from the given context.
		 */
		public final Intent makeIntent(Context context) {
			return androidx.appcompat.widget.t0_2.c("context", context, context, RecommendZalmeZoActivity.class);
		}
	}
}

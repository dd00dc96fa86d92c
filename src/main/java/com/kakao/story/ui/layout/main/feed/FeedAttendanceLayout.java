/*
 * Feed card for an attendance post. bindItem stores the activity's attendance model and feed id,
 * shows the current attendance image, and chooses between the spinner and the update button.
 * Tapping update posts the attendance image id through PostActivityAttendanceApi; on a non-null
 * response it shows a toast and sends a local NOTIFICATION_FEED_LIST_CHANGED broadcast. Shuffle
 * moves the attendance to its next image, and the menu offers hide.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostActivityAttendanceApi;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.AttendanceModel;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.ContextMenuDialog;
import com.kakao.story.ui.ContextMenuDialog2;
import com.kakao.story.ui.layout.ToastUtils;
import com.kakao.story.util.StringUtils2;

public class FeedAttendanceLayout extends FeedItemLayout {
	@BindView(R.id.pb_loading)
	View pbLoading;

	@BindView(R.id.tv_update)
	TextView tvUpdate;

	@BindView(R.id.iv_shuffle)
	ImageView ivShuffle;

	@BindView(R.id.iv_post_image)
	ImageView ivPostImage;

	/**
	 * Chooses the spinner over the update button. It is set in onSubmit when an image id is
	 * posted and cleared only in afterApiResult, and binding does not reset it.
	 */
	boolean submitting = false;

	AttendanceModel attendance;
	String feedId;

	public FeedAttendanceLayout(Context context) {
		super(context, R.layout.feed_attendance_item);
		// Butter Knife fills the @BindView fields and hooks up the @OnClick methods here, so this
		// has to run before bindItem touches pbLoading or tvUpdate.
		ButterKnife.bind(this, getView());
	}

	@Override
	public final void bindItem(FeedItem.FeedItemData feedItemData) {
		// The cast requires the feed data to be an ActivityModel; any other type throws
		// ClassCastException.
		ActivityModel item = (ActivityModel)feedItemData;
		super.bindItem(item);

		attendance = item.getAttendance();
		feedId = item.getFeedId();

		// With a null attendance no image is loaded, but the loading state still follows the
		// current submitting flag.
		showAttendanceImage();
		updateLoadingState();
	}

	private void showAttendanceImage() {
		if (attendance == null) {
			return;
		}

		String url = attendance.getImageUrl();

		// An empty URL leaves whatever image ivPostImage already shows.
		if (!StringUtils2.isEmpty(url)) {
			ImageLoader.INSTANCE.load(getContext(), url, this.ivPostImage, ImageOptions.DEFAULT_OPTIONS);
		}
	}

	public final void updateLoadingState() {
		if (submitting) {
			pbLoading.setVisibility(View.VISIBLE);
			tvUpdate.setVisibility(View.GONE);
		} else {
			pbLoading.setVisibility(View.GONE);
			tvUpdate.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.tv_update)
	public void onSubmit() {
		if (attendance == null) {
			return;
		}

		int imageId = attendance.getImageId();
		// Only a positive id sends a request. For example, id 12 shows the spinner and posts "12",
		// while id 0 keeps the update button and sends nothing.
		submitting = imageId > 0;
		updateLoadingState();

		if (imageId > 0) {
			PostActivityAttendanceApi postActivityAttendanceApi = new PostActivityAttendanceApi(feedId, String.valueOf(imageId));

			postActivityAttendanceApi.setListener(new ApiListener<ActivityModel>() {
				@Override
				public void onApiSuccess(ActivityModel res) {
					// A null response skips the toast and the broadcast, but the spinner is still
					// cleared below.
					if (res != null) {
						ToastUtils.show(R.string.label_complete_write_oneline_story);
						LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NOTIFICATION_FEED_LIST_CHANGED"));
					}
				}

				@Override
				public void afterApiResult(int statusCode, ActivityModel res) {
					// This is the only place submitting is cleared, so the update button returns
					// only once the API reports a result.
					submitting = false;
					updateLoadingState();
				}
			}).execute();
		}
	}

	@OnClick(R.id.iv_menu_when_aggregated_activity)
	public void showMenu() {

		final ContextMenuDialog menu = new ContextMenuDialog2(getContext(), R.menu.feed_aggregate_activity_item);
		menu.setOnItemClickListener((parent, view, position, id) -> onMenuItemSelected(menu, parent, view, position, id)).show();
	}

	private void onMenuItemSelected(ContextMenuDialog menu, AdapterView<?> parent, View view, int position, long id) {
		// Only the hide item acts, and only when a feed listener is set; every selection closes
		// the menu.
		if (menu.getAdapter().getMenuItem(position).getItemId() == R.id.hide && feedItemListener != null) {
			feedItemListener.onHide((ActivityModel)feedItem);
		}
		menu.dismiss();
	}

	@OnClick({R.id.iv_shuffle, R.id.tv_shuffle})
	public void onClickShuffle() {
		if (attendance != null) {
			// A later update posts whatever getImageId returns after these shuffles.
			attendance.next();
			showAttendanceImage();
		}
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

/*
 * Video widget with no inline player: a play request opens a full-screen video view instead.
 * bindVideo routes taps on both thumbnail views to onClick, which forwards screen clicks to
 * videoEventListener. A play the user asks for reaches onPlayStarted through
 * onMediaControlsChanged; it notifies playbackListener, then hands the bound video and activity to
 * OpenVideoFullViewAction. No event bus is used, so the register hooks are empty and hasObserver
 * reports false.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.feed.ui.OpenVideoFullViewAction;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.util.ImageScaleType;
import lib.app.logging.Logger2;

/**
 * VideoView 가 재생을 요청받았을 때 전체 화면 비디오를 띄운다.
 */
public final class ActivityVideoView extends AbstractVideoWidget implements View.OnClickListener {

	public ActivityVideoView(VideoViewHolder binding,
					  ImageScaleType.LayoutSizeMode layoutMode,
					  VideoClickType viewType) {
		super(binding, layoutMode, viewType);
	}
	
	@Override
	public boolean hasObserver() {
		return false;
	}

	@Override
	public void registerEventBus() {
		//do nothing.
	}

	@Override
	public void unRegisterEventBus() {
		//do nothing.
	}

	@Override
	public void onPlayStarted() {
		if (playbackListener != null) {
			// The listener is told before the full view opens, with false as its second argument,
			// even when no video is bound.
			playbackListener.onPlayVideo(currentActivity, false);
		}
		if (currentVideo != null && currentActivity != null) {
			Context context = getContext();
			VideoMediaModel currentVideo = this.currentVideo;
			ActivityModel currentActivity = this.currentActivity;

			// Exact class match: a subclass of ArticleDetailActivity or a wrapping context yields
			// false.
			boolean isArticleDetail = getContext().getClass().equals(ArticleDetailActivity.class);
			LoggablePage storyPage = getStoryPage();
			// The full-view action is passed to checkMobilePlayAndRun rather than started here.
			VideoMediaPlayer.checkMobilePlayAndRun(context, new OpenVideoFullViewAction(context,
																	currentVideo,
																	currentActivity,
																	isArticleDetail,
																	storyPage)
			);
		}
	}

	/**
	 * Without an inline player, a play the user asks for opens the full view; auto play does not.
	 */
	@Override
	public void onMediaControlsChanged(boolean autoPlay) {
		if (!autoPlay) {
			onPlayStarted();
		}
	}

	@Override
	public void onClick(View v) {
		// Only SCREEN_CLICK widgets forward the click; other click types only write a debug log.
		if (viewType == VideoClickType.SCREEN_CLICK) {
			if (videoEventListener != null) {
				ImageView thumbnail = getBinding().thumbnail;
				videoEventListener.onVideoEvent();
			}
		} else {
			Logger2.log(android.util.Log.DEBUG, "", null);
		}
	}

	@Override
	public void bindVideo(VideoMediaModel videoModel, String imageUrl, ActivityModel currentActivity) {
		super.bindVideo(videoModel, imageUrl, currentActivity);

		// Controls are shown on every bind, and the two registrations below route taps on either
		// thumbnail view to onClick, skipping a view the binding lacks.
		setControlsVisible(true);

		View thumbnailPressed = getBinding().thumbnailPressed;
		if (thumbnailPressed != null) {
			thumbnailPressed.setOnClickListener(this);
		}

		ImageView thumbnail = getBinding().thumbnail;
		if (thumbnail != null) {
			thumbnail.setOnClickListener(this);
		}
	}
}

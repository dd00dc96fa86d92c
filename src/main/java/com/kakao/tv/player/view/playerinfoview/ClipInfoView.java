/*
 * Info bar showing the player logo and clip title, each clickable to open a web page through the
 * attached SyriNiaPlayerView. initViews inflates the layout and wires both views to the shared
 * onClick; setSyriNiaPlayerView must be called before any click, since onClick uses the player
 * view directly. The two apply*Style methods swap background, logo, title icon and text color, and
 * setLogoVisible adjusts the title padding to match.
 */
package com.kakao.tv.player.view.playerinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.tv.player.R;
import com.kakao.tv.player.models.LogData;
import com.kakao.tv.player.models.video.AdModel;
import com.kakao.tv.player.models.video.AdVideo;
import com.kakao.tv.player.models.video.ClipInfo;
import com.kakao.tv.player.models.video.LiveVideo;
import com.kakao.tv.player.tracking.PlayerLog;
import com.kakao.tv.player.view.SyriNiaPlayerView;

public class ClipInfoView extends RelativeLayout implements View.OnClickListener {
	private ImageView logoView;
	private TextView titleView;
	private View infoLayout;
	private SyriNiaPlayerView playerView;

	public ClipInfoView(Context context) {
		super(context);
		initViews();
	}

	public ClipInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ClipInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.syrinia_player_clip_info_layout, this, true);

		infoLayout = findViewById(R.id.syrinia_player_clip_info);

		titleView = (TextView) findViewById(R.id.syrinia_player_clip_title);
		// Initial title icon, kept until one of the style methods replaces it with the plain
		// full-view icon.
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ktv_ico_talk_fullview, 0);
		titleView.setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.syrinia_player_logo);
		logoView.setOnClickListener(this);
	}

	public void setSyriNiaPlayerView(SyriNiaPlayerView playerView) {
		this.playerView = playerView;
	}

	public final void applyDefaultStyle() {
		infoLayout.setBackgroundResource(R.drawable.ktv_bg_info);
		logoView.setImageResource(R.drawable.ktv_img_syrinia);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ktv_ico_fullview, 0);
		// Colors are ARGB ints: opaque dark gray here, opaque light gray for the KakaoStory style.
		titleView.setTextColor(0xFF323131);
	}

	public final void applyKakaoStoryStyle() {
		infoLayout.setBackgroundResource(R.drawable.ktv_bg_info_for_kakao_story);
		logoView.setImageResource(R.drawable.ktv_img_syrinia_for_kakao_story);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ktv_ico_fullview, 0);
		titleView.setTextColor(0xFFDEDEDE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.syrinia_player_clip_title) {
			AdModel video = playerView.getVideo();
			// While an ad plays and the queue is non-empty, the title click is resolved against
			// the next queued item, peeked without removal.
			if (video instanceof AdVideo && playerView.getPlayQueue().size() > 0) {
				video = (AdModel) playerView.getPlayQueue().peek();
			}
			if (video instanceof ClipInfo && playerView.getClip() != null) {
				String url;
				// SyriNia clip or Daum tvpot clip
				if (playerView.getClip().isSyriNia) {
					url = String.format("http://tv.kakao.com/v/%s", playerView.getClip().id);
				} else {
					url = String.format("http://tvpot.daum.net/v/%s", playerView.getClip().id);
				}

				// open redirection url
				playerView.openLink(url);

				// Title clicks are logged with the VOD or LIVE type matching the opened link; logo
				// clicks are not logged.
				playerView.sendLog(new LogData(PlayerLog.Action.CLICK_TITLE, PlayerLog.Type.VOD));
			} else if (video instanceof LiveVideo) {
				// Live links open when no live data is loaded yet or when its liveInfo marks it
				// linkable.
				if (playerView.getCurrentLiveData() == null || playerView.getCurrentLiveData().liveInfo.linkable) {
					String url = String.format("http://tv.kakao.com/l/%s", ((LiveVideo) video).id);

					// open redirection url
					playerView.openLink(url);

					playerView.sendLog(new LogData(PlayerLog.Action.CLICK_TITLE, PlayerLog.Type.LIVE));
				}
			} else {
				// Any other video type falls back to the kakao tv clip URL, but only when a clip
				// is present.
				if (playerView != null && playerView.getClip() != null) {
					String url = String.format("http://tv.kakao.com/v/%s", playerView.getClip().id);

					//open redirection url
					playerView.openLink(url);

					playerView.sendLog(new LogData(PlayerLog.Action.CLICK_TITLE, PlayerLog.Type.VOD));
				}
			}
		} else if (v.getId() == R.id.syrinia_player_logo) {
			//open kakao tv home
			playerView.openLink("http://tv.kakao.com");
		}
	}

	public final void setLogoVisible(boolean logoVisible) {
		if (logoVisible) {
			logoView.setVisibility(VISIBLE);
			// Only the left padding changes; top, right and bottom keep their current values.
			titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.controller_clip_info_title_left_padding), titleView.getPaddingTop(),
					titleView.getPaddingRight(), titleView.getPaddingBottom());
		} else {
			logoView.setVisibility(GONE);
			titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.controller_clip_info_left_padding_only_title), titleView.getPaddingTop(),
					titleView.getPaddingRight(), titleView.getPaddingBottom());
		}
	}

	public enum Theme {
		LIGHT,
		DARK
	}
}

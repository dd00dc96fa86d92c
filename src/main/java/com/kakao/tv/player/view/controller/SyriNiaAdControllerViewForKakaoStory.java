/*
 * Extends the ad controller view with different behaviour for start, close and mute buttons. At
 * layout init the start, close and mini close buttons are hidden. A call to showStartButton hides
 * the start button and posts a message, and after one second the Handler makes it visible again.
 * hideStartButton removes any message still pending. The mute button is redrawn as an animated
 * equalizer or a static pause icon. The mini and normal modes switch which layout is visible, and
 * full mode only reveals the close button.
 */
package com.kakao.tv.player.view.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.tv.player.R;
import com.kakao.tv.player.layout.EqualizerView;

/**
 * 광고 플레이어가 띄우는 컨트롤러 뷰.
 */
public class SyriNiaAdControllerViewForKakaoStory extends SyriNiaAdControllerView {

    // 숨겨 두었던 시작 버튼을 지연 후 다시 보여준다.
    private Handler delayedShowHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Message code 0 is the only case handled. showStartButton posts it and
            // hideStartButton removes it, so a hide during the one-second delay cancels the
            // pending show.
            switch (msg.what) {
                case 0:
                    startButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    public SyriNiaAdControllerViewForKakaoStory(Context context) {
        super(context);
    }

    public SyriNiaAdControllerViewForKakaoStory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaAdControllerViewForKakaoStory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initLayout() {
        super.initLayout();
        // These buttons start hidden. The start button comes back only through the delayed
        // message, and the close button only through showFullMode.
        startButton.setVisibility(View.GONE);
        closeButton.setVisibility(GONE);
        miniCloseButton.setVisibility(GONE);
    }

    @Override
    public final void refreshMiniLayout() {
        mediaPlayer.refreshLayout();
    }

    @Override
    public final void showStartButton() {
        startButton.setVisibility(GONE);
        delayedShowHandler.removeMessages(0);
        // Any pending show is removed before posting. Repeated calls within a second therefore
        // restart the delay and do not queue several shows.
        delayedShowHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public final void hideStartButton() {
        startButton.setVisibility(GONE);
        delayedShowHandler.removeMessages(0);
    }

    @Override
    public final void onStateChanged(final boolean isShow, final boolean isMute) {
        // Below API 11 the mute button is left as it is. The selected state mirrors isMute, and
        // each call replaces the click listener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            final View muteButton = findViewById(R.id.syrinia_controller_mute);
            muteButton.setSelected(isMute);

            setMuteIcon((ViewGroup)muteButton, muteButton.isSelected());
            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    // Selected means muted, so the player gets the negated flag: true while sound
                    // is on.
                    mediaPlayer.setVolume(!v.isSelected());
                    setMuteIcon((ViewGroup)muteButton, v.isSelected());
                }
            });
            muteButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void setMuteIcon(ViewGroup root, boolean isSelected) {
        Resources res = getResources();
        int width = res.getDimensionPixelSize(R.dimen.syrinia_mute_image_width);
        int height = res.getDimensionPixelSize(R.dimen.syrinia_mute_image_height);

        // Earlier icons are removed first so that repeated toggles leave one child in the button.
        root.removeAllViews();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

        if(isSelected) {
            EqualizerView equalizer = new EqualizerView(getContext());
            root.addView(equalizer, lp);
            equalizer.start();
        }
        else {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ktv_ico_soundpause);
            root.addView(imageView, lp);
        }
    }

    @Override
    public final void showMiniMode() {
        miniLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showNormalMode() {
        normalLayout.setVisibility(View.VISIBLE);
        miniLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showFullMode() {
        closeButton.setVisibility(View.VISIBLE);
    }
}

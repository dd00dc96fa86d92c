/*
 * Builds the player's share panel, sending every tap through one onClick to a ShareListener. It
 * has four share targets (KakaoTalk, KakaoStory, Facebook and copy URL), each with a text and an
 * image, plus a close image and a wrapper view. The constructor inflates the layout and registers
 * this class as click listener on each child it finds. It also sets accessibility descriptions on
 * the images and sizes button margins from the display width. onConfigurationChanged recomputes
 * those margins.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kakao.story.R;

import player.event.PlaybackListener;

import util.CoroutineUtils;

public final class PlayerShareLayout extends FrameLayout implements View.OnClickListener, PlaybackListener {

    public interface ShareListener {
        void onKakaoTalkClick();
        void onKakaoStoryClick();
        void onFacebookClick();
        void onCopyUrlClick();
        void onCloseClick();
    }

    public final View imageKakaoTalk;

    public final View imageKakaoStory;

    public final View imageFacebook;

    public final View imageCopyUrl;

    public final View settingWrapper;

    /**
     * Display width in pixels at or below which the small button margin is used; read once in the
     * constructor.
     */
    public final int widthThreshold;

    /**
     * Receiver of share callbacks; it stays null until setOnPlayerShareLayoutListener is called,
     * and onClick checks it, so earlier taps do nothing.
     */
    public ShareListener listener;

    public PlayerShareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        widthThreshold = context.getResources().getDimensionPixelSize(R.dimen.ktv_layout_width_size_threshold_dp);

        View.inflate(context, R.layout.ktv_player_share_layout, this);
        // This registration is replaced by the no-op listener set later in the constructor, so
        // root taps never reach onClick.
        setOnClickListener(this);

        View imageClose = findViewById(R.id.ktv_image_close);
        imageClose.setOnClickListener(this);
        settingWrapper = findViewById(R.id.layout_setting_wrapper);
        // Tapping the wrapper closes the panel, the same as the close image.
        settingWrapper.setOnClickListener(this);
        findViewById(R.id.text_kakao_talk).setOnClickListener(this);
        imageKakaoTalk = findViewById(R.id.image_kakao_talk);
        imageKakaoTalk.setOnClickListener(this);
        imageKakaoTalk.setContentDescription(CoroutineUtils.getString(getContext(), R.string.syrinia_share_kakaotalk));
        findViewById(R.id.text_kakao_story).setOnClickListener(this);
        imageKakaoStory = findViewById(R.id.image_kakao_story);
        imageKakaoStory.setOnClickListener(this);
        imageKakaoStory.setContentDescription(CoroutineUtils.getString(getContext(), R.string.syrinia_share_kakaostory));
        findViewById(R.id.text_facebook).setOnClickListener(this);
        imageFacebook = findViewById(R.id.image_facebook);
        imageFacebook.setOnClickListener(this);
        imageFacebook.setContentDescription(CoroutineUtils.getString(getContext(), R.string.syrinia_share_facebook));
        findViewById(R.id.text_copy_url).setOnClickListener(this);
        imageCopyUrl = findViewById(R.id.image_copy_url);
        imageCopyUrl.setOnClickListener(this);
        imageCopyUrl.setContentDescription(CoroutineUtils.getString(getContext(), R.string.syrinia_share_url));

        // The root keeps a click listener, so it stays clickable and consumes taps on empty areas
        // of the panel without closing it or passing them to views beneath.
        setOnClickListener(NoOpClickListener.INSTANCE);

        // Called last because it reads the layout params of the three image views assigned above.
        applyButtonMargins();
    }

    public final void applyButtonMargins() {
        // A display width at or below widthThreshold picks the small margin; only the KakaoTalk,
        // KakaoStory and Facebook images get it, while the copy-URL image keeps its layout margin.
        int margin = getResources().getDimensionPixelSize(getResources().getDisplayMetrics().widthPixels <= widthThreshold ? R.dimen.ktv_setting_button_margin_small : R.dimen.ktv_setting_button_margin);
        imageKakaoTalk.setLayoutParams(updateLayoutParams(imageKakaoTalk.getLayoutParams(), margin));
        imageKakaoStory.setLayoutParams(updateLayoutParams(imageKakaoStory.getLayoutParams(), margin));
        imageFacebook.setLayoutParams(updateLayoutParams(imageFacebook.getLayoutParams(), margin));
    }

    // Sets the end margin on margin layout params; any other params yield null.
    private static ViewGroup.MarginLayoutParams updateLayoutParams(ViewGroup.LayoutParams params, int margin) {
        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
        if (marginParams != null) {
            marginParams.setMarginEnd(margin);
        }
        return marginParams;
    }

    @Override
    public final void onClick(View v) {
        // The text and image of each target lead to one callback; any id not matched below is
        // ignored.
        int viewId = v.getId();
        if (viewId == R.id.image_kakao_talk || viewId == R.id.text_kakao_talk) {
            if (listener != null) listener.onKakaoTalkClick();
        } else if (viewId == R.id.image_kakao_story || viewId == R.id.text_kakao_story) {
            if (listener != null) listener.onKakaoStoryClick();
        } else if (viewId == R.id.image_facebook || viewId == R.id.text_facebook) {
            if (listener != null) listener.onFacebookClick();
        } else if (viewId == R.id.image_copy_url || viewId == R.id.text_copy_url) {
            if (listener != null) listener.onCopyUrlClick();
        } else if (viewId == R.id.ktv_image_close || viewId == R.id.layout_setting_wrapper) {
            if (listener != null) listener.onCloseClick();
        }
    }

    @Override public final void onStart() {}
    @Override public final void onResume() {}
    @Override public final void onPause() {}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration may change the display width, so the margin is chosen again.
        applyButtonMargins();
    }

    public final void setOnPlayerShareLayoutListener(@NonNull ShareListener listener) {
        this.listener = listener;
    }
}

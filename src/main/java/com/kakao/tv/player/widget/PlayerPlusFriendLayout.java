/*
 * Shows a panel for adding or opening a friend channel during video playback, with a profile
 * thumbnail, a name, an add button, a home button and a close icon. The constructor inflates the
 * panel and routes clicks on the add, home and close views, and on the panel itself, to onClick.
 * onClick then forwards each click to the PlusFriendListener set by setPlusFriendAddListener.
 * setPlayerPresenter subscribes to the presenter's loading flag, friend name, profile image URL
 * and screen mode, so the views follow that state for the life of the lifecycle owner.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.image.KTVImageView;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

import app.player.VideoPlayerPresenter;

import util.CoroutineUtils;

public final class PlayerPlusFriendLayout extends KTVScreenSizeLayout implements View.OnClickListener {
    public static final int DEFAULT_SCREEN_MODE_POS = 0;
    public final KTVImageView imageProfileThumb;
    /**
     * Null until setPlusFriendAddListener is called, and every click is dropped while it stays
     * null.
     */
    public PlusFriendListener plusFriendListener;
    public final TextView textPlusFriendAdd;
    public final TextView textPlusFriendHome;
    public final TextView textPlusFriendName;

    /**
     * onClick calls each of these once per matching click, and onClose covers both the close icon
     * and taps on the panel background.
     */
    public interface PlusFriendListener {
        void onAddClick();

        void onClose();

        void onHomeClick();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public PlayerPlusFriendLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Passes null for the layout resource, so the default panel layout is inflated.
        this(context, attributeSet, defStyleAttr, null);
    }

    public PlayerPlusFriendLayout(Context context, AttributeSet attributeSet, int defStyleAttr, Integer num) {
        super(context, attributeSet, defStyleAttr);
        // A non-null num replaces the default layout. Any replacement must still contain views
        // with the four ids looked up below, of the types they are cast to, or the casts or
        // setOnClickListener calls fail.
        View.inflate(context, num != null ? num.intValue() : R.layout.ktv_player_plus_friend_layout, this);
        // Registers the panel itself, so a tap outside the buttons reaches onClick as the panel
        // view and is treated as a close.
        setOnClickListener(this);
        View profileThumbView = findViewById(R.id.ktv_image_profile_thumb);
        this.imageProfileThumb = (KTVImageView) profileThumbView;
        View nameView = findViewById(R.id.ktv_plus_friend_name);
        this.textPlusFriendName = (TextView) nameView;
        View addView = findViewById(R.id.ktv_plus_friend_add);
        TextView addText = (TextView) addView;
        this.textPlusFriendAdd = addText;
        addText.setOnClickListener(this);
        View homeView = findViewById(R.id.ktv_plus_friend_home);
        TextView homeText = (TextView) homeView;
        this.textPlusFriendHome = homeText;
        homeText.setOnClickListener(this);
        findViewById(R.id.ktv_image_close).setOnClickListener(this);
    }

    public final void setPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        // Each observer is tied to getLifecycleOwner(), so updates stop when that owner is
        // destroyed.
        videoPlayerPresenter.controllerState.isLoading.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                // A null value leaves both buttons as they are. True shows home and hides add, and
                // false does the reverse, so only one of the two is visible.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    TextView addText = PlayerPlusFriendLayout.this.textPlusFriendAdd;
                    CoroutineUtils.setVisible(addText, !booleanValue);
                    TextView homeText = PlayerPlusFriendLayout.this.textPlusFriendHome;
                    CoroutineUtils.setVisible(homeText, booleanValue);
                }
            }
        });
        videoPlayerPresenter.controllerState.plusFriendName.observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                TextView nameText = PlayerPlusFriendLayout.this.textPlusFriendName;
                nameText.setText(str);
                TextView homeText = PlayerPlusFriendLayout.this.textPlusFriendHome;
                Resources resources = PlayerPlusFriendLayout.this.getResources();
                // The friend name is formatted into the content descriptions of both buttons, so
                // screen readers announce the current name rather than a generic label.
                homeText.setContentDescription(resources.getString(R.string.content_description_plus_friend_home_layout, str));
                TextView addText = PlayerPlusFriendLayout.this.textPlusFriendAdd;
                Resources addResources = PlayerPlusFriendLayout.this.getResources();
                addText.setContentDescription(addResources.getString(R.string.content_description_plus_friend_add_layout, str));
            }
        });
        videoPlayerPresenter.controllerState.profileImageUrl.observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                KTVImageView kTVImageView = PlayerPlusFriendLayout.this.imageProfileThumb;
                // A missing URL is passed to loadImage as an empty string instead of null.
                if (str == null) {
                    str = "";
                }
                KTVImageView.loadImage(kTVImageView, str);
            }
        });
        videoPlayerPresenter.headerState.screenMode.observe(getLifecycleOwner(), new Observer<SyriNiaEnums.ScreenMode>() {
            @Override
            public final void onChanged(SyriNiaEnums.ScreenMode screenMode) {
                // A null mode is ignored, so the last applied screen mode stays in effect.
                if (screenMode == null) {
                    return;
                }
                PlayerPlusFriendLayout.this.applyScreenMode(screenMode);
            }
        });
    }

    public final void setPlusFriendAddListener(PlusFriendListener plusFriendListener) {
        this.plusFriendListener = plusFriendListener;
    }

    @Override
    public void onClick(View view) {
        PlusFriendListener closeListener;
        int id = view.getId();
        if (id == R.id.ktv_plus_friend_add) {
            PlusFriendListener addListener = this.plusFriendListener;
            if (addListener != null) {
                addListener.onAddClick();
            }
        } else if (id == R.id.ktv_plus_friend_home) {
            PlusFriendListener homeListener = this.plusFriendListener;
            if (homeListener != null) {
                homeListener.onHomeClick();
            }
        } else if ((id == R.id.ktv_image_close || view.equals(this)) && (closeListener = this.plusFriendListener) != null) {
            closeListener.onClose();
        }
    }
}

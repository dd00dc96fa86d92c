/*
 * Player alert overlay with a title, a message, cancel and OK buttons, a close image and a restore
 * image. onStart switches to a compact mini icon with a small close button, while onResume and
 * onPause show the full alert with a normal-size close button. Taps on cancel, OK and close go
 * through onClick to the PlayerFinishCallbacks set by setListener. setPlayerPresenter observes the
 * presenter's header ScreenState, passing screen mode to applyScreenMode and the muted flag to
 * onFullscreenChanged. The fields needShowMiniController and controllerVisible carry state between
 * these callbacks and decide whether the close button is visible.
 */
package com.kakao.tv.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

import player.event.VisibilityListener;

import app.playerui.CustomAlertCloseHandler;
import app.playerui.CustomAlertClickListener;
import app.playerui.PlayerFinishCallbacks;

import app.player.VideoPlayerPresenter;

import player.state.ScreenState;

import util.CoroutineUtils;

@SuppressLint("ViewConstructor")
public final class SyriNiaCustomAlertLayout extends KTVScreenSizeLayout implements View.OnClickListener, VisibilityListener {

    /**
     * May be null; onClick then ignores taps.
     */
    public PlayerFinishCallbacks listener;

    public final LinearLayoutCompat layoutAlertNormal;
    public final TextView textViewTitle;
    public final ImageView imageMiniAlert;
    public final TextView textViewMessage;
    public final ImageView imageClose;
    public final ImageView imageRestore;

    /**
     * When true, the close button is visible in every mode that onFullscreenChanged handles, and
     * onStart also shows the restore image.
     */
    public boolean needShowMiniController;
    /**
     * Holds the last value passed to onFullscreenChanged, which onResume uses to restore
     * close-button visibility.
     */
    public boolean controllerVisible;

    public static final int DEFAULT_VALUE = 0;

    public SyriNiaCustomAlertLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    /**
     * Lookups are not null-checked and are cast directly. A custom layoutId must therefore contain
     * every id with the expected view type, or construction fails with a NullPointerException or
     * ClassCastException.
     */
    public SyriNiaCustomAlertLayout(Context context, AttributeSet attrs, int defStyle, Integer layoutId) {
        super(context, attrs, defStyle);

        inflate(context, layoutId != null ? layoutId.intValue() : R.layout.ktv_player_custom_alert_layout, this);
        View viewById = findViewById(R.id.ktv_layout_alert_normal);
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) viewById;
        layoutAlertNormal = linearLayout;
        View viewById2 = findViewById(R.id.ktv_image_mini_alert);
        imageMiniAlert = (ImageView) viewById2;
        View viewById3 = findViewById(R.id.ktv_text_alert_cancel);
        ((TextView) viewById3).setOnClickListener(this);
        View viewById4 = findViewById(R.id.ktv_text_alert_ok);
        ((TextView) viewById4).setOnClickListener(this);
        View viewById5 = findViewById(R.id.ktv_text_alert_title);
        textViewTitle = (TextView) viewById5;
        View viewById6 = findViewById(R.id.ktv_text_alert_message);
        textViewMessage = (TextView) viewById6;
        View viewById7 = findViewById(R.id.ktv_image_close);
        imageClose = (ImageView) viewById7;
        imageClose.setOnClickListener(this);
        imageRestore = (ImageView) findViewById(R.id.ktv_image_restore);

        // The restore image uses its own handler and does not go through onClick.
        CoroutineUtils.setOnClick(imageRestore, new CustomAlertCloseHandler(this));
        setOnClickListener(new CustomAlertClickListener(this));
    }

    @Override
    public final void onStart() {
        // Mini state: title and normal block hidden, mini icon shown, and the close button resized
        // to the small controller size with the small drawable.
        TextView textView = textViewTitle;
        CoroutineUtils.setVisible(textView, false);
        LinearLayoutCompat linearLayoutCompat = layoutAlertNormal;
        CoroutineUtils.setVisible(linearLayoutCompat, false);
        ImageView imageView = imageMiniAlert;
        CoroutineUtils.setVisible(imageView, true);
        ImageView imageView2 = imageClose;
        ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
        if (layoutParams != null) {
            Context context = getContext();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);
            Context context2 = getContext();
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);
        } else {
            layoutParams = null;
        }
        ImageView imageView3 = imageClose;
        imageView3.setLayoutParams(layoutParams);
        ImageView imageView4 = imageClose;
        imageView4.setImageResource(R.drawable.ktv_selector_btn_s_close);
        ImageView imageView5 = imageClose;
        // In mini state, close and restore are shown or hidden together, driven only by
        // needShowMiniController.
        CoroutineUtils.setVisible(imageView5, needShowMiniController);
        CoroutineUtils.setVisible(imageRestore, needShowMiniController);
    }

    @Override
    public final void onFullscreenChanged(boolean controllerVisible2) {
        this.controllerVisible = controllerVisible2;
        ImageView imageView = imageClose;
        // Example: in MINI mode with a true flag and needShowMiniController false, the close
        // button is hidden. In any other mode with a true flag, it is shown.
        CoroutineUtils.setVisible(imageView, (getScreenMode() != SyriNiaEnums.ScreenMode.MINI && controllerVisible2) || needShowMiniController);
    }

    @Override
    public final void onResume() {
        // Normal state: full alert shown and the close button at the regular size. Close
        // visibility comes from the last onFullscreenChanged flag, and the restore image is
        // hidden.
        TextView textView = textViewTitle;
        CoroutineUtils.setVisible(textView, true);
        LinearLayoutCompat linearLayoutCompat = layoutAlertNormal;
        CoroutineUtils.setVisible(linearLayoutCompat, true);
        ImageView imageView = imageMiniAlert;
        CoroutineUtils.setVisible(imageView, false);
        ImageView imageView2 = imageClose;
        ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
        if (layoutParams != null) {
            Context context = getContext();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
            Context context2 = getContext();
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        } else {
            layoutParams = null;
        }
        ImageView imageView3 = imageClose;
        imageView3.setLayoutParams(layoutParams);
        ImageView imageView4 = imageClose;
        imageView4.setImageResource(R.drawable.ktv_selector_btn_close);
        ImageView imageView5 = imageClose;
        CoroutineUtils.setVisible(imageView5, controllerVisible);
        CoroutineUtils.setVisible(imageRestore, false);
    }

    @Override
    public final void onPause() {
        // Same as onResume, except that the close button is always made visible here.
        TextView textView = textViewTitle;
        CoroutineUtils.setVisible(textView, true);
        LinearLayoutCompat linearLayoutCompat = layoutAlertNormal;
        CoroutineUtils.setVisible(linearLayoutCompat, true);
        ImageView imageView = imageMiniAlert;
        CoroutineUtils.setVisible(imageView, false);
        ImageView imageView2 = imageClose;
        ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
        if (layoutParams != null) {
            Context context = getContext();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
            Context context2 = getContext();
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        } else {
            layoutParams = null;
        }
        ImageView imageView3 = imageClose;
        imageView3.setLayoutParams(layoutParams);
        ImageView imageView4 = imageClose;
        imageView4.setImageResource(R.drawable.ktv_selector_btn_close);
        ImageView imageView5 = imageClose;
        CoroutineUtils.setVisible(imageView5, true);
        CoroutineUtils.setVisible(imageRestore, false);
    }

    @Override
    public final void onClick(View view) {
        // Cancel calls onRetry, OK calls onHide and the close image calls onExpand. Any other id,
        // including the layout itself, falls through without a call.
        int id = view.getId();
        if (id == R.id.ktv_text_alert_cancel) {
            PlayerFinishCallbacks playerFinishCallbacks = listener;
            if (playerFinishCallbacks != null) {
                playerFinishCallbacks.onRetry();
            }
        } else if (id == R.id.ktv_text_alert_ok) {
            PlayerFinishCallbacks playerFinishCallbacks2 = listener;
            if (playerFinishCallbacks2 != null) {
                playerFinishCallbacks2.onHide();
            }
        } else if (id == R.id.ktv_image_close) {
            PlayerFinishCallbacks playerFinishCallbacks3 = listener;
            if (playerFinishCallbacks3 != null) {
                playerFinishCallbacks3.onExpand();
            }
        }
    }

    public final void setListener(PlayerFinishCallbacks playerFinishCallbacks) {
        this.listener = playerFinishCallbacks;
    }

    public final void setNeedShowMiniController(boolean z) {
        this.needShowMiniController = z;
    }

    /**
     * Each call adds two new observers bound to getLifecycleOwner, so calling it twice delivers
     * every change twice. The presenter must be non-null.
     */
    public final void setPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        ScreenState screenState = videoPlayerPresenter.headerState;
        screenState.screenMode.observe(getLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                SyriNiaEnums.ScreenMode screenMode = (SyriNiaEnums.ScreenMode) obj;
                // Null emissions are skipped, so the layout keeps its last applied mode.
                if (screenMode != null) {
                    SyriNiaCustomAlertLayout.this.applyScreenMode(screenMode);
                }
            }
        });
        // The muted flag is what drives onFullscreenChanged here, so close-button visibility
        // follows isMuted.
        screenState.isMuted.observe(getLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    SyriNiaCustomAlertLayout.this.onFullscreenChanged(bool.booleanValue());
                }
            }
        });
    }
}

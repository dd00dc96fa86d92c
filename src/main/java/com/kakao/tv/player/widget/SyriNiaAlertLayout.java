/*
 * Inflates an alert panel, either a given layout or ktv_player_alert_layout, and caches its
 * message text, three buttons and the mini, close and restore icons. The setters fill in the
 * message and reveal each button, whose clicks come back to onClick and go out to the
 * PlayerFinishCallbacks listener. onStart switches to a compact look with a small close icon,
 * while onResume and onPause restore the normal size and show the info panel. In
 * onFullscreenChanged, close-icon visibility is recomputed from layerMode, needShowMiniController,
 * the current screen mode and the passed value, which setPlayerPresenter feeds from the
 * presenter's muted state.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

import app.playerui.AlertCloseHandler;
import app.playerui.AlertScreenModeHandler;
import app.playerui.PlayerFinishCallbacks;

import app.player.VideoPlayerPresenter;

import player.event.VisibilityListener;

import player.state.ScreenState;

import util.CoroutineUtils;

public class SyriNiaAlertLayout extends KTVScreenSizeLayout implements View.OnClickListener, VisibilityListener {

    public static final int DEFAULT_FLAGS = 0;

    public final LinearLayoutCompat layoutAlertInfo;
    public final ImageView imageMini;
    public final ImageView imageClose;
    public final ImageView imageRestore;
    public final TextView textMessage;
    public final TextView textOk;
    public final TextView textCancel;
    public final TextView textThird;
    /**
     * Read by onStart and onFullscreenChanged to show the close and restore icons; set it before
     * those run.
     */
    public boolean needShowMiniController;
    /**
     * When true, onResume and onFullscreenChanged show the close icon regardless of other state.
     */
    public boolean layerMode;
    /**
     * Null until setListener; while null, button clicks are ignored.
     */
    public PlayerFinishCallbacks listener;
    /**
     * Last value given to onFullscreenChanged, reused by onResume to decide close-icon visibility.
     */
    public boolean closeVisible;

    public SyriNiaAlertLayout(Context context) {
        // A null layout resource selects the default alert layout.
        this(context, (AttributeSet) null, 0, (Integer) null);
    }

    public SyriNiaAlertLayout(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, (Integer) null);
    }

    public SyriNiaAlertLayout(Context context, AttributeSet attributeSet, int i, Integer layoutRes) {
        super(context, attributeSet, i);

        // A supplied layout must contain each ID looked up below; without ktv_image_close the
        // setOnClickListener call below fails with a NullPointerException.
        View.inflate(context, layoutRes != null ? layoutRes : R.layout.ktv_player_alert_layout, this);

        View findViewById = findViewById(R.id.ktv_layout_alert_info);
        this.layoutAlertInfo = (LinearLayoutCompat) findViewById;

        View findViewById2 = findViewById(R.id.ktv_image_mini_alert);
        this.imageMini = (ImageView) findViewById2;

        View findViewById3 = findViewById(R.id.ktv_image_close);
        this.imageClose = (ImageView) findViewById3;
        // Close clicks reach onClick, which calls listener.onExpand.
        this.imageClose.setOnClickListener(this);

        this.imageRestore = (ImageView) findViewById(R.id.ktv_image_restore);
        // The restore icon is passed to CoroutineUtils.setOnClick with an AlertCloseHandler and is
        // not wired to onClick.
        CoroutineUtils.setOnClick(this.imageRestore, new AlertCloseHandler(this));

        View findViewById4 = findViewById(R.id.ktv_text_message);
        this.textMessage = (TextView) findViewById4;

        View findViewById5 = findViewById(R.id.ktv_text_alert_ok);
        // Ok, cancel and third buttons get their click listener only in their setters.
        this.textOk = (TextView) findViewById5;

        View findViewById6 = findViewById(R.id.ktv_text_alert_cancel);
        this.textCancel = (TextView) findViewById6;

        View findViewById7 = findViewById(R.id.ktv_text_alert_third);
        this.textThird = (TextView) findViewById7;

        // The panel itself is passed to CoroutineUtils.setOnClick with an AlertScreenModeHandler.
        CoroutineUtils.setOnClick(this, new AlertScreenModeHandler(this));
    }

    private static final void onScreenModeChanged(SyriNiaAlertLayout syriNiaAlertLayout, SyriNiaEnums.ScreenMode screenMode) {
        if (screenMode != null) {
            syriNiaAlertLayout.applyScreenMode(screenMode);
        }
    }

    private static final void onMutedChanged(SyriNiaAlertLayout syriNiaAlertLayout, Boolean bool) {
        syriNiaAlertLayout.onFullscreenChanged(bool != null ? bool.booleanValue() : true);
    }

    public final void setNeedShowMiniController(boolean needShowMiniController) {
        this.needShowMiniController = needShowMiniController;
    }

    public final void setLayerMode(boolean layerMode) {
        this.layerMode = layerMode;
    }

    @Override
    public final void onStart() {
        CoroutineUtils.setVisible(this.imageMini, true);

        ViewGroup.LayoutParams layoutParamsWithMiniMode = this.imageClose.getLayoutParams();
        // Without layout params the null is handed back and no size is applied.
        if (layoutParamsWithMiniMode != null) {
            Context context = getContext();
            layoutParamsWithMiniMode.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);

            Context context2 = getContext();
            layoutParamsWithMiniMode.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);
        } else {
            layoutParamsWithMiniMode = null;
        }
        this.imageClose.setLayoutParams(layoutParamsWithMiniMode);

        this.imageClose.setImageResource(R.drawable.ktv_selector_btn_s_close);
        // Close and restore both follow needShowMiniController here, so neither appears unless
        // that flag was set first.
        CoroutineUtils.setVisible(this.imageClose, this.needShowMiniController);
        CoroutineUtils.setVisible(this.imageRestore, this.needShowMiniController);

        CoroutineUtils.setVisible(this.layoutAlertInfo, false);
    }

    @Override
    public final void onResume() {
        CoroutineUtils.setVisible(this.imageMini, false);

        CoroutineUtils.setVisible(this.imageRestore, false);

        ViewGroup.LayoutParams layoutParamsWithNormalMode = this.imageClose.getLayoutParams();
        if (layoutParamsWithNormalMode != null) {
            Context context = getContext();
            layoutParamsWithNormalMode.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);

            Context context2 = getContext();
            layoutParamsWithNormalMode.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        } else {
            layoutParamsWithNormalMode = null;
        }
        this.imageClose.setLayoutParams(layoutParamsWithNormalMode);

        this.imageClose.setImageResource(R.drawable.ktv_selector_btn_close);
        // Unlike onFullscreenChanged this ignores screen mode and needShowMiniController; for
        // example layerMode false and closeVisible true shows the icon.
        CoroutineUtils.setVisible(this.imageClose, this.layerMode || this.closeVisible);

        CoroutineUtils.setVisible(this.layoutAlertInfo, true);
    }

    @Override
    public final void onFullscreenChanged(boolean closeVisible) {
        this.closeVisible = closeVisible;
        ImageView imageClose = this.imageClose;
        CoroutineUtils.setVisible(imageClose, this.layerMode || (getScreenMode() != SyriNiaEnums.ScreenMode.MINI && closeVisible) || this.needShowMiniController);
    }

    @Override
    public final void onPause() {
        CoroutineUtils.setVisible(this.imageMini, false);

        CoroutineUtils.setVisible(this.imageRestore, false);

        ViewGroup.LayoutParams layoutParamsWithNormalMode = this.imageClose.getLayoutParams();
        if (layoutParamsWithNormalMode != null) {
            Context context = getContext();
            layoutParamsWithNormalMode.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);

            Context context2 = getContext();
            layoutParamsWithNormalMode.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        } else {
            layoutParamsWithNormalMode = null;
        }
        this.imageClose.setLayoutParams(layoutParamsWithNormalMode);

        this.imageClose.setImageResource(R.drawable.ktv_selector_btn_close);
        CoroutineUtils.setVisible(this.imageClose, true);

        CoroutineUtils.setVisible(this.layoutAlertInfo, true);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ktv_text_alert_cancel || id == R.id.ktv_text_alert_third) {
            if (this.listener != null) {
                this.listener.onRetry();
            }
        } else if (id == R.id.ktv_text_alert_ok) {
            if (this.listener != null) {
                this.listener.onHide();
            }
        } else if (id == R.id.ktv_image_close) {
            if (this.listener != null) {
                this.listener.onExpand();
            }
        }
    }

    public final void setListener(PlayerFinishCallbacks listener) {
        this.listener = listener;
    }

    public final void setMessage(String str) {
        TextView textMessage = this.textMessage;
        // Null or empty text clears the message to an empty string.
        String str2 = "";
        if (!TextUtils.isEmpty(str)) {
            str2 = str;
        }
        textMessage.setText(str2);
    }

    /**
     * The button gets its click listener and becomes visible only once this setter runs. Empty or
     * null text falls back to syrinia_alert_btn_ok.
     */
    public final void setOkButton(String ok) {
        this.textOk.setOnClickListener(this);
        TextView textOk = this.textOk;
        String string = getContext().getString(R.string.syrinia_alert_btn_ok);
        if (!TextUtils.isEmpty(ok)) {
            string = ok;
        }
        textOk.setText(string);

        // The accessibility label is built from the shown text with
        // content_description_btn_message.
        this.textOk.setContentDescription(getContext().getString(R.string.content_description_btn_message, string));
        CoroutineUtils.setVisible(this.textOk, true);
    }

    /**
     * Same wiring as setOkButton, with syrinia_alert_btn_cancel as the fallback text.
     */
    public final void setCancelButton(String cancel) {
        this.textCancel.setOnClickListener(this);
        TextView textCancel = this.textCancel;
        String string = getContext().getString(R.string.syrinia_alert_btn_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            string = cancel;
        }
        textCancel.setText(string);

        this.textCancel.setContentDescription(getContext().getString(R.string.content_description_btn_message, string));
        CoroutineUtils.setVisible(this.textCancel, true);
    }

    /**
     * Falls back to the same syrinia_alert_btn_ok text as the ok button.
     */
    public final void setThirdButton(String third) {
        this.textThird.setOnClickListener(this);
        TextView textThird = this.textThird;
        String string = getContext().getString(R.string.syrinia_alert_btn_ok);
        if (!TextUtils.isEmpty(third)) {
            string = third;
        }
        textThird.setText(string);

        this.textThird.setContentDescription(getContext().getString(R.string.content_description_btn_message, string));
        CoroutineUtils.setVisible(this.textThird, true);
    }

    public final void setPlayerPresenter(VideoPlayerPresenter presenter) {
        // A missing value counts as "close button may be shown".
        ScreenState headerState = presenter.headerState;
        // Only screen mode and muted state are observed; a null screen mode is ignored by the
        // helper.
        headerState.screenMode.observe(getLifecycleOwner(), bool -> onScreenModeChanged(this, bool));
        headerState.isMuted.observe(getLifecycleOwner(), bool -> onMutedChanged(this, bool));
    }
}

/*
 * Shows an error message with close controls and switches between a mini mode and a larger mode.
 * Each constructor inflates the layout and finds the child views in initView. setScreenMode hides
 * the views that don't belong to the new mode at once, then posts a delayed message.
 * MessageHandler fades the remaining views in when that message arrives. The hideClose flag, fixed
 * at construction, removes the close button and turns both setScreenMode and the handler into
 * no-ops.
 */
package com.kakao.tv.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.kakao.tv.player.R;
import com.kakao.tv.player.util.Dp;
import com.kakao.tv.player.util.ViewAnimator;

/**
 * 오류 메세지와 닫기 버튼을 보여주는 뷰.
 */
public class SyriNiaErrorView extends FrameLayout {

    private View closeButton;
    private View miniCloseButton;
    private TextView messageText;
    private View errorImage;
    private View errorMessageView;
    private MessageHandler handler;

    /**
     * Delay in milliseconds between hiding views in setScreenMode and the handler's fade-in.
     */
    private long hideDelayMillis = 100;
    /**
     * Stays false for the two AttributeSet constructors; only the Context-and-flag constructor
     * sets it.
     */
    private boolean hideClose;

    public SyriNiaErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SyriNiaErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SyriNiaErrorView(Context context, boolean hideClose) {
        super(context);
        // Must be assigned before initView runs, because initView reads it to hide the close
        // button.
        this.hideClose = hideClose;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.syrinia_player_error_layout, this, true);

        setBackgroundColor(0xff2A2A2A);

        // Built with the no-argument Handler constructor, so its messages run on the looper of the
        // thread that creates this view.
        handler = new MessageHandler();

        errorImage = findViewById(R.id.syrinia_error_image);
        errorMessageView = findViewById(R.id.syrinia_error_message);

        closeButton = findViewById(R.id.syrinia_controller_close_btn);
        if (hideClose) {
            closeButton.setVisibility(View.GONE);
        }
        miniCloseButton = findViewById(R.id.syrinia_controller_mini_close_btn);

        messageText = (TextView) findViewById(R.id.syrinia_error_message);


        ViewCompat.setElevation(this, (float) Dp.getPixelSize(getContext()));
        ViewCompat.requestApplyInsets(this);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        miniCloseButton.setOnClickListener(listener);
    }

    public void setErrorMessage(String message) {
        // The message is parsed as HTML, so any tags in it are rendered as styling instead of
        // shown as text.
        messageText.setText(Html.fromHtml(message));
    }

    public void setScreenMode(boolean isMiniMode) {
        if (hideClose) {
            // With hideClose, nothing is hidden and nothing is posted, so the layout stays as
            // inflated; the handler repeats this check.
            return;
        }

        errorImage.setVisibility(View.GONE);
        if (isMiniMode) {
            closeButton.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.GONE);
            // Messages already queued are not cancelled, so two calls inside the delay each cause
            // a fade-in.
            handler.sendEmptyMessageDelayed(MessageHandler.TYPE_FULL_TO_MINI, hideDelayMillis);
        } else {
            miniCloseButton.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(MessageHandler.TYPE_NORMAL_TO_FULL, hideDelayMillis);
        }
    }

    @TargetApi(11)
    @Override
    public void setScaleX(float scaleX) {
        // Example: scaleX 0.5 gives plusScale 0.18, so the image is drawn at 1.18 and the close
        // button at 2.0; super is not called, so this view's own scale stays unchanged.
        float plusScale = (Math.abs((1 - scaleX)) * 0.36f);
        errorImage.setScaleX(1f + plusScale);

        closeButton.setScaleX(1f / scaleX);
    }

    @TargetApi(11)
    @Override
    public void setScaleY(float scaleY) {
        float plusScale = (Math.abs((1 - scaleY)) * 0.36f);
        errorImage.setScaleY(1f + plusScale);

        closeButton.setScaleY(1f / scaleY);
    }

    private final class MessageHandler extends Handler {

        public static final int TYPE_NORMAL_TO_FULL = 100;
        public static final int TYPE_FULL_TO_MINI = 101;

        @Override
        public final void handleMessage(Message msg) {
            if (hideClose) {
                return;
            }

            // The error image fades in for every message, including unknown codes that fall to the
            // default branch.
            ViewAnimator.fadeIn(errorImage, 600);
            switch (msg.what) {
                // Larger mode brings back the close button and the message; the mini close button
                // stays hidden from setScreenMode.
                case TYPE_NORMAL_TO_FULL:
                    ViewAnimator.fadeIn(closeButton, 600);
                    ViewAnimator.fadeIn(errorMessageView, 200);
                    break;
                case TYPE_FULL_TO_MINI:
                    ViewAnimator.fadeIn(miniCloseButton, 600);
                    break;
                default:
                    break;
            }
        }
    }
}

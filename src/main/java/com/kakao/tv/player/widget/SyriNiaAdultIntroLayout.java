/*
 * A player overlay that shows an adult-content intro with a normal info panel, a mini icon and a
 * close button. showMiniLayout shows only the mini icon, while showNormalLayout and
 * resetNormalLayout show the panel and hide the icon. Attaching to a window schedules a task that
 * asks the listener to auto-hide after 3 seconds, and detaching cancels it. A close click notifies
 * the listener and cancels the task. setPlayerPresenter forwards the presenter's visibility and
 * screen-mode changes to handlers inherited from the base layout.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.kakao.tv.player.ResourceIds;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.click.ViewClicks;
import com.kakao.tv.player.view.PlayerPresenter;
import com.kakao.tv.player.view.state.ScreenState;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

public final class SyriNiaAdultIntroLayout extends KTVScreenSizeLayout
        implements View.OnClickListener {
    public interface Listener {
        void onAutoHide();

        void onCloseClicked();
    }

    // Posted when attached; notifies the listener once the intro has been shown long enough.
    private final class AutoHideTask implements Runnable {
        @Override
        public void run() {
            // Drops any other pending post of this same task so it cannot fire a second time.
            removeCallbacks(this);
            // The listener is read when the task runs, so one set after attachment is still used;
            // with none set, the timeout does nothing.
            SyriNiaAdultIntroLayout.Listener listener = SyriNiaAdultIntroLayout.this.getListener();
            if (listener != null) {
                listener.onAutoHide();
            }
        }
    }

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * One shared instance, because removeCallbacks only cancels a post of the same Runnable object
     * that postDelayed was given.
     */
    private final AutoHideTask autoHideTask = new AutoHideTask();
    private SyriNiaAdultIntroLayout.Listener listener;
    private LinearLayout layoutInfoNormal;
    private ImageView imageMini;
    private ImageView imageClose;

    /**
     * Static entry used by the screen-mode observer; it forwards to the inherited
     * onScreenModeChanged.
     */
    public static final void applyScreenMode(SyriNiaAdultIntroLayout layout, SyriNiaEnums.ScreenMode mode, boolean isAutoPlay) {
        layout.onScreenModeChanged(mode, isAutoPlay);
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    // The marker parameter only tells this overload apart from the others.
    private SyriNiaAdultIntroLayout(Context context, AttributeSet attrs, int defStyle, char marker) {
        super(context, attrs, defStyle);
        // Attaching to the root adds the inflated views as children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.ktv_player_adult_intro_layout, this, true);
        View view = this.findViewById(ResourceIds.Id.layout_adult_intro_normal);
        this.layoutInfoNormal = (LinearLayout) view;
        view = this.findViewById(ResourceIds.Id.image_error_icon_mini);
        this.imageMini = (ImageView) view;
        ImageView imageMini = this.imageMini;

        // Starts in normal mode, so the mini icon is hidden until showMiniLayout runs.
        imageMini.setVisibility(View.GONE);
        view = this.findViewById(ResourceIds.Id.ktv_image_close);
        this.imageClose = (ImageView) view;
        ImageView imageClose = this.imageClose;

        // onClick filters by view id, so only this button's clicks reach the close handling.
        imageClose.setOnClickListener((OnClickListener) this);
        imageClose = this.imageClose;

        // The initial state follows the inherited hideCloseButton flag as it stands at
        // construction.
        imageClose.setVisibility(this.hideCloseButton ? View.GONE : View.VISIBLE);
    }

    private SyriNiaAdultIntroLayout(Context context) {
        this(context, null, 0, '\0');
    }

    /**
     * Public entry for creation in code; it reaches the main constructor with null attributes and
     * default style 0.
     */
    public SyriNiaAdultIntroLayout(Context context, byte marker) {
        this(context);
    }

    private SyriNiaAdultIntroLayout(Context context, AttributeSet attrs, int defStyle, byte marker) {
        this(context, attrs, defStyle, '\0');
    }

    /**
     * Both observers are bound to getLifecycleOwner, so LiveData delivers values only while that
     * owner is active and drops the observers when it is destroyed. Null values are ignored.
     */
    public final void setPlayerPresenter(PlayerPresenter presenter) {
        ScreenState screenState = presenter.screenState;
        screenState.visible.observe(this.getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                if (visible == null) {
                    return;
                } else {
                    SyriNiaAdultIntroLayout.this.onVisibleChanged(visible.booleanValue());
                }
            }
        });
        screenState.screenMode.observe(this.getLifecycleOwner(), new Observer<SyriNiaEnums.ScreenMode>() {
            @Override
            public final void onChanged(SyriNiaEnums.ScreenMode mode) {
                if (mode == null) {
                    return;
                } else {
                    // presenter.isAutoPlay is read on every mode change, not once at registration.
                    SyriNiaAdultIntroLayout.applyScreenMode(SyriNiaAdultIntroLayout.this, mode, presenter.isAutoPlay);
                }
            }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts the full 3000 ms delay, because a detach before then cancels the
        // pending post.
        this.postDelayed((Runnable) this.autoHideTask, 3000L);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks((Runnable) this.autoHideTask);
    }

    @Override
    public final void showMiniLayout() {
        LinearLayout layoutInfoNormal = this.layoutInfoNormal;

        layoutInfoNormal.setVisibility(View.GONE);
        ImageView imageClose = this.imageClose;

        // Mini mode hides the close button whatever hideCloseButton says.
        imageClose.setVisibility(View.GONE);
        ImageView imageMini = this.imageMini;

        imageMini.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showNormalLayout() {
        LinearLayout layoutInfoNormal = this.layoutInfoNormal;

        layoutInfoNormal.setVisibility(View.VISIBLE);
        ImageView imageClose = this.imageClose;

        // The close button's visibility is set through ViewClicks.updateVisibility with the
        // inherited hideCloseButton flag.
        ViewClicks.updateVisibility((View) imageClose, this.hideCloseButton);
        ImageView imageMini = this.imageMini;

        imageMini.setVisibility(View.GONE);
    }

    @Override
    public final void resetNormalLayout() {
        LinearLayout layoutInfoNormal = this.layoutInfoNormal;

        layoutInfoNormal.setVisibility(View.VISIBLE);
        ImageView imageClose = this.imageClose;

        ViewClicks.updateVisibility((View) imageClose, this.hideCloseButton);
        ImageView imageMini = this.imageMini;

        imageMini.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ResourceIds.Id.ktv_image_close) {
            SyriNiaAdultIntroLayout.Listener listener = this.listener;
            if (listener != null) {
                listener.onCloseClicked();
            }

            // Cancelling here stops the listener from also getting onAutoHide after
            // onCloseClicked.
            this.removeCallbacks((Runnable) this.autoHideTask);
        }
    }

    /**
     * Public constructor for XML inflation; it passes through the byte overload to the main
     * constructor.
     */
    public SyriNiaAdultIntroLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, (byte) 0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}

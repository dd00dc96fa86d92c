/*
 * Base frame layout that tracks the player's screen mode and scales itself for it. applyScreenMode
 * stores the mode, sets a 2x scale only for MINI unless nonScaleOption is set, and then calls the
 * onStart, onResume or onPause hook for that mode. setNonScaleOption recomputes the scale from the
 * stored mode without calling any hook, and setScreenMode only stores the mode.
 */
package com.kakao.tv.player.widget.screensize;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.LifeCycleFrameLayout;

import player.event.PlaybackListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class KTVScreenSizeLayout extends LifeCycleFrameLayout implements PlaybackListener {
    /**
     * When true, the view stays at 1x scale even in MINI mode.
     */
    public boolean nonScaleOption;
    /**
     * Starts at NORMAL, so the view is at 1x scale until a mode is applied.
     */
    public SyriNiaEnums.ScreenMode screenMode = SyriNiaEnums.ScreenMode.NORMAL;

    public KTVScreenSizeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KTVScreenSizeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void applyScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        Intrinsics.checkNotNullParameter(screenMode, "screenMode");
        this.screenMode = screenMode;
        // mini mode is drawn at double scale unless scaling is turned off
        float scaleY = 2.0f;
        // For example, MINI with nonScaleOption false gives a scale of 2 on both axes; NORMAL,
        // FULL, or any mode with nonScaleOption true gives 1.
        setScaleX((this.nonScaleOption || screenMode != SyriNiaEnums.ScreenMode.MINI) ? 1.0f : 2.0f);
        if (this.nonScaleOption || screenMode != SyriNiaEnums.ScreenMode.MINI) {
            scaleY = 1.0f;
        }
        setScaleY(scaleY);
        // Each mode is mapped to a lifecycle hook: MINI calls onStart, NORMAL calls onResume and
        // FULL calls onPause.
        switch (screenMode) {
            case MINI:
                onStart();
                break;
            case NORMAL:
                onResume();
                break;
            case FULL:
                onPause();
                break;
            default:
                break;
        }
    }

    public final SyriNiaEnums.ScreenMode getScreenMode() {
        return this.screenMode;
    }

    /**
     * Recomputes both scale axes with the same rule as applyScreenMode, using the stored mode, and
     * calls no hook.
     */
    public final void setNonScaleOption(boolean enabled) {
        boolean scaled;
        float scaleX;
        this.nonScaleOption = enabled;
        SyriNiaEnums.ScreenMode screenMode = this.screenMode;
        float scaleY = 2.0f;
        if (enabled || screenMode != SyriNiaEnums.ScreenMode.MINI) {
            scaled = false;
        } else {
            scaled = true;
        }
        if (scaled) {
            scaleX = 2.0f;
        } else {
            scaleX = 1.0f;
        }
        setScaleX(scaleX);
        if (this.nonScaleOption || this.screenMode != SyriNiaEnums.ScreenMode.MINI) {
            scaleY = 1.0f;
        }
        setScaleY(scaleY);
    }

    /**
     * Stores the mode only; scale and hooks are unchanged until applyScreenMode or
     * setNonScaleOption is called.
     */
    public final void setScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        Intrinsics.checkNotNullParameter(screenMode, "<set-?>");
        this.screenMode = screenMode;
    }
}

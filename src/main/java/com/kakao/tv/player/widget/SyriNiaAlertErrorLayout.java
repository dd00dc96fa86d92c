/*
 * Alert layout with the default alert resource that installs a no-op click listener on itself
 * after the base constructor has wired its child views.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.playerui.NoOpClickListener;

public final class SyriNiaAlertErrorLayout extends SyriNiaAlertLayout {

    public SyriNiaAlertErrorLayout(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public SyriNiaAlertErrorLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, null);

        setOnClickListener(NoOpClickListener.INSTANCE);
    }
}

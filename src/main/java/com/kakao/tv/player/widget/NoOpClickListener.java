package com.kakao.tv.player.widget;

import android.view.View;

// Click listener that ignores every click.
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so this single instance can serve every view.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
    }
}

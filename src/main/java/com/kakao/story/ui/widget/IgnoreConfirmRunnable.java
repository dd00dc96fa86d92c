/*
 * On confirmation, calls the button's listener as it stands when this runs, not when it was
 * created.
 */
package com.kakao.story.ui.widget;

final class IgnoreConfirmRunnable implements Runnable {
    final GameMessageMenuButton button;

    IgnoreConfirmRunnable(GameMessageMenuButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.listener.onIgnoreConfirmed();
    }
}

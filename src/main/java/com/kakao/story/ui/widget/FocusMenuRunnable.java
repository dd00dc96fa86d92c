/*
 * Runs after the menu popup shows, making its content focusable in touch mode so it can receive
 * key events.
 */
package com.kakao.story.ui.widget;

final class FocusMenuRunnable implements Runnable {
    final GameMessageMenuButton button;

    FocusMenuRunnable(GameMessageMenuButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.popupWindow.getContentView().setFocusableInTouchMode(true);
    }
}

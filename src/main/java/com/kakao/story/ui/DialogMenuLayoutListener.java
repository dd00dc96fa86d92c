/*
 * On each global layout pass, refreshes the menu manager's stored keyboard height and shortens the
 * menu if it is showing.
 */
package com.kakao.story.ui;

import android.view.ViewTreeObserver;

public final class DialogMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DialogMenuManager dialogMenu;

    public DialogMenuLayoutListener(DialogMenuManager dialogMenu) {
        this.dialogMenu = dialogMenu;
    }

    @Override
    public void onGlobalLayout() {
        dialogMenu.updateKeyboardHeight();
        if (dialogMenu.isMenuShowing()) {
            dialogMenu.shortenMenu();
        }
    }
}

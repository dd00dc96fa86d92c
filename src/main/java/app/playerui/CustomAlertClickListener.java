/*
 * View click listener for the custom alert layout that reports every click to the layout's current
 * PlayerFinishCallbacks listener as onExpand, and ignores the click when no listener is set.
 */
package app.playerui;

import android.view.View;

import com.kakao.tv.player.widget.SyriNiaCustomAlertLayout;

public final class CustomAlertClickListener implements View.OnClickListener {
    public final SyriNiaCustomAlertLayout customAlertLayout;

    public CustomAlertClickListener(SyriNiaCustomAlertLayout customAlertLayout) {
        this.customAlertLayout = customAlertLayout;
    }

    @Override
    public final void onClick(View view) {
        PlayerFinishCallbacks listener = this.customAlertLayout.listener;
        if (listener != null) {
            listener.onExpand();
        }

    }
}

/*
 * Places the more-actions menu inside a PopupDialog and closes that dialog after most taps. The
 * dialog is created after the base constructor has run, so it receives a view that is already
 * fully bound and wired for clicks. The back key or a touch outside cancels it. The event-bus
 * hooks are empty, so this layout makes no subscriptions.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.widget.PopupDialog;

public final class MoreActionPopupLayout extends MoreActionLayout {

    public final PopupDialog dialog;

    public MoreActionPopupLayout(Context context, int screenHeight) {
        super(context);

        this.dialog = new PopupDialog(context, screenHeight);
        this.dialog.setContentView(getView());
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public final boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public final void show(View v) {
        // onMenuShown runs after show() and only when a listener has been set.
        dialog.show();
        if (listener != null) {
            listener.onMenuShown();
        }
    }

    @Override
    public final void dismiss() {
        dialog.dismiss();
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_add_bookmark:
            case R.id.ll_remove_bookmark:
            case R.id.ll_get_push_others_article:
            case R.id.ll_mute_push_others_article:
            case R.id.ll_hide_friend_posts:
            case R.id.ll_unhide_friend_posts:
            case R.id.ll_refollow_channel:
            case R.id.ll_unfollow_channel:
            case R.id.ll_save_photo:
            case R.id.ll_save_video:
            case R.id.ll_report_abuse:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;

            default:
        }
    }
}

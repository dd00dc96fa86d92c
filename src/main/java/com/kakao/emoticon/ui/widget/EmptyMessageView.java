package com.kakao.emoticon.ui.widget;

import android.view.View;

/**
 * Long press on an emoticon: plays it again from its first frame, with its sound, and keeps the
 * press from reaching the views behind it.
 */
public final class EmptyMessageView implements View.OnLongClickListener {
    public final EmoticonView view;

    public EmptyMessageView(final EmoticonView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(final View v) {
        final EmoticonView emoticonView = view;
        if (emoticonView == null || emoticonView.getAnimatedImage() == null) {
            return false;
        }
        emoticonView.resetState();
        return true;
    }
}

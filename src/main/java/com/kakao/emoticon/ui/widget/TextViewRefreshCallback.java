/*
 * Refreshes a TextView when onFinished is reported. Its text is set again, keeping selection
 * state, unless the layer type is 1, and then a redraw is posted.
 */
package com.kakao.emoticon.ui.widget;

import android.widget.TextView;

import com.kakao.rensario.image.lib.Callback2;

public final class TextViewRefreshCallback implements Callback2 {
    public final TextView textView;

    public TextViewRefreshCallback(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onFinished() {
        final TextView textView = this.textView;
        if (textView != null) {
            if (textView.getLayerType() != 1) {
                textView.setTextKeepState(textView.getText());
            }
            textView.postInvalidate();
        }
    }
}

/*
 * Clears the ClearableEditText's inner field, then calls its ClearCallback, if one is set. The
 * callback therefore runs when the field is already empty.
 */
package com.kakao.story.ui.widget;

import android.view.View;

public final class ClearButtonClickListener implements View.OnClickListener {
    public final ClearableEditText editText;

    public ClearButtonClickListener(ClearableEditText clearableEditText) {
        this.editText = clearableEditText;
    }

    @Override
    public final void onClick(View view) {
        this.editText.editText.setText("");
        ClearableEditText.ClearCallback clearCallback = this.editText.callback;
        if (clearCallback != null) {
            clearCallback.onClear();
        }
    }
}

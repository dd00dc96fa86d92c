/*
 * Keeps a ClearableEditText's submit button, clear button and empty-state icon in step with its
 * text; only onTextChanged does any work.
 */
package com.kakao.story.ui.widget;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kakao.story.R;

public final class ClearableTextWatcher implements TextWatcher {
    public final ClearableEditText editText;

    public ClearableTextWatcher(ClearableEditText clearableEditText) {
        this.editText = clearableEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.submitButton != null) {
            // The length bounds are inclusive. With minChars 1 and maxChars 5, lengths 1 to 5
            // enable submit, while 0 or 6 disable it. The check is skipped when there is no submit
            // button.
            if (charSequence.length() < this.editText.minChars || charSequence.length() > this.editText.maxChars) {
                this.editText.submitButton.setEnabled(false);
            } else {
                this.editText.submitButton.setEnabled(true);
            }
        }
        // Non-empty text shows the clear button and strips all compound drawables and their
        // padding, then returns early.
        if (charSequence.length() > 0) {
            this.editText.clearButton.setVisibility(View.VISIBLE);
            this.editText.editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            this.editText.editText.setCompoundDrawablePadding(0);
            return;
        }
        // Empty text hides the clear button. Without emptyDrawableRes set, the drawables are left
        // unchanged.
        this.editText.clearButton.setVisibility(View.GONE);
        // Only whether emptyDrawableRes is above zero is checked. The icon drawn is the one
        // given by emptyDrawableRes.
        if (this.editText.emptyDrawableRes > 0) {
            ClearableEditText clearableEditText = this.editText;
            clearableEditText.editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, clearableEditText.getResources().getDrawable(clearableEditText.emptyDrawableRes), (Drawable) null);
            this.editText.editText.setCompoundDrawablePadding((int) this.editText.getResources().getDimension(R.dimen.p_search_bar_ico_left));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}

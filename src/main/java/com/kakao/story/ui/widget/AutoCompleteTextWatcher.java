/*
 * Keeps a ClearableAutoCompleteEditText's submit button, clear button and empty-state icon in step
 * with its text as the user types; only onTextChanged does any work.
 */
package com.kakao.story.ui.widget;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kakao.story.R;

public final class AutoCompleteTextWatcher implements TextWatcher {
    public final ClearableAutoCompleteEditText editText;

    public AutoCompleteTextWatcher(ClearableAutoCompleteEditText clearableAutoCompleteEditText) {
        this.editText = clearableAutoCompleteEditText;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.submitButton != null) {
            // The length bounds are inclusive. With minChars 2 and maxChars 10, lengths 2 to 10
            // enable submit, while 1 or 11 disable it. The check is skipped when there is no
            // submit button.
            if (charSequence.length() < this.editText.minChars || charSequence.length() > this.editText.maxChars) {
                this.editText.submitButton.setEnabled(false);
            } else {
                this.editText.submitButton.setEnabled(true);
            }
        }
        // Any text shows the clear button and removes every compound drawable and its padding. It
        // then returns before the empty-text branch.
        if (charSequence.length() > 0) {
            this.editText.clearButton.setVisibility(View.VISIBLE);
            this.editText.editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            this.editText.editText.setCompoundDrawablePadding(0);
            return;
        }
        // Empty text hides the clear button. If emptyDrawableRes is not set, the compound
        // drawables are left as they already are.
        this.editText.clearButton.setVisibility(View.GONE);
        // Only whether emptyDrawableRes is above zero is checked. The icon drawn is the one
        // given by emptyDrawableRes.
        if (this.editText.emptyDrawableRes > 0) {
            ClearableAutoCompleteEditText clearableAutoCompleteEditText = this.editText;
            clearableAutoCompleteEditText.editText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, clearableAutoCompleteEditText.getResources().getDrawable(clearableAutoCompleteEditText.emptyDrawableRes), (Drawable) null);
            this.editText.editText.setCompoundDrawablePadding((int) this.editText.getResources().getDimension(R.dimen.p_search_bar_ico_left));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}

/*
 * After each edit, refreshes its holder's counter and validity through updateState, then makes the
 * ID field bold when it holds text and plain when it is empty. The before and during callbacks do
 * nothing.
 */
package app.settings2;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class StoryIdTextWatcher implements TextWatcher {
    public final StoryIdSettingHolder holder;

    public StoryIdTextWatcher(StoryIdSettingHolder storyIdSettingHolder) {
        this.holder = storyIdSettingHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        StoryIdSettingHolder storyIdSettingHolder = this.holder;
        storyIdSettingHolder.updateState();
        EditText editText = storyIdSettingHolder.idEdit;
        Editable text = editText.getText();
        // A null text is treated as empty. Until the first edit, the field keeps whatever typeface
        // the layout gave it.
        if (text == null || text.length() == 0) {
            editText.setTypeface(Typeface.DEFAULT);
        } else {
            editText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * Watches the name field of its holder. During each change it makes the field bold when it has
 * text and plain when empty. After each change it reports valid to the holder's listener when the
 * field has at least one character, and invalid otherwise.
 */
package app.settings2;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

public final class NameTextWatcher implements TextWatcher {
    public final NameSettingHolder holder;

    public NameTextWatcher(NameSettingHolder nameSettingHolder) {
        this.holder = nameSettingHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        NameSettingHolder nameSettingHolder = this.holder;
        int length = nameSettingHolder.nameEdit.length();
        NameSettingHolder.NameSettingListener nameSettingListener = nameSettingHolder.listener;
        if (length > 0) {
            nameSettingListener.onValid();
        } else {
            nameSettingListener.onInvalid();
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        NameSettingHolder nameSettingHolder = this.holder;
        Editable text = nameSettingHolder.nameEdit.getText();
        // A null text is treated the same as an empty one.
        if (text == null || text.length() == 0) {
            nameSettingHolder.nameEdit.setTypeface(Typeface.DEFAULT);
        } else {
            nameSettingHolder.nameEdit.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}

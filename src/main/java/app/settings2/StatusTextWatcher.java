/*
 * Forwards each completed edit of the status field to its holder: it stores the field's text as
 * currentText, then refreshes the counter, typeface and confirm state.
 */
package app.settings2;

import android.text.Editable;
import android.text.TextWatcher;

public final class StatusTextWatcher implements TextWatcher {
    public final StatusTextHolder holder;

    public StatusTextWatcher(StatusTextHolder statusTextHolder) {
        this.holder = statusTextHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        StatusTextHolder statusTextHolder = this.holder;
        // Stored first because updateConfirmState below reads currentText rather than the field
        // itself.
        statusTextHolder.currentText = statusTextHolder.statusEdit.getText();
        statusTextHolder.updateCount();
        statusTextHolder.updateTypeface();
        statusTextHolder.updateConfirmState();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

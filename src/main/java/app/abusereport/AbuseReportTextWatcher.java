/*
 * Watches a report description field. After each edit it copies the text into textView, stores the
 * untrimmed text as the description of the holder's current model (if there is one), and enables
 * or disables send by the trimmed length. beforeTextChanged and onTextChanged only ever disable
 * send, when the old or new text is empty, so afterTextChanged gives the final state for each
 * edit.
 */
package app.abusereport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import kotlin.text.StringsKt;

/**
 * Mirrors edited text into textView, stores it as the description of the holder's model, and turns
 * the send button on or off from the text's length after StringsKt.trim.
 */
public final class AbuseReportTextWatcher implements TextWatcher {
    public final TextView textView;

    /**
     * Model and listener are read from the holder on every callback, so a model or listener
     * changed later is picked up.
     */
    public final AbuseReportCategoryViewHolder state;

    public AbuseReportTextWatcher(TextView textView, AbuseReportCategoryViewHolder state) {
        this.textView = textView;
        this.state = state;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        textView.setText((CharSequence) s);

        AbuseReportCategoryViewHolder holder = state;
        AbuseReportCategoryItemModel abuseReportCategoryItemModel = holder.getModel();
        String trimmed = null;
        if (abuseReportCategoryItemModel != null) {
            // The description keeps the raw text, spaces included; only the send check uses the
            // trimmed form.
            abuseReportCategoryItemModel.setDescription(s != null ? s.toString() : null);
        }
        if (s != null) {
            String string2 = s.toString();
            if (string2 != null) {
                trimmed = StringsKt.trim(string2).toString();
            }
        }

        // Example: "  a " trims to "a", length 1, so only the disabling branch below runs; " ab "
        // trims to "ab" and only the enabling branch runs.
        if (trimmed != null) {
            int length = trimmed.length();
            // A trimmed length of 2 or more enables send.
            if (length >= 2) {
                AbuseReportBaseView.ReportStateListener enabledListener = holder.getListener();
                if (enabledListener != null) {
                    enabledListener.onSendButtonStateChanged(true);
                }
            }
        }
        // Null trimmed text, or trimmed text shorter than 2, always disables send.
        if (trimmed == null || trimmed.length() < 2) {
            AbuseReportBaseView.ReportStateListener disabledListener = holder.getListener();
            if (disabledListener != null) {
                disabledListener.onSendButtonStateChanged(false);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        boolean hasText = true;
        // Checks the text before the change, so typing the first character into an empty field
        // disables send here, and afterTextChanged then decides again.
        if (charSequence == null || charSequence.length() == 0) {
            hasText = false;
        }
        if (!hasText) {
            AbuseReportBaseView.ReportStateListener listener = state.getListener();
            if (listener != null) {
                listener.onSendButtonStateChanged(false);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean hasText = false;
        if (s != null && s.length() != 0) {
            hasText = true;
        }
        if (!hasText) {
            AbuseReportBaseView.ReportStateListener listener = state.getListener();
            if (listener != null) {
                listener.onSendButtonStateChanged(false);
            }
        }
    }
}

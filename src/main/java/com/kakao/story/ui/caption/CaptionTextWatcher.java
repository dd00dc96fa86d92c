/*
 * Keeps a caption field on a single line and refreshes its character counter. afterTextChanged
 * replaces each newline with a space. onTextChanged copies the text into the item's captionState
 * and redraws the counter in the shared layout.
 */
package com.kakao.story.ui.caption;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.kakao.story.R;

import content.ColorResources;

import text.TextFormatter;

import strings.StringReplacer;
import strings.StringSearcher;

public final class CaptionTextWatcher implements TextWatcher {
    public final Context context;
    public final CaptionItemLayout layout;

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean hasNewline = true;
        // Setting the text fires this watcher again, but the new text has no newline, so the
        // second pass changes nothing. For example, "a\nb" becomes "a b".
        if (editable == null || !StringSearcher.contains(editable.toString(), "\n", false)) {
            hasNewline = false;
        }
        if (hasNewline) {
            this.layout.getCaptionEditText().setText(StringReplacer.replace(editable.toString(), "\n", " ", false));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        CaptionData.CaptionState captionState = this.layout.captionState;
        if (captionState != null) {
            Editable text = this.layout.getCaptionEditText().getText();
            captionState.text = text != null ? text.toString() : null;
        }
        TextView textView = (TextView) this.layout.tvCountLazy.getValue();
        Context context = this.context;
        // The counter string is filled with the dark gray color as lowercase hex, the current
        // length and a fixed maximum of 80, then parsed as HTML. For example, 12 typed characters
        // give count 12 with max_count 80.
        TextFormatter formatter = TextFormatter.of(context, R.string.image_caption_count);
        Object lock = ColorResources.lock;
        formatter.put(Integer.toHexString(ColorResources.Api23.getColor(context, R.color.dark_gray)), "color");
        formatter.putInt(sequence != null ? sequence.length() : 0, "count");
        formatter.putInt(80, "max_count");
        textView.setText(Html.fromHtml(formatter.build().toString()));
    }

    public CaptionTextWatcher(Context context, CaptionItemLayout captionItemLayout) {
        this.layout = captionItemLayout;
        this.context = context;
    }
}

/*
 * An AppCompat edit text that tells an optional listener when the user chooses Paste from the text
 * context menu.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MonitoringEditText extends AppCompatEditText {

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnTextPasteListener pasteListener;

    public interface OnTextPasteListener {
        void onTextPaste();
    }

    /**
     * Stores the listener that onTextContextMenuItem notifies after a paste; null turns
     * notification off.
     */
    public void setOnTextContextMenuSelectListener(OnTextPasteListener listener) {
        this.pasteListener = listener;
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // The superclass runs first, so the pasted text is already in the field when the listener
        // is called, and its result is returned unchanged.
        boolean handled = super.onTextContextMenuItem(id);
        if (pasteListener == null) {
            return handled;
        }

        switch (id) {
            case android.R.id.paste:
                pasteListener.onTextPaste();
                break;
            default:
                break;
        }
        return handled;
    }

}

/*
 * An AppCompat autocomplete text view subclass. Context menu item handling is passed straight to
 * the superclass, and a listener setter is offered for context menu selection.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MonitoringAutoCompleteEditText extends AppCompatAutoCompleteTextView {

    public interface OnTextContextMenuSelectListener {
    }

    public MonitoringAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MonitoringAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextContextMenuSelectListener(OnTextContextMenuSelectListener listener) {
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // Returns whatever the superclass reports.
        return super.onTextContextMenuItem(id);
    }

}

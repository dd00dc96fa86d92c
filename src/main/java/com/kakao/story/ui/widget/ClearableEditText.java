/*
 * Builds its two children in code: a MonitoringEditText created from the same XML attributes, then
 * an ImageButton. The clearableEditText styleable picks the clear icon and the character limits,
 * and android:imeOptions picks the field's IME action. The click listener and the text watcher
 * attached at the end are each handed this row. The text, typeface and paste-listener methods go
 * straight to the inner field.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.StyleableIds;

import com.kakao.story.R;

/**
 * A horizontal row: an edit field taking the remaining width, then a 32dp clear button that is
 * shown while the field holds text.
 */
public class ClearableEditText extends LinearLayout {

    public final MonitoringEditText editText;
    public final ImageButton clearButton;

    public int minChars = 1;
    public int maxChars = Integer.MAX_VALUE;
    public int emptyDrawableRes = -1;

    public Button submitButton;
    public ClearCallback callback;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        // Clears the row's own padding; the inner field, built from the same attrs, reads its
        // padding separately.
        setPadding(0, 0, 0, 0);

        // The same attrs reach the inner field, so XML text attributes apply to it.
        editText = new MonitoringEditText(getContext(), attrs);
        // The attrs carry the row's android:id as well, so the field's id is cleared to keep the
        // two from sharing one.
        editText.setId(0);
        editText.setBackgroundResource(android.R.color.transparent);
        // Width 0 with weight 1 gives the field all the width left after the fixed-size button.
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        editText.setLayoutParams(editTextParams);
        addView(editText, editTextParams);
        clearButton = new ImageButton(getContext());

        // Kept when there are no attrs or the icon attribute is unset.
        int deleteIconResId = R.drawable.btn_delete;
        if (attrs != null) {
            final TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, StyleableIds.clearableEditText);
            // Same indices as ClearableAutoCompleteEditText: 1 icon, 2 max, 3 min.
            deleteIconResId = styledAttr.getResourceId(1, deleteIconResId);
            minChars = styledAttr.getInteger(3, 1);
            maxChars = styledAttr.getInteger(2, Integer.MAX_VALUE);
            // Read separately from the same attrs; when the XML gives no imeOptions, the field
            // gets IME_ACTION_DONE. Without attrs this step is skipped and the field keeps its
            // default.
            final TypedArray imeStyledAttr = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.imeOptions});
            editText.setImeOptions(imeStyledAttr.getInteger(0, EditorInfo.IME_ACTION_DONE));
            styledAttr.recycle();
            imeStyledAttr.recycle();
        }

        clearButton.setBackgroundResource(android.R.color.transparent);
        // A resource id of 0 leaves the button without an image.
        if (deleteIconResId > 0) {
            clearButton.setImageResource(deleteIconResId);
        }
        // Any XML text was set in the field's constructor, before the watcher is added below, so
        // the button starts hidden regardless of that text.
        clearButton.setVisibility(View.GONE);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        // 32dp in pixels, truncated: at density 2.625 it is 84px.
        int clearButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(clearButtonSize, clearButtonSize);
        clearButton.setLayoutParams(buttonParams);
        addView(clearButton, buttonParams);

        clearButton.setOnClickListener(new ClearButtonClickListener(this));
        editText.addTextChangedListener(new ClearableTextWatcher(this));
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public MonitoringEditText getEditText() {
        return editText;
    }

    public void setOnTextContextMenuSelectListener(MonitoringEditText.OnTextPasteListener listener) {
        editText.setOnTextContextMenuSelectListener(listener);
    }

    /**
     * Holds a single callback; a later call replaces it.
     */
    public void setOnClearListener(ClearCallback callback) {
        this.callback = callback;
    }

    /**
     * Told after the clear button has emptied the field.
     */
    public interface ClearCallback {
        void onClear();
    }

    /**
     * Marks an owner of clearable fields.
     */
    public interface Listener {
    }
}

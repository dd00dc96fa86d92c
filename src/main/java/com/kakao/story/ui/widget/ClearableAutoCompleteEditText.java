/*
 * A horizontal row with an autocomplete text field that takes all free width and a square 32 dp
 * clear button next to it. XML attributes set the button icon, the min and max character counts
 * and the IME action. The button and the text field are wired to ClearTextClickListener and
 * AutoCompleteTextWatcher, and each gets this layout. The remaining methods mostly pass settings
 * to the inner field or store values on this layout.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.resources.StyleableIds;

import com.kakao.story.R;

public class ClearableAutoCompleteEditText extends LinearLayout {

    public final MonitoringAutoCompleteEditText editText;
    public final ImageButton clearButton;

    /**
     * Defaults used when no attributes are given; -1 means no empty-state drawable is set.
     */
    public int minChars = 1;
    public int maxChars = Integer.MAX_VALUE;
    public int emptyDrawableRes = -1;

    public Button submitButton;

    public ClearableAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);

        // The inner field gets the same attribute set, so XML text attributes apply to it.
        editText = new MonitoringAutoCompleteEditText(getContext(), attrs);
        editText.setId(0);
        editText.setBackgroundResource(android.R.color.transparent);
        // Width 0 with weight 1 gives the field all the width left after the fixed-size button.
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        editText.setLayoutParams(editTextParams);
        addView(editText, editTextParams);
        // Drops the suggestion list by half the height held in that dimension resource.
        editText.setDropDownVerticalOffset(getContext().getResources().getDimensionPixelOffset(R.dimen.profile_group_edit_text_height) / 2);
        clearButton = new ImageButton(getContext());

        int deleteIconResId = R.drawable.btn_delete;
        if (attrs != null) {
            final TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, StyleableIds.clearableEditText);
            // Indices 1, 2 and 3 are positions in StyleableIds.clearableEditText, so reordering
            // that array changes what is read. When attrs exist but the icon attribute is missing,
            // the default delete icon is kept.
            deleteIconResId = styledAttr.getResourceId(1, deleteIconResId);

            // Missing values fall back to a minimum of 1 and no maximum.
            minChars = styledAttr.getInteger(3, 1);
            maxChars = styledAttr.getInteger(2, Integer.MAX_VALUE);
            // imeOptions is a platform attribute, so it is read with its own array; when it is
            // missing, the IME action defaults to Done.
            final TypedArray imeStyledAttr = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.imeOptions});
            editText.setImeOptions(imeStyledAttr.getInteger(0, EditorInfo.IME_ACTION_DONE));

            // Both typed arrays are recycled after reading.
            styledAttr.recycle();
            imeStyledAttr.recycle();
        }

        clearButton.setBackgroundResource(android.R.color.transparent);
        // Sets an icon only for a positive resource id, so an id of 0 leaves the button without an
        // image.
        if (deleteIconResId > 0) {
            clearButton.setImageResource(deleteIconResId);
        }
        // The button starts hidden.
        clearButton.setVisibility(View.GONE);

        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        // 32 dp converted to pixels, for example 64 px at density 2.
        int clearButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(clearButtonSize, clearButtonSize);
        clearButton.setLayoutParams(buttonParams);
        addView(clearButton, buttonParams);

        clearButton.setOnClickListener(new ClearTextClickListener(this));
        editText.addTextChangedListener(new AutoCompleteTextWatcher(this));
        // The field asks for focus when the view is built.
        editText.requestFocus();
    }

    public void setTypeface(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    /**
     * Only stores the resource id.
     */
    public void setDrawableRightWhenEmpty(int drawableRight) {
        this.emptyDrawableRes = drawableRight;
    }

    /**
     * Returns the field's text as a String.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public MonitoringAutoCompleteEditText getEditText() {
        return editText;
    }

    /**
     * The bounds match what the autocomplete field requires of an adapter.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        editText.setAdapter(adapter);
    }

    /**
     * Number of typed characters needed before suggestions appear.
     */
    public void setThreshold(int minLength) {
        editText.setThreshold(minLength);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        editText.setOnItemClickListener(listener);
    }

    public void setOnTextContextMenuSelectListener(MonitoringAutoCompleteEditText.OnTextContextMenuSelectListener listener) {
        editText.setOnTextContextMenuSelectListener(listener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        editText.setOnItemSelectedListener(listener);
    }

    public void setOnClearListener(final OnClearListener listener) {
    }

    /**
     * Only stores the reference.
     */
    public void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
    }

    public interface OnClearListener {
    }
}

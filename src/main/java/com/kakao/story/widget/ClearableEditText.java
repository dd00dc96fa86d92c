/*
 * Horizontal layout pairing an EditText, built from this view's own XML attributes, with a 32dp
 * clear button. A text watcher shows the button only while the field holds text and passes the
 * whole text to TextChangeListener after each edit; clearText empties the field, which goes
 * through the same watcher.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.story.R;

public class ClearableEditText extends LinearLayout {
    EditText editText;
    ImageButton clearButton;
    Button actionButton;

    TextChangeListener changeListener;

    public ClearableEditText(Context context) {
        super(context);
        init(null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);
        // The inner field gets this view's attributes, so XML text settings apply to it; resetting
        // the id to 0 keeps it from also carrying the android:id read from them.
        editText = new EditText(getContext(), attrs);
        editText.setId(0);
        editText.setBackgroundResource(android.R.color.transparent);
        // Width 0 with weight 1 lets the field take all the width left after the button.
        final LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1f);
        editText.setLayoutParams(editParams);
        addView(editText, editParams);

        clearButton = new ImageButton(getContext());
        clearButton.setBackgroundResource(android.R.color.transparent);
        clearButton.setImageResource(R.drawable.btn_input_text_del);
        clearButton.setVisibility(GONE);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        // 32dp in pixels, for example 64 at density 2.0; the button is that size both ways.
        final int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
        clearButton.setLayoutParams(param);
        addView(clearButton, param);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                clearText();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                final String text = editText.getText().toString();

                // Empty text hides the button so it takes no space; any character shows it.
                int visibility = 0 < text.length() ? VISIBLE : GONE;
                clearButton.setVisibility(visibility);
                // Fires for typed, programmatic and cleared text alike, including the empty string
                // from clearText.
                if (changeListener != null) {
                    changeListener.onTextChanged(text);
                }
            }
        });
    }

    public final void setChangeListener(final TextChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final EditText getEditText() {
        return editText;
    }

    public final String getText() {
        return editText.getText().toString();
    }

    public final void clearText() {
        // null becomes empty text, which runs the watcher: the button is hidden and the listener
        // is told the text is empty.
        editText.setText(null);
    }
}

/*
 * Adapts two small interfaces to NumberPicker's own listener and formatter types. Each setter
 * wraps the given object, and null clears the framework's slot. Both constructors call
 * applyInputEnabled, which blocks focus to the picker's children when a subclass turns input off.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Number wheel whose listeners hear only the new value. Subclasses may turn off typing into the
 * wheel through isInputEnabled.
 */
public class GeneralNumberPicker extends NumberPicker {

    public interface OnValueSelectedListener {
        void onSelected(int value);
    }

    public interface NumberPickerFormatter {
        String format(int value);
    }

    public GeneralNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyInputEnabled();
    }

    public GeneralNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyInputEnabled();
    }

    /**
     * Whether the value may be typed in; otherwise it can only be scrolled.
     */
    public boolean isInputEnabled() {
        // Read from the constructors, before a subclass's field initializers run, so an override
        // cannot rely on its own instance fields.
        return true;
    }

    private void applyInputEnabled() {
        if (!isInputEnabled()) {
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void setOnValueChangedListener(final OnValueSelectedListener listener) {
        if (listener == null) {
            // The cast chooses the framework overload; a bare null would match both methods and
            // not compile.
            setOnValueChangedListener((OnValueChangeListener) null);
            return;
        }
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The old value is dropped.
                listener.onSelected(newVal);
            }
        });
    }

    public void setFormatter(final NumberPickerFormatter formatter) {
        if (formatter == null) {
            setFormatter((Formatter) null);
            return;
        }
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }
}

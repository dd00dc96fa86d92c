package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.ui.click.ClickDispatcher;

/**
 * A button of an operator card that needs a minimum app version. Its click listener is wrapped so
 * that, while the installed version is lower than requiredVersion, a click asks for an update
 * instead (ClickDispatcher's default case); otherwise the wrapped listener runs.
 */
public class IncludedAppUpdateButton extends Button {
    public String requiredVersion;

    public IncludedAppUpdateButton(Context context) {
        super(context);
    }

    public IncludedAppUpdateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncludedAppUpdateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : new ClickDispatcher(this, 24, listener));
    }
}

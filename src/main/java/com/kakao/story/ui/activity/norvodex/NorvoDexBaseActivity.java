package com.kakao.story.ui.activity.norvodex;

import android.content.Context;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.activity.NoAutoPasscodeLockable;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;

/**
 * Base of the passcode screens: a keypad collects a four digit code and hands it to
 * onInputComplete. The screen itself is never locked again by the passcode lock.
 */
public abstract class NorvoDexBaseActivity extends StoryBaseFragmentActivity implements NoAutoPasscodeLockable {
    public static final int PASSCODE_LENGTH = 4;

    private final StringBuilder input = new StringBuilder();
    private TextView description;
    private ViewGroup dots;
    private boolean inputtable = true;

    /** Called once the full code has been typed; input stays blocked until delayedReset or finish. */
    public abstract void onInputComplete(String userInput);

    /** True when back may close the screen. */
    public abstract boolean isCancel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodex_activity);
        description = findViewById(R.id.tv_norvodex_description);
        dots = findViewById(R.id.ll_norvodex_dots);
        bindKeys(findViewById(R.id.ll_norvodex_keypad));
        updateView();
    }

    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        } else if (view != null && view.getTag() instanceof String) {
            final String key = (String) view.getTag();
            view.setOnClickListener(v -> onKey(key));
        }
    }

    private void onKey(String key) {
        if (!inputtable) {
            return;
        }
        if ("delete".equals(key)) {
            if (input.length() > 0) {
                input.setLength(input.length() - 1);
            }
            updateView();
            return;
        }
        if (input.length() >= PASSCODE_LENGTH) {
            return;
        }
        if (input.length() == 0) {
            description.setText(R.string.description_for_norvodex);
        }
        input.append(key);
        updateView();
        if (input.length() == PASSCODE_LENGTH) {
            setInputtable(false);
            onInputComplete(input.toString());
        }
    }

    public final TextView getDescription() {
        return description;
    }

    public final void setInputtable(boolean inputtable) {
        this.inputtable = inputtable;
    }

    /** Fills one mark for each digit typed so far. */
    public final void updateView() {
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            boolean filled = i < input.length();
            dot.setSelected(filled);
            if (dot instanceof TextView) {
                ((TextView) dot).setText(filled ? "●" : "○");
            }
        }
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Clears the typed code after a short pause, so a wrong code stays visible for a moment. */
    public final void delayedReset() {
        getActivityHandler().postDelayed(() -> completeUnlock(this), 500L);
    }

    /** Ends one input round: the code is cleared and the keypad takes input again. */
    public static void completeUnlock(NorvoDexBaseActivity activity) {
        activity.input.setLength(0);
        activity.setInputtable(true);
        activity.updateView();
    }

    @Override
    public void onHandleBackPressed() {
        if (isCancel()) {
            super.onHandleBackPressed();
        }
    }
}

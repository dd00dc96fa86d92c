/*
 * Estimates the soft keyboard height from window insets on every measure pass and turns changes
 * into delayed messages on a KeyboardHandler. keyboardVisible flips at a 100 px threshold, and
 * each change replaces any pending visibility message, so quick changes collapse into one.
 * configChanged, set by onConfigurationChanged, lengthens the next hide delay once.
 * setKeyboardStateChangedListener must run before the first measure, because onMeasure uses the
 * handler without a null check.
 */
package com.kakao.emoticon.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.emoticon.util.DeviceOrientation;

public class KeyboardDetectorLayout extends FrameLayout {

    public KeyboardDetectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface KeyboardStateListener {
    }

    /**
     * Only creates the handler, and only on the first call; later calls keep the same handler and
     * its queued messages.
     */
    public void setKeyboardStateChangedListener(KeyboardStateListener listener) {
        if (handler == null)
            handler = new KeyboardHandler();
    }

    public static final class KeyboardHandler extends Handler {
        private static final int MSG_KEYBOARD_VISIBILITY_CHANGED = 2;
        private static final int MSG_KEYBOARD_PREPARATION_DONE = 3;
        private static final int MSG_KEYBOARD_VISIBILITY_CHANGE_PREPARATION = 4;

        @Override
        public final void handleMessage(Message msg) {
            // Visibility and preparation-done messages are consumed here with no further action.
            switch (msg.what) {
            case MSG_KEYBOARD_VISIBILITY_CHANGED:
            case MSG_KEYBOARD_PREPARATION_DONE:
                break;
            case MSG_KEYBOARD_VISIBILITY_CHANGE_PREPARATION:
                throw null;
            default:
                super.handleMessage(msg);
                break;
            }
        }
    }

    public boolean keyboardVisible;
    public boolean configChanged;

    public KeyboardHandler handler;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configChanged = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Keyboard height is the bottom system window inset minus the stable bottom inset, so
        // persistent bars counted in the stable inset drop out. Example: 900 - 126 = 774 px.
        int newKeyboardHeight = getRootWindowInsets().getSystemWindowInsetBottom() - getRootWindowInsets().getStableInsetBottom();
        // From Q onward, when the stable inset differs from the mandatory gesture inset, the
        // gesture inset is subtracted as well.
        if (sdkVersion >= android.os.Build.VERSION_CODES.Q) {
            // 소프트키 높이 값에서 시스템 제스처 높이 값을 빼주어야 함
            int systemGestureHeight = getRootWindowInsets().getStableInsetBottom() - getRootWindowInsets().getMandatorySystemGestureInsets().bottom;
            if (systemGestureHeight != 0) {
                newKeyboardHeight -= getRootWindowInsets().getMandatorySystemGestureInsets().bottom;
            }
        }

        if (newKeyboardHeight <= 0)
            newKeyboardHeight = 0;

        // Above 100 px the keyboard counts as shown. The preparation message carrying height and
        // direction is re-sent on every such pass and replaces the pending one, so it fires 300 ms
        // after the height stops changing.
        if (newKeyboardHeight > 100) {
            if (!keyboardVisible) {
                keyboardVisible = true;
                configChanged = false;
                handler.removeMessages(KeyboardHandler.MSG_KEYBOARD_VISIBILITY_CHANGED);
                handler.sendMessageDelayed(Message.obtain(handler, KeyboardHandler.MSG_KEYBOARD_VISIBILITY_CHANGED,
                        keyboardVisible ? 1 : 0, 0), 300);
            }
            handler.removeMessages(KeyboardHandler.MSG_KEYBOARD_PREPARATION_DONE);
            DeviceOrientation displayUtils = DeviceOrientation.INSTANCE;
            // 1 when the height is at least the width, otherwise 2.
            int direction = displayUtils.getHeight(getContext()) >= displayUtils.getWidth(getContext()) ? 1 : 2;
            handler.sendMessageDelayed(Message.obtain(handler, KeyboardHandler.MSG_KEYBOARD_PREPARATION_DONE,
                    newKeyboardHeight, direction), 300);
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                handler.removeMessages(KeyboardHandler.MSG_KEYBOARD_VISIBILITY_CHANGED);

                // Right after a configuration change the hide is reported after 500 ms; otherwise
                // after 300 ms, or with no delay from Q onward.
                if (configChanged) {
                    configChanged = false;
                    handler.sendMessageDelayed(Message.obtain(handler, KeyboardHandler.MSG_KEYBOARD_VISIBILITY_CHANGED,
                            keyboardVisible ? 1 : 0, 0), 500);
                } else {
                    int duration = sdkVersion >= Build.VERSION_CODES.Q ? 0 : 300;
                    handler.sendMessageDelayed(Message.obtain(handler, KeyboardHandler.MSG_KEYBOARD_VISIBILITY_CHANGED,
                            keyboardVisible ? 1 : 0, 0), duration);
                }

            }
        }
    }
}

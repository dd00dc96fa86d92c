/*
 * Infers whether the soft keyboard is open on every measure pass by comparing the window's visible
 * display frame with the display height. On each change it posts a delayed message to its handler.
 * The handler reads the current flag and shows or hides the delete icon of a friend-search field,
 * clearing that field's focus when the keyboard goes away. onMeasure and the handler share state
 * through the public fields, and the handler runs on the looper of the thread that created the
 * view.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;

public final class KeyboardDetectorLayout extends FrameLayout {
    /**
     * Must be a FriendSearchEditTextLayout when set, because the handler casts it to that type;
     * null turns the reaction off.
     */
    public KeyboardStateChangedListener stateListener = null;
    /**
     * Holds the last estimated top inset below 96 px, recorded when the frame's top was 0 or less;
     * it is reused when a later estimate is 96 or more, and it starts at 0.
     */
    public int savedTop;
    /**
     * The last state the measure pass decided; the handler reads it when the message is delivered,
     * not when it was sent.
     */
    public boolean keyboardVisible;

    private final static int MSG_KEYBOARD_VISIBLE_STATE_CHANGED = 2;
    private final static int MSG_KEYBOARD_HEIGHT_STATE_CHANGED = 3;
    /**
     * Each change removes any pending message of the same kind first, so a burst of changes within
     * this delay produces one delivery.
     */
    private final static long DELAY_MILLIS = 300;

    public KeyboardDetectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework dimension by name; the method returns 0 when no resource id is
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEYBOARD_VISIBLE_STATE_CHANGED:
                    if (stateListener != null) {
                        FriendSearchEditTextLayout searchLayout = (FriendSearchEditTextLayout) stateListener;
                        if (keyboardVisible) {
                            if (searchLayout.editText.getText().length() > 0) {
                                searchLayout.deleteIcon.setVisibility(View.VISIBLE);
                            } else {
                                searchLayout.deleteIcon.setVisibility(View.GONE);
                            }
                        } else {
                            searchLayout.deleteIcon.setVisibility(View.GONE);
                            searchLayout.editText.clearFocus();
                        }
                    }
                    break;
                case MSG_KEYBOARD_HEIGHT_STATE_CHANGED:
                    // height changes are not forwarded to the listener
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Assumes the context is an Activity; any other context throws ClassCastException here.
        Rect visibleDisplayFrame = new Rect();
        ((Activity) getContext()).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(visibleDisplayFrame);

        Activity activity = (Activity) getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int usableHeight = displayMetrics.heightPixels;

        int tempTop = visibleDisplayFrame.top;
        // When the frame reports no top inset, the inset is estimated as display height minus
        // visible height. Example: heightPixels 1920 and frame 0..1000 give 920, which is 96 or
        // more, so savedTop is used instead.
        if (tempTop <= 0) {
            tempTop = usableHeight - (visibleDisplayFrame.bottom - visibleDisplayFrame.top);
            if (tempTop < 96) {
                savedTop = tempTop;
            } else {
                tempTop = savedTop;
            }
        }

        // Example: heightPixels 1920 and frame 72..1848 keep top 72 and give 1920 - 72 - 1776 =
        // 72, under 100, so hidden. Frame 0..1000 with savedTop 0 gives 920, so shown.
        int keyboardHeight = usableHeight - tempTop - (visibleDisplayFrame.bottom - visibleDisplayFrame.top);
        // An empty frame forces 0 so it never reads as an open keyboard.
        if ((visibleDisplayFrame.bottom - visibleDisplayFrame.top) == 0) {
            keyboardHeight = 0;
        }
        if (keyboardHeight > 100) {
            // Only a real transition posts a visibility message; repeated measures while open do
            // not.
            if (!keyboardVisible) {
                keyboardVisible = true;

                handler.removeMessages(MSG_KEYBOARD_VISIBLE_STATE_CHANGED);
                handler.sendEmptyMessageDelayed(MSG_KEYBOARD_VISIBLE_STATE_CHANGED, DELAY_MILLIS);
            }
            // Sent on every measure pass while open, with the height in arg1; the handler drops
            // these messages.
            handler.removeMessages(MSG_KEYBOARD_HEIGHT_STATE_CHANGED);
            handler.sendMessageDelayed(Message.obtain(handler, MSG_KEYBOARD_HEIGHT_STATE_CHANGED, keyboardHeight, 0),
                    DELAY_MILLIS);

        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                handler.removeMessages(MSG_KEYBOARD_VISIBLE_STATE_CHANGED);
                handler.sendEmptyMessageDelayed(MSG_KEYBOARD_VISIBLE_STATE_CHANGED, DELAY_MILLIS);
            }
        }
    }

    public void setKeyboardStateChangedListener(KeyboardStateChangedListener listener) {
        this.stateListener = listener;
    }

    public interface KeyboardStateChangedListener {
    }
}

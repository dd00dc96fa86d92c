package com.kakao.ricotta.capture.widget;

/**
 * Gestures of ShutterButton. onPress comes at touch down, and again at the tap timeout while the
 * finger stays down; onLongPress at the long-press timeout; onRelease when the finger lifts.
 */
public interface ShutterActionListener {
    /**
     * @return true to take the gesture; false lets the rest of it go unhandled
     */
    boolean onPress();

    void onLongPress();

    void onRelease();
}

// Stand-in for the ad SDK's ConditionGate (com.kakao.adfit.util), whose class the first commit lacks:
// the state of an ad's host view. It counts as visible while it is attached, in the foreground,
// shown, has a size and has window focus; any change calls onChange.
package com.kakao.adfit.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionGate {
    private final Function0<Unit> onChange;
    private boolean visible;
    private boolean foreground;
    private boolean viewValid;
    private boolean focused;
    private boolean attached;

    public ConditionGate(Function0<Unit> onChange) {
        this.onChange = onChange;
    }

    public boolean isVisible() {
        return attached && foreground && visible && viewValid && focused;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            onChange.invoke();
        }
    }

    public void setForeground(boolean foreground) {
        if (this.foreground != foreground) {
            this.foreground = foreground;
            onChange.invoke();
        }
    }

    public void setViewValid(boolean viewValid) {
        if (this.viewValid != viewValid) {
            this.viewValid = viewValid;
            onChange.invoke();
        }
    }

    public void setFocused(boolean focused) {
        if (this.focused != focused) {
            this.focused = focused;
            onChange.invoke();
        }
    }

    public void setAttached(boolean attached) {
        if (this.attached != attached) {
            this.attached = attached;
            onChange.invoke();
        }
    }
}

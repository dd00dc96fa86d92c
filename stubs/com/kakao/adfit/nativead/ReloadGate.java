// Stand-in for the ad SDK's ReloadGate (com.kakao.adfit.nativead), whose class the first commit
// lacks: whether an ad controller still works (not destroyed); a change calls onChange.
package com.kakao.adfit.nativead;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReloadGate {
    private final Function0<Unit> onChange;
    private boolean destroyed;

    public ReloadGate(Function0<Unit> onChange) {
        this.onChange = onChange;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        if (this.destroyed != destroyed) {
            this.destroyed = destroyed;
            onChange.invoke();
        }
    }

    public boolean isActive() {
        return !destroyed;
    }
}

// Stand-in for the ad SDK's BaseAdPresenter (com.kakao.adfit.nativead), whose class the first commit
// lacks: one piece of an ad's binding to its views. It is bound from construction until unbind(),
// which runs onUnbind once.
package com.kakao.adfit.nativead;

public abstract class BaseAdPresenter {
    private boolean bound = true;

    public final boolean isBound() {
        return bound;
    }

    public final void unbind() {
        if (bound) {
            bound = false;
            onUnbind();
        }
    }

    /** Undoes what the presenter set on its views. */
    public abstract void onUnbind();
}

package ck;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each guide message the player publishes on to the given function (the preview overlay's
 * setGuideMessage).
 */
public final class GuideMessageObserver implements Observer<String> {
    public final Function1 function;

    public GuideMessageObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(String message) {
        function.invoke(message);
    }
}

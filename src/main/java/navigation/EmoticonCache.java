package navigation;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds one launch intent out of a stack of screens, bottom first. Each intent carries the one above
 * it in its "redirect_intent" extra, which BaseActivityDelegator.checkRedirect starts once the screen
 * below it is created, so back from the top screen lands on the one beneath.
 */
public class EmoticonCache {

    private final int maxSize;

    public final ArrayList<Intent> intents;

    public EmoticonCache(int maxSize) {
        this.maxSize = maxSize;
        this.intents = new ArrayList<>(maxSize);
    }

    /**
     * Puts the intent at the bottom of the stack, under everything added so far.
     */
    public EmoticonCache addRootIntent(Intent intent) {
        if (intent != null && intents.size() < maxSize) {
            intents.add(0, intent);
        }
        return this;
    }

    /**
     * Puts the intent on top of the stack. Null intents and intents past the size limit are dropped.
     */
    public EmoticonCache addIntent(Intent intent) {
        if (intent != null && intents.size() < maxSize) {
            intents.add(intent);
        }
        return this;
    }

    /**
     * Like addIntent; the screen below starts this one for a result with the given request code.
     */
    public EmoticonCache addIntent(int requestCode, Intent intent) {
        if (intent != null) {
            intent.putExtra("redirect_request_code", requestCode);
        }
        return addIntent(intent);
    }

    /**
     * The bottom intent with the rest of the stack chained in, or null when nothing was added.
     */
    public Intent build() {
        if (intents.isEmpty()) {
            return null;
        }
        for (int i = intents.size() - 2; i >= 0; i--) {
            intents.get(i).putExtra("redirect_intent", intents.get(i + 1));
        }
        return intents.get(0);
    }

    public Intent toIntent() {
        return build();
    }
}

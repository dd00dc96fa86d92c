package intentstack;

import android.content.Intent;

import navigation.EmoticonCache;

/**
 * The screen stack builder of navigation.EmoticonCache under the names its callers use.
 */
public class IntentStackBuilder extends EmoticonCache {

    public IntentStackBuilder(int maxSize) {
        super(maxSize);
    }

    public IntentStackBuilder add(Intent intent) {
        addIntent(intent);
        return this;
    }
}

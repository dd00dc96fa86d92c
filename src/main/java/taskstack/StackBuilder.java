package taskstack;

import navigation.EmoticonCache;

/**
 * The screen stack builder of navigation.EmoticonCache under the name its callers use.
 */
public class StackBuilder extends EmoticonCache {

    public StackBuilder(int maxSize) {
        super(maxSize);
    }
}

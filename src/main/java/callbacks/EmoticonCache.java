package callbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import emoticon2.EmoticonDialogCallback;

/**
 * The emoticon dialog callbacks of the emoticons on screen, held weakly so that they don't keep
 * their text views alive. Entries whose callback is gone are dropped as new ones come in.
 */
public final class EmoticonCache {
    public static EmoticonCache instance;

    public final List<WeakReference<EmoticonDialogCallback>> listeners;

    public EmoticonCache(int initialCapacity) {
        listeners = new PruningList(initialCapacity);
    }

    private static final class PruningList extends ArrayList<WeakReference<EmoticonDialogCallback>> {
        PruningList(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        public synchronized boolean add(WeakReference<EmoticonDialogCallback> ref) {
            for (Iterator<WeakReference<EmoticonDialogCallback>> it = iterator(); it.hasNext(); ) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            return super.add(ref);
        }
    }
}

package bindinglookup;

import android.util.SparseArray;

/**
 * Binding variable ids of the data binding module mapped to their names; id 0 is "_all", the
 * id that stands for every variable.
 */
public final class BrIdLookup {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
        names.put(0, "_all");
    }

    private BrIdLookup() {
    }
}

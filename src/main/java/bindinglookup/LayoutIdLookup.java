package bindinglookup;

import java.util.HashMap;

/**
 * Layout tags of the data binding module mapped to their layout ids. The module has no layouts
 * with bindings of its own, so the map stays empty.
 */
public final class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private LayoutIdLookup() {
    }
}

// Stands in for kotlin.collections.EmptyMap (Kotlin stdlib) under its renamed name yl.t_2: b is the shared
// empty, read-only map.
package yl;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class t_2 extends AbstractMap<Object, Object> implements Serializable {
    public static final t_2 b = new t_2();

    private t_2() {
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "{}";
    }
}

// Stands in for AndroidX lifecycle's CreationExtras (lifecycle 2.5+, newer than the served
// lifecycle 2.3.1) under its renamed name: the values handed to a view-model factory, by key.
package n1;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class a_2 {
    protected final Map<Object, Object> map = new LinkedHashMap<>();
}

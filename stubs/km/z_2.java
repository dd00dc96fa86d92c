// Stands in for kotlin.jvm.internal.Ref.ObjectRef (Kotlin stdlib) under its renamed name km.z_2: a box that
// a lambda shares with its outer function; b is the renamed field element.
package km;

import java.io.Serializable;

public final class z_2<T> implements Serializable {
    public T b;

    public String toString() {
        return String.valueOf(this.b);
    }
}

// Stands in for small library helpers that the feed layouts call under the renamed class
// androidx.datastore.preferences.protobuf.CommonHelpers: a child view lookup by id (androidx
// ViewBindings), kotlin's lazy and listOf. Each hands on to the library.
package androidx.datastore.preferences.protobuf;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** ViewBindings.findChildViewById, with the id first */
    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** kotlin.lazy */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** kotlin.collections.listOf */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}

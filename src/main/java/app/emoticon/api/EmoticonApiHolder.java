/*
 * Creates the EmoticonApi once, on the first getApi call, through Kotlin's lazy, whose default
 * mode synchronizes initialization.
 */
package app.emoticon.api;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class EmoticonApiHolder {
    public static final Lazy apiLazy = LazyKt.lazy(ApiInitializer.INSTANCE);

    public static EmoticonApi getApi() {
        return (EmoticonApi) apiLazy.getValue();
    }
}

/*
 * Kotlin Function1 callback that appends each line it gets to the shared builder without a
 * separator and returns Unit, for use with forEachLine.
 */
package app.api2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorBodyCollector extends Lambda implements Function1 {
    public final StringBuilder builder;

    public ErrorBodyCollector(StringBuilder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object str) {
        String it = (String) str;
        builder.append(it);
        return Unit.INSTANCE;
    }
}

package imagecallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The failure callback that image loads use when the caller gives none: a failed load is left to
 * the view's failure image, with nothing more to tell.
 */
public final class DefaultFailCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final DefaultFailCallback INSTANCE = new DefaultFailCallback();

    private DefaultFailCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}

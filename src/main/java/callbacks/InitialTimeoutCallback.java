package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What BackgroundTimeoutObserver runs when the app comes back after the long background timeout.
 */
public interface InitialTimeoutCallback extends Function0<Unit> {
}

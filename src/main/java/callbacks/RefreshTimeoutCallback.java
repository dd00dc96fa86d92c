package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What BackgroundTimeoutObserver runs when the app comes back after the short background timeout.
 */
public interface RefreshTimeoutCallback extends Function0<Unit> {
}

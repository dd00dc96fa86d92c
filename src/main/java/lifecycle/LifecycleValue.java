package lifecycle;

import androidx.lifecycle.y_2;

/**
 * Declares no members of its own; all behaviour comes from y_2.
 */
public final class LifecycleValue<T> extends y_2<T> {}

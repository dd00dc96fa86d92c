package lifecycle;

import androidx.lifecycle.LiveData;

/**
 * Declares no members of its own; all behaviour comes from LiveData.
 */
public final class LifecycleValue<T> extends LiveData<T> {}

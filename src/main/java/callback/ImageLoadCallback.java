package callback;

/**
 * A handler that CommonUtilsKt.registerEventHandler hands to the shared handler registry; the
 * registry keeps it by type alone, so it declares no members of its own.
 */
public interface ImageLoadCallback {
}

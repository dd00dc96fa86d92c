package lifecycle;

/**
 * The last lifecycle callback an activity passed, as tracked by BaseActivityDelegator.
 */
public enum ActivityState {
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestroy
}

package lifecycle;

/**
 * Whether an activity is on screen, as tracked by BaseActivityDelegator.
 */
public enum ActivityVisibility {
    Visible,
    Invisible
}

package lifecycle;

/**
 * Implemented by the base activities that hand their lifecycle to a BaseActivityDelegator; the
 * delegator takes the implementing Activity itself.
 */
public interface ActivityContract {
}

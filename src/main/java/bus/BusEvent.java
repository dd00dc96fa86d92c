package bus;

/**
 * Base of the events posted on the event bus: subscribers tell them apart by type, and some carry
 * a value and an extra value.
 */
public class BusEvent {
    public Object data;
    public Object extra;
    /** The id of the view the event came from, where one did (null otherwise). */
    public Integer viewId;
}

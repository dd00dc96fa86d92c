/*
 * Immutable holder of one tag string; this class does not extend BusEvent.
 */
package event;

public final class TagEvent {
    public final String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }
}

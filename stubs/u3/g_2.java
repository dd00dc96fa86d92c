// Stand-in for a renamed listener-list event: l(listener) delivers the event to one listener.
package u3;

public interface g_2 {
    void l(Object listener);
}

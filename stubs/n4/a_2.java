// Stand-in for a renamed error callback: p(error) is told of a failure.
package n4;

public interface a_2 {
    void p(Exception error);
}

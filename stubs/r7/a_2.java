// Stand-in for Play services' Continuation under its renamed name: h(task) is then(task).
package r7;

public interface a_2 {
    Object h(g_2 task) throws Exception;
}

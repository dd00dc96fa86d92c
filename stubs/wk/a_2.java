// Stands in for Hilt's RetainedLifecycle.OnClearedListener under its renamed name: a() is onCleared().
package wk;

public interface a_2 {
    void a();
}

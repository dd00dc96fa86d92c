/*
 * Single-method callback interface; onDestroy takes no arguments and returns nothing.
 */
package lifecycle;

public interface DestroyListener {
    void onDestroy();
}

/*
 * Callback with a single no-argument completion method and no result.
 */
package app.json.adapter;

public interface VoidCallback<T> {
    void onComplete();
}

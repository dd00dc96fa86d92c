/*
 * Callback that receives a single string result through onResult.
 */
package app.bizinfo;

public interface StringResultListener {
    void onResult(String str);
}

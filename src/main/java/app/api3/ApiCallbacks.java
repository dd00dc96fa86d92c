/*
 * Four API outcome hooks; the two boolean ones return a value to their caller.
 */
package app.api3;

public interface ApiCallbacks {

    boolean afterApiResultExecution();

    boolean onApiNotSuccessExecution();

    void onNeedAgreed();

    void onStoryUser();

}

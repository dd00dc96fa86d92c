/*
 * Callback contract that supplies a config and receives event notifications and flush signals.
 */
package app.callbacks;

public interface EventStoreListener {
	a4.a_2 getConfig();

	void onEvent(long nextCallWaitMs, a4.c_2.a_2 reason, String targetBackend);

	void onFlush();
}

// Stand-in for Firebase Remote Config's interop interface (firebase-config-interop, not served by
// Maven Central): Crashlytics registers itself for rollout-state updates through it.
package rollouts;

public interface RemoteConfigInterop {
    void registerRolloutsSubscriber();
}

// Stand-in for Crashlytics' native (NDK) component interface (firebase-crashlytics-ndk, not served by
// Maven Central): the handle the deferred native component provides once it is loaded.
package crashnative;

public interface NativeHandle {
}

// Stand-in for Crashlytics' core (firebase-crashlytics, not served by Maven Central): holds the controller.
package crash;

public final class CrashCore {
    public final CrashController controller;

    public CrashCore(CrashController controller) {
        this.controller = controller;
    }
}

// Stand-in for Crashlytics' report-sending coordinator under its renamed name (firebase-crashlytics,
// not served by Maven Central); the hub's continuation only needs it as its owner.
package k9;

public final class l0_2 {
}

// Stand-in for Crashlytics' DisabledBreadcrumbSource under its renamed name: the source used while
// analytics is unavailable; it delivers no breadcrumbs, so handlers are not kept.
package j9;

public final class c_2 implements b_2 {
    @Override
    public void e(a_2 handler) {
        // A disabled source never produces breadcrumbs; the proxy keeps the handler for later.
    }
}

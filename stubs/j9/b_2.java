// Stand-in for Crashlytics' BreadcrumbSource under its renamed name: e(handler) registers a handler.
package j9;

public interface b_2 {
    void e(a_2 handler);
}

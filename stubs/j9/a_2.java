// Stand-in for Crashlytics' BreadcrumbHandler under its renamed name: takes breadcrumbs as they are logged.
package j9;

public interface a_2 {
    void a(String breadcrumb);
}

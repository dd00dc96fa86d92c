// Stand-in for Crashlytics' AnalyticsDeferredProxy under its renamed name: the event logger (a), the
// breadcrumb source (b) and the handlers registered while the source is disabled (c).
package g9;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public volatile i9.a_2 a;
    public volatile j9.b_2 b;
    public final List<j9.a_2> c = new ArrayList<>();

    public a_2(i9.a_2 logger) {
        this.a = logger;
        this.b = new j9.c_2();
    }

    /** Swaps in a live breadcrumb source and hands it the handlers kept so far. */
    public synchronized void setSource(j9.b_2 source) {
        this.b = source;
        for (j9.a_2 handler : c) {
            source.e(handler);
        }
        c.clear();
    }
}

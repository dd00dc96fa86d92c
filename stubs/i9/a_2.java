// Stand-in for Crashlytics' AnalyticsEventLogger under its renamed name: e(params) logs one event.
package i9;

import android.os.Bundle;

public interface a_2 {
    void e(Bundle params);
}

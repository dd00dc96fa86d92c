// Stand-in for Crashlytics' CrashlyticsReportWithSessionId under its renamed name: the report's
// session id (c()) and the file it was read from (b()).
package k9;

import java.io.File;

public final class a0_2 {
    private final String sessionId;
    private final File reportFile;

    public a0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public File b() {
        return reportFile;
    }

    public String c() {
        return sessionId;
    }
}

package com.kakao.story.ui.log;

/**
 * The push message behind the current launch: its puid is set when a push opens the app (null
 * for any other launch) and read by the logs of that session.
 */
public final class PushLog {
    private static volatile String puid;

    private PushLog() {
    }

    public static void setPuid(String value) {
        puid = value;
    }

    public static String getPuid() {
        return puid;
    }
}

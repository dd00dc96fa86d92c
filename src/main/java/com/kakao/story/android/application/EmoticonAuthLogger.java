/*
 * Logs an emoticon auth status message at error level. A null message fails Kotlin's not-null
 * parameter check before anything is logged.
 */
package com.kakao.story.android.application;

import app.emoticon.api.StatusMessage;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AppLog;

public final class EmoticonAuthLogger {
    public final void logAuthListener(StatusMessage statusMessage) {
        Intrinsics.checkNotNullParameter(statusMessage, "e");
        AppLog.error("emoticonAuthListener = " + statusMessage);
    }
}

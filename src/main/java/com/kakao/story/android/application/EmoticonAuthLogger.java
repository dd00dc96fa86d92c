package com.kakao.story.android.application;

import app.emoticon.api.StatusMessage;

import km.k_2;

import app.logging.AppLog;

public final class EmoticonAuthLogger {
    /**
     * Writes every status it receives at error level through AppLog.
     */
    public final void logAuthListener(StatusMessage statusMessage) {
        k_2.f("e", statusMessage);
        AppLog.error("emoticonAuthListener = " + statusMessage);
    }
}

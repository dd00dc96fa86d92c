/*
 * Checked exception whose message says why a media item cannot join a selection.
 */
package com.kakao.story.ui.activity;

import kotlin.jvm.internal.Intrinsics;

public class MediaSelectionException extends Exception {
    public MediaSelectionException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}

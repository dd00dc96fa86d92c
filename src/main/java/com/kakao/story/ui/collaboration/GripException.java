/*
 * Wraps a failure together with a message and sends both to the error reporter when report is
 * called. The wrapped throwable is recorded, or a new RuntimeException built from the message when
 * there is none. The message is then logged with a bundle of extras.
 */
package com.kakao.story.ui.collaboration;

import android.os.Bundle;

import com.kakao.base.compatibility.ErrorReporter;

import com.kakao.story.android.application.GlobalApplication;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class GripException extends RuntimeException {
    public final Throwable cause;
    public final Bundle extras;
    public final String message;

    public GripException(Throwable throwable, String msg) {
        super(throwable);
        this.cause = throwable;
        this.message = msg;
        // The constructor never sets extras, so report always starts from a new Bundle.
        this.extras = null;
    }

    public final void report() {
        Throwable throwable = this.cause;
        if (throwable != null) {
            throwable.printStackTrace();
        }
        Bundle bundle = this.extras;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // This entry holds the wrapped throwable's message, not this exception's own message, and
        // is null when nothing is wrapped.
        bundle.putString("message", throwable != null ? throwable.getMessage() : null);
        String msg = this.message;
        if (throwable == null) {
            throwable = new RuntimeException(msg);
        }
        ErrorReporter.record(throwable);
        String tag = GlobalApplication.TAG;
        ErrorReporter.log(GlobalApplication.Companion.getInstance(), msg, bundle);
    }

    public enum GripErrorKind {
        GRIP_init_onerror,
        GRIP_init_exception,
        GRIP_feed_onerror,
        GRIP_feed_exception,
        GRIP_3tab_onerror,
        GRIP_3tab_exception,
        GRIP_setting_exception;

        /**
         * Built once from values(), so getEntries returns the same list on every call.
         */
        private static final EnumEntries<GripErrorKind> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<GripErrorKind> getEntries() {
            return ENTRIES;
        }
    }
}

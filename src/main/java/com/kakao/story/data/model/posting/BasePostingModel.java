/*
 * Base for a posting job that subclasses drive through post, checkReadiness, cancel and
 * onComplete. This class keeps the shared progress state, an optional user-facing message and a
 * numeric detail code. The setState overloads record transitions, setFailureReason turns a
 * FailureReason into a localized message, and consumeStateMessage hands that message out once with
 * the code appended.
 */
package com.kakao.story.data.model.posting;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.BaseModel;

@SuppressLint("ParcelCreator")
public abstract class BasePostingModel extends BaseModel implements Parcelable {
    public static final String KEY_ID = "base_posting_model.key.id";
    public static final String KEY_STATE = "base_posting_model.key.state";
    public static final String KEY_STATE_MESSAGE = "base_posting_model.key.state_message";
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Values in the 101 to 108 range that callers can pass as detailReasonCode;
     * consumeStateMessage appends any positive code in parentheses.
     */
    public static final int DETAIL_REASON_CHECK_READINESS_POST_EXCEPTION = 101;
    public static final int DETAIL_REASON_CHECK_READINESS_NOT_COMPLETE = 102;
    public static final int DETAIL_REASON_POSTING_MODEL_API_NOT_SUCCESS = 103;
    public static final int DETAIL_REASON_MEDIA_POSTING_SERVICE_UNDER_PERCENT_100 = 104;
    public static final int DETAIL_REASON_MEDIA_POSTING_SERVICE_UPLOAD_IMAGE_API_NOT_SUCCESS = 105;
    public static final int DETAIL_REASON_MEDIA_POSTING_SERVICE_UPLOAD_VIDEO_API_NOT_SUCCESS = 106;
    public static final int DETAIL_REASON_MEDIA_POSTING_SERVICE_UPLOAD_VIDEO_JSONEXCEPTION = 107;
    public static final int DETAIL_REASON_MEDIA_POSTING_SERVICE_UPLOAD_VIDEO_VALIDATE_DURATION = 108;

    protected State state = State.NORMAL;

    protected String stateMessage;

    /**
     * Declared transient, so Java serialization, and Gson with default settings, leave it out.
     */
    protected transient FailureReason failureReason;
    private int detailReasonCode = 0;

    public final void setState(State state) {
        this.state = state;
    }
    /**
     * Each overload changes only the fields it is given. For example, setState(FAILED_POSTING,
     * 103) keeps any earlier stateMessage, and setState(state) keeps both the message and the
     * code.
     */
    public final void setState(State state, int detailReasonCode) {
        setState(state);
        this.detailReasonCode = detailReasonCode;
    }
    public final void setState(State state, String message) {
        setState(state);
        this.stateMessage = message;
    }
    public final void setState(State state, String message, int detailReasonCode) {
        setState(state, message);
        this.detailReasonCode = detailReasonCode;
    }

    private final long id;

    /**
     * Returns the message once and clears it, together with detailReasonCode. With message
     * "Upload failed" and code 103, the result is "Upload failed (103)".
     */
    public final String consumeStateMessage() {
        String message = stateMessage;
        // A null message returns null even when a code is set, and a code of 0 or less leaves the
        // message unchanged; both fields are reset either way.
        if (stateMessage != null && detailReasonCode > 0) {
            message = String.format("%s (%d)", stateMessage, detailReasonCode);
        }
        stateMessage = null;
        detailReasonCode = 0;

        return message;
    }

    public FailureReason getFailureReason() {
        return this.failureReason;
    }


    /**
     * Replaces stateMessage with the reason's localized string only when its resource id is
     * nonzero. A null reason, or NOT_FAILED with id 0, leaves the current message in place.
     */
    public void setFailureReason(FailureReason reason) {
        this.failureReason = reason;

        if (reason != null && reason.getErrorMessageStringResId() != 0) {
            final String tagPrefix = GlobalApplication.tagPrefix;
            stateMessage = GlobalApplication.getInstance().getString(
                    reason.getErrorMessageStringResId());
        }
    }

    public final boolean hasStateMessage() {
        return !TextUtils.isEmpty(stateMessage);
    }

    public BasePostingModel(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public abstract void cancel();

    public abstract boolean checkReadiness();

    public abstract void onComplete();

    public abstract void post();

    public final State getState() {
        return state;
    }

    public enum State {
        NORMAL, POSTING, FAILED_POSTING, COMPLETED
    }

    /**
     * Each constant pairs a string resource for the user message with a shouldSaveFailed flag,
     * which is true only for IO, BACKGROUND, ETC and USER_CANCELED.
     */
    public enum FailureReason {
        NOT_FAILED(0, false),
        TRANSCODING(R.string.message_for_video_uploading_fail, false),
        IO(R.string.message_for_notification_posting_fail, true),
        BACKGROUND(R.string.message_for_notification_posting_fail, true),
        ETC(R.string.message_for_notification_posting_fail, true),
        USER_CANCELED(R.string.message_for_notification_posting_fail, true),
        UNSUPPORTED_MEDIA_TYPE(R.string.message_for_unsupported_media_type, false),
        UNSUPPORTED_IMAGE_TYPE(R.string.message_for_unsupported_image_type, false),
        NOT_EXIST_MEDIA_FILE(R.string.message_for_not_exist_media_file, false);

        int resId;
        boolean shouldSaveFailed;

        FailureReason(int id, boolean shouldSaveFailed) {
            this.resId = id;
            this.shouldSaveFailed = shouldSaveFailed;
        }

        public int getErrorMessageStringResId() {
            return resId;
        }

        public boolean shouldSaveFailed() {
            return shouldSaveFailed;
        }
    }
}

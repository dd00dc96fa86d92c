/*
 * Chooses the completion handler for a MediaTargetType. The three article types share
 * ArticleHandler, profile and background share ProfileHandler, and comment and message each get
 * their own handler. The static build and the companion's build return the same result.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.content.Intent;

import com.kakao.story.ui.activity.media.MediaTargetType;

import kotlin.NoWhenBranchMatchedException;

public final class MediaPickerHandlerFactory {
    public static final Companion Companion = new Companion();

    /** For Kotlin callers, which reach the companion's members through the class. */
    public static MediaPickerHandler build(Intent intent, MediaTargetType type) {
        return Companion.build(intent, type);
    }

    public static final class Companion {
        private Companion() {
        }

        public final MediaPickerHandler build(Intent intent, MediaTargetType type) {
            switch (type) {
                case ARTICLE:
                case ARTICLE_ADD:
                case ARTICLE_THUMBNAIL:
                    return new ArticleHandler(intent, type);
                case PROFILE:
                case BACKGROUND:
                    return new ProfileHandler(intent, type);
                case COMMENT:
                    return new CommentHandler(intent, type);
                case MESSAGE:
                    return new MessageHandler(intent, type);
                default:
                    // Reached by any MediaTargetType constant not listed above.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}

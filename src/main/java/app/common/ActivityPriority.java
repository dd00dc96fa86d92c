/*
 * Maps an ActivityModel to an integer priority through two shared calculator instances. Each
 * returns IGNORE_PRIORITY (3) or DEFAULT_PRIORITY (10) based on the feed item type, whether the
 * model is an ActivityRefModel, its subtype and its blinded flag. Each returns Integer.MAX_VALUE
 * for input it does not rate.
 */
package app.common;

import android.text.TextUtils;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;

import app.feed.ActivityFeedManager;

public class ActivityPriority {
    public final static int IGNORE_PRIORITY = 3;
    public final static int DEFAULT_PRIORITY = 10;

    /**
     * Neither calculator has fields, so one instance of each serves every caller.
     */
    public static final DefaultActivityPriority defaultPriority = new DefaultActivityPriority();
    public static final RefActivityPriority refPriority = new RefActivityPriority();

    /**
     * 기본 activity 우선순위 계산기
     */
    public static class DefaultActivityPriority extends ActivityPriority {
        public final int priorityOf(ActivityModel activityModel) {
            // Null is not rated: it gets the largest int, above both constants, instead of
            // throwing.
            if (activityModel == null) {
                return Integer.MAX_VALUE;
            }

            // Shared activities are checked first, so they get IGNORE_PRIORITY whatever their
            // class or subtype.
            if (activityModel.getFeedItemType() == ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY) {
                return IGNORE_PRIORITY;
            }

            if (activityModel instanceof ActivityRefModel) {
                switch (activityModel.getActivitySubType()) {
                    case IMAGE: case MUSIC: case VIDEO: case SCRAP: case MIXED:
                        return IGNORE_PRIORITY;
                    default:
                        return DEFAULT_PRIORITY;
                }
            } else {
                switch (activityModel.getActivitySubType()) {
                    case IMAGE: case MUSIC: case VIDEO: case SCRAP: case MIXED:
                        return TextUtils.isEmpty(activityModel.getActivityTitle()) ? IGNORE_PRIORITY : IGNORE_PRIORITY;

                    default:
                        // Subtypes other than the five media kinds fall here; for example, a
                        // blinded model yields 3 and an unblinded one yields 10.
                        if (activityModel.isBlinded()) {
                            return IGNORE_PRIORITY;
                        } else {
                            return TextUtils.isEmpty(activityModel.getActivityTitle()) ? DEFAULT_PRIORITY : DEFAULT_PRIORITY;
                        }
                }
            }
        }
    }

    /**
     * refActivity 에 대한 우선순위 계산기.
     * refActivity 가 아닐 경우 Integer.MAX_VALUE
     */
    protected static class RefActivityPriority extends ActivityPriority {
        public final int priorityOf(ActivityModel activityModel) {
            if (activityModel instanceof ActivityRefModel) {
                switch (activityModel.getActivitySubType()) {
                    // Unlike defaultPriority, MIXED is not listed here, so a MIXED ref model gets
                    // DEFAULT_PRIORITY from this calculator.
                    case IMAGE: case MUSIC: case VIDEO: case SCRAP:
                        return IGNORE_PRIORITY;
                    default:
                        return DEFAULT_PRIORITY;
                }
            } else {
                // Any model that is not a ref model, including null because instanceof is false
                // for null, is not rated.
                return Integer.MAX_VALUE;
            }
        }
    }
}

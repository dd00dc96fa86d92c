/*
 * Turns a report deep link into an intent stack that opens the abuse report type screen,
 * optionally above the main tab. buildIntent accepts only host "report" and wraps buildTaskStack.
 * There the last path segment picks what is reported, and query parameters supply the ids.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.data.model.AbuseReportModel;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import navigation.EmoticonCache;

public class ReportRedirect extends StorySchemRedirect {

    /**
     * Any exception thrown while building the stack is swallowed and returned as null, the same
     * result as a wrong host or a missing last segment.
     */
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"report".equals(uri.getHost())) {
            return null;
        }

        EmoticonCache taskStack = null;
        try {
            taskStack = buildTaskStack(context, uri, withMainTab);
        } catch (Exception ignored) {
        }
        return taskStack == null ? null : taskStack.toIntent();
    }

    public static EmoticonCache buildTaskStack(Context context, Uri uri, boolean showMainTab) {
        final String targetType = uri.getLastPathSegment();
        if (targetType == null) {
            return null;
        }
        uri.getQuery();

        EmoticonCache taskStack = new EmoticonCache(10);

        if (showMainTab) {
            taskStack.addIntent(MainTabFragmentActivity.getIntent(context));
        }

        Intent reportTargetTypeIntent = null;
        String targetId = null;
        AbuseReportModel.Type type = null;
        String abuserId = null;
        String text = null;
        String commentId = null;
        // notifiable_id means different things per target type. For activity it is also the target
        // id. For comment it is the comment id, while activity_id becomes the target. Example:
        // /comment?notifiable_id=5&activity_id=9 gives COMMENT, target 9, comment 5.
        String id = uri.getQueryParameter("notifiable_id");
        abuserId = uri.getQueryParameter("abuser_id");

        if ("profile".equals(targetType)) {
            type = AbuseReportModel.Type.PROFILE;
        } else if ("activity".equals(targetType)) {
            type = AbuseReportModel.Type.ACTIVITY;
            targetId = id;
        } else if ("comment".equals(targetType)) {
            type = AbuseReportModel.Type.COMMENT;
            targetId = uri.getQueryParameter("activity_id");
            text = uri.getQueryParameter("text");
            commentId = id;
        }

        reportTargetTypeIntent = AbuseReportTypeActivity.Companion.getIntent(
                context,
                type, id, abuserId,
                targetId,
                text,
                commentId);

        taskStack.addIntent(reportTargetTypeIntent);
        return taskStack;
    }
}

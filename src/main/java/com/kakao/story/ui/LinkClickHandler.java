/*
 * Handles a tapped link in a text view by first notifying an optional callback and then handing
 * the URL, with the activity's short id and the optional log code, to UrlUtils.handleUrl, whose
 * result is returned as the click's handled flag.
 */
package com.kakao.story.ui;

import android.content.Context;

import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.SpanRespectingTextView;
import com.kakao.story.util.UrlUtils;

public final class LinkClickHandler implements SpanRespectingTextView.OnClickedUrlListener {
    public final Context context;
    public LinkActionCallback listener;
    public LogCodeResolver.ActionCode logListener;

    public LinkClickHandler(Context context) {
        this.context = context;
    }

    public LinkClickHandler(final Context context, final LinkActionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onUrlClicked(String url, UrlUtils.ActivityInfo2 activityInfo) {
        if (listener != null) {
            // The callback fires before the URL is handled, whatever handleUrl returns.
            listener.onAction();
        }
        String activityShortId = activityInfo.getActivityShortId();
        activityInfo.getChannelId();
        return UrlUtils.handleUrl(context, url, activityShortId, null, logListener, false);
    }

    public interface LinkActionCallback {
        void onAction();
    }
}

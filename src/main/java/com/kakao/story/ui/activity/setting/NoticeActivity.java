/*
 * Shows the notice list in a JavaScript-enabled web view and can open one specific notice.
 * onCreate takes a notice ID from the last path segment of the launch intent's data and stores it
 * in noticeId before loadUrl builds the URL. It then marks notices as seen and broadcasts a badge
 * update.
 */
package com.kakao.story.ui.activity.setting;

import app.endpoints.EntryPoints;
import app.prefs.RequestParamPreference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

@PageCodeTag(LogPageType.Notice)
@SuppressLint({"SetJavaScriptEnabled"})
public final class NoticeActivity extends BaseWebViewActivity {
    public static final Companion Companion = new Companion();
    // Null when the intent has no data or its last path segment is empty; otherwise it is sent as
    // open_id.
    private String noticeId;

    public static Intent getIntent(Context context) {
        return Companion.getIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent getIntent(Context context) {
            Intent intent = new Intent(context, NoticeActivity.class);
            return intent;
        }
    }

    private final String getNoticeUrl(String str) {
        StringBuilder sb2 = new StringBuilder(EntryPoints.url("api.example", "notices"));
        sb2.append("?");
        sb2.append(makeBaseQueryStringBuilder().params.toQueryString());
        // A null or empty ID adds nothing, so the plain list loads. For an ID of "42", the URL
        // ends with "&open_id=42", escaped by Uri.encode.
        if (str != null && str.length() > 0) {
            sb2.append("&open_id=");
            sb2.append(Uri.encode(str));
        }
        String sb3 = sb2.toString();
        return sb3;
    }

    @Override
    public void loadUrl() {
        getWvWeb().loadUrl(getNoticeUrl(this.noticeId));
    }

    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            if (lastPathSegment == null || lastPathSegment.length() <= 0) {
                lastPathSegment = null;
            }
            str = lastPathSegment;
        } else {
            str = null;
        }
        this.noticeId = str;
        getWvWeb().getSettings().setJavaScriptEnabled(true);
        loadUrl();
        // The current last_notice_id, or 0 when none is stored, is copied to old_last_notice_id
        // before the notice count is reset to 0.
        RequestParamPreference.getInstance().putInt("old_last_notice_id", RequestParamPreference.getInstance().getInt("last_notice_id", 0));
        RequestParamPreference.getInstance().putInt("notice_count", 0);
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        // The badge broadcast is skipped when the inherited localBroadcastManager field is null.
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
        }
    }
}

/*
 * Lets the user pick why a profile, comment or post is being reported. Intent extras from the
 * companion's overloads give the target type and ids. setData copies them into fields and asks the
 * report model for three URLs, showing a waiting dialog, plus a retry control if the request
 * fails. Each reason then opens the harmful-report screen, opens a URL in an outside viewer, or
 * opens the in-app browser for the illegal-content form. An OK result from that browser, request
 * code 102, files the report and finishes with RESULT_OK.
 */
package com.kakao.story.ui.activity.abuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.kakao.story.data.model.AbuseReportModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import java.io.Serializable;

import app.abusereport.AbuseReportTypeView;
import app.ui.navigation.Navigator;

@PageCodeTag(LogPageType.QuestionDetail)
public final class AbuseReportTypeActivity extends ToolbarFragmentActivity implements AbuseReportTypeView.Listener {

    public static final Companion Companion = new Companion();
    private AbuseReportTypeView abuseReportLayout;
    /**
     * This is null when the type extra is not an AbuseReportModel.Type; getReportUrls then falls
     * through to the activity request, and sendToResult uses "C".
     */
    private AbuseReportModel.Type type;
    private String articleType;
    private String notifiableId;
    private String originalText;
    private String abuserId;
    /**
     * The three URLs start empty and stay empty until a fetch succeeds; the reason handlers treat
     * an empty string as not loaded and do nothing.
     */
    private String reportUrl = "";
    private String reportRightUrl = "";
    private String reportInfoUrl = "";
    private String commentId;
    private String activityId;

    /**
     * Chooses the request by type: a profile report sends the abuser id, a comment report sends
     * the activity and comment ids, and every other type, null included, sends only the activity
     * id.
     */
    private void getReportUrls() {
        if (abuseReportLayout != null) {
            abuseReportLayout.showWaitingDialog();
        }
        if (type == AbuseReportModel.Type.PROFILE) {
            new AbuseReportModel().reportProfileToClean(abuserId, illegalListener());
            return;
        }
        if (type == AbuseReportModel.Type.COMMENT) {
            new AbuseReportModel().reportCommentToClean(activityId, commentId, illegalListener());
            return;
        }
        new AbuseReportModel().reportActivityToClean(activityId, illegalListener());
    }

    /**
     * Each request gets a fresh listener. On success, null URLs become empty strings so the later
     * length checks never hit null, and retry is hidden. On failure, the previous URLs are kept
     * and retry is shown.
     */
    private AbuseReportModel.Listener illegalListener() {
        return new AbuseReportModel.Listener() {
            @Override
            public void onSuccess(String str, String str2, String str3) {
                reportUrl = str == null ? "" : str;
                reportRightUrl = str2 == null ? "" : str2;
                reportInfoUrl = str3 == null ? "" : str3;
                if (abuseReportLayout != null) {
                    abuseReportLayout.hideWaitingDialog();
                }
                if (abuseReportLayout != null) {
                    abuseReportLayout.setRetryVisible(false);
                }
            }

            @Override
            public void onFail(String txt) {
                if (abuseReportLayout != null) {
                    abuseReportLayout.hideWaitingDialog();
                }
                if (abuseReportLayout != null) {
                    abuseReportLayout.setRetryVisible(true);
                }
            }
        };
    }

    private void sendToResult() {
        AbuseReportModel abuseReportModel = new AbuseReportModel();
        String id = notifiableId;
        String text = originalText;
        String str = abuserId;
        // Falls back to "C" when no type was parsed; otherwise the enum's string form is sent.
        String type = "C";
        if (this.type != null) {
            type = this.type.toString();
        }
        abuseReportModel.report(id, text, str, type);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setData() {
        // Without a type extra the screen closes at once and no URL request is made.
        if (getIntent() == null || !getIntent().hasExtra("type")) {
            finish();
            return;
        }
        if (getIntent() != null) {
            Serializable serializableExtra = getIntent().getSerializableExtra("type");
            type = (serializableExtra instanceof AbuseReportModel.Type) ? ((AbuseReportModel.Type) serializableExtra) : null;
            articleType = getIntent().getStringExtra("articleType");
            notifiableId = getIntent().getStringExtra("notifiable_id");
            originalText = getIntent().getStringExtra("text");
            abuserId = getIntent().getStringExtra("abuser_id");
            commentId = getIntent().getStringExtra("comment_id");
            activityId = getIntent().getStringExtra("activity_id");
        }
        // Runs after the fields are filled, because the request branches on type and reads the
        // ids.
        getReportUrls();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Only request 102, from the illegal-content browser, files the
        // report; an OK result from any other request, such as the harmful screen's 100, just
        // closes this screen. Results other than OK leave the screen open.
        if (resultCode == -1) {
            if (requestCode == 102) {
                sendToResult();
            }
            finish();
        }
    }

    @Override
    public void onClickLinkedText() {
        Navigator.TransitionStyle transitionStyle = Navigator.TransitionStyle.POPUP;
        Context context = getNavigatorContext();
        getPageCode();
        Uri uri = Uri.parse("https://report.example/right");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // resolveActivity checks that some app handles the VIEW intent before starting it, so a
        // tap does nothing, rather than throwing ActivityNotFoundException, when no app can handle
        // it.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClickRetry() {
        // Repeats the same type-based fetch, showing the waiting dialog again.
        getReportUrls();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbuseReportTypeView layout = new AbuseReportTypeView(this);
        layout.listener = this;
        setContentView(layout.getView());
        // The layout is stored before setData, because setData's fetch shows the waiting dialog
        // through this field and the listener callbacks update it.
        abuseReportLayout = layout;
        setData();
    }

    @Override
    public void onGoToAbuseReport(AbuseReportTypeView.Listener.ReportReason reportReason) {
        // reportReason must not be null, because switching on a null enum throws
        // NullPointerException.
        switch (reportReason) {
            case harmful: {
                Intent intent = HarmfulAbuseReportActivity.Companion.getIntent(this, notifiableId, originalText, type, abuserId, articleType);
                startActivityForResult(intent, 100);
                break;
            }
            case violation: {
                // Opens the rights URL in an outside app; nothing happens while the URL is empty
                // or when no app resolves it.
                if (reportRightUrl.length() > 0) {
                    Navigator.TransitionStyle transitionStyle = Navigator.TransitionStyle.POPUP;
                    Context context = getNavigatorContext();
                    getPageCode();
                    Uri uri = Uri.parse(reportRightUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                        break;
                    }
                }

                break;
            }
            case illegal: {
                // Uses the in-app browser with request code 102, so a completed form returns to
                // onActivityResult and triggers sendToResult.
                if (reportUrl.length() > 0) {
                    Navigator navigator = new Navigator(this);
                    navigator.requestCode = 102;
                    Uri uri = Uri.parse(reportUrl);
                    StoryBrowserActivity.BrowserActionType browserActionType = StoryBrowserActivity.BrowserActionType.REPORT;
                    Intent intent = new Intent(this, StoryBrowserActivity.class);
                    intent.setData(uri);
                    intent.putExtra("action", browserActionType.getActionName());
                    Intent intent2 = intent.putExtra("COMPLETE_SCHEME", "app://story/ok").putExtra("CLOSE_AFTER_CONSUMED", true).putExtra("CLOSE_OPTION_ONLY", true);
                    navigator.startIntent(intent2, true);
                }
                break;
            }
            case info: {
                // Follows the same outside-viewer path as the violation case, using the info URL.
                if (reportInfoUrl.length() > 0) {
                    Navigator.TransitionStyle transitionStyle = Navigator.TransitionStyle.POPUP;
                    Context context = getNavigatorContext();
                    getPageCode();
                    Uri uri = Uri.parse(reportInfoUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                        break;
                    }
                }

                break;
            }
            default: {
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setData, because setData reads getIntent(); without it, a
        // reused single-top instance would keep the previous report's extras.
        setIntent(intent);
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume and shows the second and third reason rows only for comment, profile
        // and activity reports; for any other type, or null, their visibility is left unchanged.
        if (type == AbuseReportModel.Type.COMMENT || type == AbuseReportModel.Type.PROFILE || type == AbuseReportModel.Type.ACTIVITY) {
            if (abuseReportLayout != null) {
                abuseReportLayout.getBinding().rlAbuseType2.setVisibility(View.VISIBLE);
            }
            if (abuseReportLayout != null) {
                abuseReportLayout.getBinding().rlAbuseType3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static shortcut that forwards to the matching companion overload; the next method does the
     * same for posts.
     */
    public static Intent getIntent(Context context, CommentModel commentModel) {
        return Companion.getIntent(context, commentModel);
    }

    public static Intent getIntent(Context context, ActivityModel activityModel) {
        return Companion.getIntent(context, activityModel);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Joins notifiable id and activity id with a comma when both are given, e.g. "55" and
         * "abc" give "55,abc". Null optional values are left out, but activity_id is always
         * written, possibly as null. Every companion overload adds FLAG_ACTIVITY_SINGLE_TOP, so an
         * open instance receives the intent through onNewIntent.
         */
        public Intent getIntent(Context context, AbuseReportModel.Type abuseType, String notifiableId, String abuserId, String activityId, String text, String commentId) {
            Intent flags = new Intent(context, AbuseReportTypeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("type", abuseType);

            if (notifiableId != null) {
                if (activityId != null) {
                    flags.putExtra("notifiable_id", notifiableId + "," + activityId);
                } else {
                    flags.putExtra("notifiable_id", notifiableId);
                }
            }
            if (abuserId != null) {
                flags.putExtra("abuser_id", abuserId);
            }
            if (text != null) {
                flags.putExtra("text", text);
            }
            if (commentId != null) {
                flags.putExtra("comment_id", commentId);
            }

            flags.putExtra("activity_id", activityId);
            return flags;
        }

        /**
         * The same id fills both notifiable_id and abuser_id, as strings, and no activity_id is
         * set, since the profile branch of getReportUrls does not read it.
         */
        public Intent getIntent(Context context, int profileId) {
            Intent putExtra = new Intent(context, AbuseReportTypeActivity.class).putExtra("notifiable_id", String.valueOf(profileId)).putExtra("abuser_id", String.valueOf(profileId)).putExtra("type", AbuseReportModel.Type.PROFILE).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return putExtra;
        }

        public Intent getIntent(Context context, ActivityModel activityModel) {
            Intent intent = new Intent(context, AbuseReportTypeActivity.class)
                    .putExtra("notifiable_id", activityModel.getId())
                    .putExtra("abuser_id", String.valueOf(activityModel.getActor().getId()))
                    .putExtra("type", AbuseReportModel.Type.ACTIVITY)
                    .putExtra("text", activityModel.getContent())
                    .putExtra("activity_id", activityModel.getActivityId())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // articleType is set only for video posts; for other media it is absent and setData
            // reads null.
            if (activityModel.getMediaType() == ActivityModel.MediaType.VIDEO) {
                intent.putExtra("articleType", ActivityModel.MediaType.VIDEO.value());
            }
            return intent;
        }

        public Intent getIntent(Context context, CommentModel commentModel) {
            // The notifiable id is the comment id and its activity id joined by a comma, the same
            // form the first overload builds.
            Intent putExtra = new Intent(context, AbuseReportTypeActivity.class)
                    .putExtra("notifiable_id", commentModel.getId() + "," + commentModel.getActivityId())
                    .putExtra("abuser_id", String.valueOf(commentModel.getWriter().getId()))
                    .putExtra("type", AbuseReportModel.Type.COMMENT)
                    .putExtra("text", commentModel.getText())
                    .putExtra("comment_id", String.valueOf(commentModel.getId()))
                    .putExtra("activity_id", commentModel.getActivityId())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            return putExtra;
        }
    }
}

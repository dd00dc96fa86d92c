/*
 * Shows an introduction screen whose title, body text and hashtag come from SoSoIntroApi, and lets
 * the user start writing a post with that hashtag. While the request runs, the content is hidden
 * and a progress view is shown. On success the text is filled in. On failure a retry layout
 * appears, and its click re-enters the same guarded request method. The `requesting` flag keeps
 * requests from overlapping. The write button only acts once a non-empty hashtag has been stored
 * by a successful response.
 */
package com.kakao.story.ui.suggest.soso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.request.SoSoIntroApi;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.response.SoSoIntro;
import com.kakao.story.tracking.EventParamBuilder;
import com.kakao.story.tracking.EventTracker;
import com.kakao.story.tracking.LogActions;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.navigation.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.RetryLayoutHelper;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.StringUtils;

@PageCodeTag(LogPageType.SmallNewsIntro)
public class SoSoDescActivity extends ToolbarFragmentActivity {
    /**
     * Builds an explicit intent with no extras, because everything the screen displays is fetched
     * after it opens.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SoSoDescActivity.class);
        return intent;
    }

    /**
     * Built in onCreate before the first request, because both API callbacks call hideRetry or
     * showRetry on it.
     */
    private RetryLayoutHelper retryView;
    /**
     * Set just before the API call and cleared only in afterApiResult, so retry taps made while a
     * request is in flight are ignored.
     */
    private boolean requesting;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.pb_loading)
    StoryLoadingProgress progress;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.vs_retry)
    public ViewStub vsRetry;

    /**
     * Stays null until a request succeeds, so the write button does nothing before loading
     * finishes or after a failed load.
     */
    private String hashtag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.soso_desc_layout);
        // Must come after setContentView so the bound fields exist; the visibility calls and the
        // RetryLayoutHelper construction below depend on them.
        ButterKnife.bind(this);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_btn_upindicator_white);

        // Initial state until the first response arrives: content hidden, progress spinner shown.
        container.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        retryView = new RetryLayoutHelper(vsRetry);
        // The retry click goes through the same requestIntro guard, so repeated taps cannot start
        // parallel requests.
        retryView.onRetryClickListener = new View.OnClickListener() {

            @Override public void onClick(View view) {
                requestIntro();
            }
        };

        requestIntro();
    }

    /**
     * Does nothing while an earlier request is still pending.
     */
    void requestIntro() {
        if (!requesting) {
            requesting = true;
            SoSoIntroApi.request(new ApiListener<SoSoIntro>() {
                @Override
                public void onApiSuccess(SoSoIntro data) {
                    // Success clears any retry layout left by an earlier failure before revealing
                    // the content.
                    retryView.hideRetry();
                    container.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    // Title and body pass through the same decoration helper, with null and false
                    // as its last two arguments.
                    tvTitle.setText(DecoratorModel.getTitleDecoratedTextForTextView(data.title, tvTitle, null, false));
                    tvContent.setText(DecoratorModel.getTitleDecoratedTextForTextView(data.texts, tvContent, null, false));
                    hashtag = data.hashtag;
                }

                @Override
                public void onApiNotSuccess(int httpStatusCode, SoSoIntro resultObject) {
                    // Progress is hidden here too, so only the retry layout is visible; a hashtag
                    // from an earlier success is left in place.
                    container.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    retryView.showRetry();
                }

                @Override
                public void afterApiResult(int code, SoSoIntro resultObject) {
                    // Resetting the flag here is what allows the next requestIntro call to send a
                    // request again.
                    requesting = false;
                }
            });
        }
    }

    /**
     * Both overlay flags return true, so the toolbar and status bar are drawn over the content.
     */
    @Override
    public boolean useOverlayToolbar() {
        return true;
    }

    @Override
    public boolean useOverlayStatusbar() {
        return true;
    }

    @OnClick(R.id.tv_write_soso)
    public void gotoWriteSoso() {
        // A null or empty hashtag makes the tap a no-op.
        if (!StringUtils.isEmpty(hashtag)) {
            final TemporaryRepository repo = TemporaryRepository.create();
            // If a temporary draft exists, the user must confirm first; OK removes the draft,
            // tracks the tap and opens the writer, while cancel has no callback and does nothing.
            if (repo.hasSaveTemporary()) {
                DialogHelper.showConfirm(R.string.confirm_write_hashtag_and_remove_temporary,
                        new Runnable() {
                            @Override
                            public void run() {
                                repo.removeSaveTemporary();

                                EventTracker.getInstance();
                                EventTracker.track(EventParamBuilder.create(LogActions.ActionLogType.Action.TAP_SOSO_NEWS_DESC_WRITE));
                                ProfileLauncher.with(SoSoDescActivity.this).setReferrer(TrackingCode.StringResolver.from(StringKeys._156_A_1)).writeWithHashtag(hashtag);
                            }
                        }, null, R.string.ok, R.string.cancel);
            } else {
                // With no draft, the same tracking event and referrer key are used as in the
                // confirmed branch, without any dialog.
                EventTracker.getInstance();
                EventTracker.track(EventParamBuilder.create(LogActions.ActionLogType.Action.TAP_SOSO_NEWS_DESC_WRITE));
                ProfileLauncher.with(this).setReferrer(TrackingCode.StringResolver.from(StringKeys._156_A_1)).writeWithHashtag(hashtag);
            }
        }
    }
}

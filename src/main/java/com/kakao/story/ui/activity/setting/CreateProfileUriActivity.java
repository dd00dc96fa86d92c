/*
 * Lets the user check and register a profile URI. ProfileUriLayout collects the input, asks this
 * activity to validate it through isValidUri, and forwards check and submit requests. Those
 * requests go to ProfileUriPresenter with callbacks, and every callback hides the progress
 * indicator shown when the request started. A successful create finishes with RESULT_OK, and an
 * already-registered answer finishes with result code 1 once its message is acknowledged.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.data.model.ProfileUriPresenter;
import com.kakao.story.tracker.AnalyticsEvent;
import com.kakao.story.tracker.Tracker;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.layout.setting.ProfileUriLayout;

import java.util.regex.Pattern;

public class CreateProfileUriActivity extends BaseActivity implements ProfileUriLayout.Listener {
    /**
     * Requires an alphanumeric first character followed by one or more letters, digits, hyphens or
     * underscores, so at least two characters. For example, abc- matches but _abc does not.
     */
    private static final Pattern PROFILE_URI_PATTERN = Pattern.compile("^[a-zA-Z0-9]+[-_a-zA-Z0-9]+$");
    private ProfileUriLayout layout;
    private ProfileUriPresenter profileUriModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateProfileUriActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = new ProfileUriLayout(this);
        setContentView(this.layout.getView());
        this.profileUriModel = new ProfileUriPresenter();
        this.layout.setListener((ProfileUriLayout.Listener) this);
    }

    @Override
    public final void onUriSubmitted(String uri) {
        this.layout.showProgress();
        this.profileUriModel.create(uri, new ProfileUriPresenter.Callback() {
            @Override
            public final void onSuccess() {
                CreateProfileUriActivity.this.layout.hideProgress();
                // RESULT_OK tells the caller a new URI was created, as opposed to code 1 from the
                // already-registered path.
                CreateProfileUriActivity.this.setResult(Activity.RESULT_OK);
                CreateProfileUriActivity.this.finish();
            }

            @Override
            public final void onFailure(String message) {
                CreateProfileUriActivity.this.layout.hideProgress();
                Tracker.getInstance().track(AnalyticsEvent.Page.Errors.ERROR_CREATE_PROFILE_URI);
                // The failure message comes from the presenter and is shown with no follow-up
                // action, leaving the screen open for another attempt.
                CreateProfileUriActivity.this.layout.showMessage(message, null);
            }
        });
    }

    @Override
    public final void onUriCheckRequested(String uri) {
        this.layout.showProgress();
        this.profileUriModel.check(uri, new ProfileUriPresenter.CheckCallback() {
            @Override
            public final void onAvailable(String message) {
                CreateProfileUriActivity.this.layout.hideProgress();
                CreateProfileUriActivity.this.layout.showResult(message);
            }

            @Override
            public final void onAlreadyRegistered(String message) {
                CreateProfileUriActivity.this.layout.hideProgress();
                CreateProfileUriActivity.this.layout.showMessage(message, new Runnable() {
                    @Override
                    public final void run() {
                        // Result code 1 is distinct from RESULT_OK (-1), so the caller can tell an
                        // existing URI from a newly created one.
                        CreateProfileUriActivity.this.setResult(1);
                        CreateProfileUriActivity.this.finish();
                    }
                });
            }

            @Override
            public final void onUnavailable(String message) {
                CreateProfileUriActivity.this.layout.hideProgress();
                CreateProfileUriActivity.this.layout.showMessage(message, null);
            }

            @Override
            public final void onFinished() {
                CreateProfileUriActivity.this.layout.hideProgress();
            }
        });
    }

    @Override
    public final boolean isValidUri(String uri) {
        // Length is checked before the pattern: abc fails on length alone, ab_c passes both
        // checks, and _abcd passes length but fails the first-character rule. Null or empty input
        // is rejected by TextUtils.isEmpty.
        return !TextUtils.isEmpty(uri) && uri.length() >= 4 && PROFILE_URI_PATTERN.matcher(uri).matches();
    }
}

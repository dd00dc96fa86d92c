/*
 * Shows one terms document in a TermsDetailLayout chosen by an integer type taken from the launch
 * intent, then starts a TermsRequest whose result goes to a TermsLoadListener holding this
 * activity. Callers should build the intent with createIntent so the extra key matches the one
 * onCreate reads.
 */
package com.kakao.story.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.api.TermsRequest;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.setting.TermsDetailLayout;

public class TermsDetailActivity extends BaseActivity {

    int termsType = 0;
    TermsDetailLayout termsLayout;

    /**
     * Static, with the activity passed in, so the alert's listener can be tied to that activity
     * from outside an instance method.
     */
    static void showTermsLoadFailedDialog(TermsDetailActivity activity) {
        AlertDialogHelper.showAlert(R.string.error_message_for_fail_to_get_terms, new TermsLoadFailedDialogListener(activity));
    }

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, TermsDetailActivity.class);
        intent.putExtra("REQUEST_TERMS_TYPE", type);
        // With single-top, a start while this screen is already on top reuses that instance, so
        // onCreate does not run again and the new type is not read there.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra leaves the type at its default 0.
        if (intent.hasExtra("REQUEST_TERMS_TYPE")) {
            this.termsType = intent.getIntExtra("REQUEST_TERMS_TYPE", 0);
        }
        this.termsLayout = new TermsDetailLayout(this, this.termsType);
        this.setContentView(this.termsLayout.getView());

        TermsRequest req = new TermsRequest();
        req.execute(new TermsLoadListener(this));
    }

    @Override
    public void onDestroy() {
        this.termsLayout.destroy();
        super.onDestroy();
    }
}

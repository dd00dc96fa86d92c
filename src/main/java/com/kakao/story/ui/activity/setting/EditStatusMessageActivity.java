/*
 * Screen for editing the profile status message: saveStatusMessage shows a waiting dialog and
 * sends the text through ProfileImageUpdater, whose onFinish hides the dialog. On success it
 * returns RESULT_OK and finishes, which the profile settings screen handles under request 102 by
 * refreshing its view.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.ProfileImageUpdater;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.setting.EditStatusMessageView;

public class EditStatusMessageActivity extends BaseActivity implements EditStatusMessageView.Listener {

    private EditStatusMessageView statusMessageView;

    /**
     * Carries no extras; the settings screen starts it for a result.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, EditStatusMessageActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusMessageView = new EditStatusMessageView(this);
        statusMessageView.setListener(this);
        setContentView(statusMessageView.getView());
    }

    @Override
    public final void saveStatusMessage(String status) {
        // The text is sent as given, with no blank check, so an empty status is submitted too.
        statusMessageView.showWaitingDialog();
        new ProfileImageUpdater(new ApiCallback() {
            @Override
            public final void onSuccess(Object s) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected final void onFinish(int code) {
                statusMessageView.hideWaitingDialog();
            }

            @Override
            public final void onError(int code, Object data) {
                // A 403 reply shows the server's message when it has one; any other failure code
                // shows the generic not-found alert.
                if (403 == code) {
                    String message = ((ApiError)data).getMessage();
                    if(!TextUtils.isEmpty(message)) {
                        AlertDialogs.showMessage(message, null);
                    }
                } else {
                    AlertDialogs.showAlert(R.string.error_message_for_resource_not_found, null);
                }

            }
        }).setStatusMessage(status).execute();
    }

}

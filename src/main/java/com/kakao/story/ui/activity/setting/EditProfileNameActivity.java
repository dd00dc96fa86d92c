/*
 * Screen where the user edits family and given names. saveName checks that both are non-blank,
 * then sends a ProfileNameUpdateRequest whose JSON reply carries a code and a message. For code 0
 * or 1 that message is shown for confirmation, and the names are sent through ProfileImageUpdater
 * only after the user confirms. A successful update sets RESULT_OK and finishes, which the profile
 * settings screen (request 100) turns into a view refresh. The waiting dialog is shown before the
 * first request and hidden in the onFinish callbacks.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.ProfileImageUpdater;
import com.kakao.story.data.api.ProfileNameUpdateRequest;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.setting.EditProfileNameView;
import com.kakao.story.util.ActivityTransition;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileNameActivity extends BaseActivity implements EditProfileNameView.Listener {

    /**
     * Built in onCreate; saveName and its callbacks use it for the waiting dialog, so they rely on
     * onCreate having run.
     */
    EditProfileNameView nameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView = new EditProfileNameView(this);
        nameView.setListener(this);
        setContentView(nameView.getView());
    }

    @Override
    public final void saveName(String familyName, String givenName) {
        // The blank check uses trimmed copies only, and the untrimmed strings are what get sent.
        // Example: family "  " with given "Min" shows the not-enough-info alert and sends nothing.
        if (TextUtils.isEmpty(familyName.trim()) || TextUtils.isEmpty(givenName.trim())) {
            AlertDialogs.showAlert(
                    R.string.error_message_for_not_enough_info,
                    null);
            return;
        }
        nameView.showWaitingDialog();
        new ProfileNameUpdateRequest(familyName, givenName).setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(Object s) {
                String message = null;
                // -1 means no usable code: it stays -1 if the body is not valid JSON or has no
                // code field, since optInt falls back to it.
                int result = -1;
                try {
                    JSONObject json = new JSONObject((String)s);
                    result = json.optInt(IntentKeys.CODE, -1);
                    message = json.optString(IntentKeys.MESSAGE);
                } catch (JSONException e) {
                    Logger.error(e);
                }

                // A missing code or an empty message is treated as an unreadable reply. For
                // example, {"code":0} with no message shows the alert instead of asking for
                // confirmation.
                if (result == -1 || TextUtils.isEmpty(message)) {
                    AlertDialogs.showAlert(R.string.error_message_for_resource_not_found, null);
                    return;
                }
                // Codes 0 and 1 both lead to the same confirm dialog; every other code gets the
                // generic alert.
                switch (result) {
                    case 0:
                    case 1:
                        AlertDialogs.showConfirmMessage(message,
                                new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Runs only when the user accepts the confirm dialog; the
                                        // names are then sent through ProfileImageUpdater rather
                                        // than the first request.
                                        new ProfileImageUpdater(
                                                new ApiCallback() {
                                                    @Override
                                                    public final void onSuccess(Object s) {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }

                                                    @Override
                                                    protected final void onFinish(int code) {
                                                        nameView.hideWaitingDialog();
                                                    }

                                                    @Override
                                                    public final void onError(final int code,
                                                                        Object data) {
                                                        // A 403 with a non-empty server message shows that
                                                        // message and closes the screen when dismissed. A
                                                        // 403 without a message shows nothing, and any other
                                                        // error shows the generic alert.
                                                        if (403 == code && data instanceof ApiError) {
                                                            String message = ((ApiError) data).getMessage();
                                                            if (!TextUtils.isEmpty(message)) {
                                                                AlertDialogs.showMessage(message,
                                                                        new Runnable() {
                                                                            @Override
                                                                            public final void run() {
                                                                                EditProfileNameActivity.this.finish();
                                                                            }
                                                                        });
                                                            }
                                                        } else {
                                                            AlertDialogs.showAlert(
                                                                    R.string.error_message_for_resource_not_found,
                                                                    null);
                                                        }
                                                    }
                                                })
                                                .setName(familyName, givenName)
                                                .execute();
                                    }

                                }, null);
                        break;
                    default:
                        AlertDialogs.showAlert(R.string.error_message_for_resource_not_found, null);
                }

            }

            @Override
            public final void onError(int code, Object data) {
                // Unlike the confirm path, a 403 here closes the screen only when the error type
                // is NAME_CHANGE_NOT_PERMITTED; other 403 messages leave the user on the form.
                if (403 == code && data instanceof ApiError) {
                    ApiError error = (ApiError)data;
                    String message = error.getMessage();
                    if(!TextUtils.isEmpty(message)) {
                        AlertDialogs.showMessage(message, error.getType() == ApiError.ErrorType.NAME_CHANGE_NOT_PERMITTED ? finishRunnable : null);
                    }
                } else {
                    AlertDialogs.showAlert(R.string.error_message_for_resource_not_found, null);
                }
            }

            @Override
            protected final void onFinish(int code) {
                nameView.hideWaitingDialog();
            }
        }).execute();
    }

    /**
     * Shared finish action handed to the dialog in onError, so dismissing that dialog closes this
     * screen.
     */
    final Runnable finishRunnable = new Runnable() {
        @Override
        public final void run() {
            EditProfileNameActivity.this.finish();
        }
    };

	
	@Override
    public final void onNamingGuideClicked() {
        // Opens the naming guide with the forward transition; no result is expected back.
        Intent intent = new Intent(this, NamingGuideDetailActivity.class);
        startActivity(intent, ActivityTransition.FORWARD);
    }

}

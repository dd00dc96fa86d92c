/*
 * Collects a first name, a last name and a birthday from a signed-in user, fills the names from
 * the session profile, and sends them with RegisterNameRequest. The activity is its own
 * TextWatcher, so the complete button is enabled only while both name fields hold text. On success
 * it either returns RESULT_OK to its caller, when started for third-party authentication, or opens
 * the main tabs on the profile tab. Pressing back instead asks whether to leave, and on
 * confirmation clears the session and restarts the application.
 */
package com.kakao.story.ui.activity.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import com.kakao.base.application.ApplicationHolder;
import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.RegisterNameRequest;
import com.kakao.story.data.session.SessionManager;
import com.kakao.story.data.helper.BirthDatePicker;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.UserProfile;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.MainTabLayout;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

public class RegistrationActivity extends BaseActivity implements TextWatcher {
    private UserProfile profile;
    EditText firstNameField = null;
    EditText lastNameField = null;
    private Button completeButton = null;
    TextView birthTextView = null;
    private LinearLayout birthLayout = null;
    /**
     * Starts null and is never assigned in this class; it is sent unchanged with the request, so
     * null goes out unless something else sets it.
     */
    String birthday = null;
    /**
     * Never changed here, so every request carries "+".
     */
    String countryCode = "+";
    /**
     * Read once in onCreate; it picks which success path the request callback takes.
     */
    boolean thirdPartyAuthentication = false;
    BirthDatePicker birthDatePicker;

    /**
     * SINGLE_TOP means a launch while this activity is already on top goes to onNewIntent instead
     * of creating a second instance.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must return a profile, because its names are read a few lines below without a null
        // check.
        profile = SessionManager.getInstance().getProfile();

        this.setContentView(R.layout.registration_activity);

        // Defaults to false, so a plain launch ends by opening the main tabs.
        thirdPartyAuthentication = getIntent().getBooleanExtra("extra_thirdparty_authentication", false);
        // The listener field is set by its initializer during construction, so it is already
        // non-null when onCreate runs.
        birthDatePicker = new BirthDatePicker(this, birthDateSetListener);
        ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.title_edit_profile_name);

        firstNameField = (EditText) this.findViewById(R.id.ID_ET_FIRST_NAME);
        lastNameField = (EditText) this.findViewById(R.id.ID_ET_LAST_NAME);
        birthLayout = (LinearLayout) this.findViewById(R.id.ID_LI_EDIT_BIRTH);
        birthTextView = (TextView) this.findViewById(R.id.ID_TV_BIRTH);
        completeButton = (Button) this.findViewById(R.id.ID_BT_COMPLETE);

        final TextView guideMsgView = (TextView) this.findViewById(R.id.ID_TV_GUIDE_MSG);
        birthLayout.setVisibility(View.VISIBLE);
        guideMsgView.setText(getString(R.string.message_for_guide_birthday));
        guideMsgView.setVisibility(View.VISIBLE);

        // The watchers are attached before the prefilled names are set, so setting them updates
        // the button.
        firstNameField.addTextChangedListener(this);
        lastNameField.addTextChangedListener(this);

        String firstNameInput = profile.getFirstName();
        String lastNameInput = profile.getLastName();

        //기본 이름이 있을경우
        if(!TextUtils.isEmpty(firstNameInput)) firstNameField.setText(firstNameInput);
        if(!TextUtils.isEmpty(lastNameInput)) lastNameField.setText(lastNameInput);

        // Covers the case where neither name was prefilled and no text change fired, so the button
        // still starts disabled when the fields are empty.
        afterTextChanged(lastNameField.getText());

        birthTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                birthDatePicker.show();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                RegistrationActivity.this.keyboardHelper.hideKeyboard(firstNameField);
                RegistrationActivity.this.keyboardHelper.hideKeyboard(lastNameField);

                final String firstName = RegistrationActivity.this.firstNameField.getText().toString().trim();
                final String lastName = RegistrationActivity.this.lastNameField.getText().toString().trim();

                // The button only checks raw length, so a name of "  " enables it; after trimming
                // that becomes "" and this dialog is shown instead of a request.
                if(TextUtils.isEmpty(firstName.trim()) || TextUtils.isEmpty(lastName.trim())) {
                    AlertDialogs.showMessage(R.string.error_message_for_not_enough_info, null);
                    return;
                }

                new RegisterNameRequest(firstName, lastName, birthday, countryCode).setCallback(new ApiCallback() {
                    @Override public final void onSuccess(Object resultObj){
                        if(thirdPartyAuthentication) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else {
                            // finish() runs on both paths, so back from the next screen does not
                            // return here.
                            startActivity(MainTabFragmentActivity.createIntent(context, MainTabLayout.TabType.PROFILE.code));
                            finish();
                        }
                    }
                    @Override public void onError(int message, Object errorResult){
                        // A 403 carrying an ApiError shows the server's message, and shows nothing
                        // if that message is empty; any other error shows the fixed message.
                        if(HttpURLConnection.HTTP_FORBIDDEN == message && errorResult instanceof ApiError) {
                            final String emsg = ((ApiError)errorResult).getMessage();
                            if(!TextUtils.isEmpty(emsg)) {
                                AlertDialogs.showMessage(emsg, null);
                            }
                        }else {
                            AlertDialogs.showMessage(R.string.error_message_for_greement_terms, null);
                        }
                    }
                }).execute();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key is kept from super and result stays false; the dialog's Runnable runs
        // only when the user confirms.
        if(keyCode != KeyEvent.KEYCODE_BACK){
            result = super.onKeyDown(keyCode, event);
        }else{
            //회원가입을 처리도중 선택을 안하고 왔다면 인증을 해제해 버린다
            AlertDialogs.showConfirm(-1, R.string.error_message_for_exit_service, new Runnable() {
                @Override
                public void run() {
                    SessionManager.getInstance().clear();
                    SessionManager.getInstance().reset();
                    ApplicationHolder.getInstance().restart();
                }
            });
        }
        return result;
    }

    @Override public void onNewIntent(Intent intent){
        Logger.debug(">> EditProfileNameActivity::onNewIntent()");
        super.onNewIntent(intent);
        // The new intent becomes visible to getIntent(), but thirdPartyAuthentication was read in
        // onCreate and is not read again.
        setIntent(intent);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
    /**
     * The argument is ignored and both fields are read each time; length counts untrimmed
     * characters, so spaces count.
     */
    public void afterTextChanged(Editable s) {
        int length1 = firstNameField.length();
        int length2 = lastNameField.length();
        if(length1 + length2 > 0 && length1 > 0 && length2 > 0) {
            completeButton.setEnabled(true);
        }else {
            completeButton.setEnabled(false);
        }
    }

    /**
     * Field initializers run during construction, so this is set before onCreate passes it to the
     * date picker.
     */
    DatePickerDialog.OnDateSetListener birthDateSetListener = new BirthDateSetListener(this);
}

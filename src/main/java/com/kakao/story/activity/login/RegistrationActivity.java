/*
 * Registration form for first name, last name and birth date. The names are prefilled from the
 * session profile. A text watcher enables the complete button only while both name fields contain
 * text. The birth date comes from a date picker whose listener updates the stored fields.
 * requestRegistration sends the registration when both trimmed names are non-empty, and otherwise
 * shows an alert. The back key asks the user to confirm leaving.
 */
package com.kakao.story.activity.login;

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

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.api.RegistrationRequest;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.model.UserProfile;
import com.kakao.story.session.SessionManager;

public class RegistrationActivity extends BaseActivity implements TextWatcher {

	private UserProfile profile;
	EditText firstNameEdit = null;
	EditText lastNameEdit = null;
	private Button completeButton = null;
	TextView birthView = null;
	private LinearLayout birthLayout = null;

	/**
	 * These are the picker's starting date, with a one-based month: 1984-02-04.
	 */
	int birthYear = 1984;
	int birthMonth = 2;
	int birthDay = 4;
	/**
	 * Stays null until a date is picked.
	 */
	String birthDate = null;

	boolean thirdPartyAuth = false;

	/**
	 * Created in a field initializer, so the listener holds this activity before onCreate runs.
	 */
	DatePickerDialog.OnDateSetListener birthDateListener = new BirthDateSetListener(this);

	void requestRegistration(String firstName, String lastName, String birth) {
		// The button check counts raw length, but this check trims. Two spaces in a field enable
		// the button yet trim to empty here, so the alert is shown instead of a request.
		if (!TextUtils.isEmpty(firstName.trim()) && !TextUtils.isEmpty(lastName.trim())) {
			new RegistrationRequest(firstName, lastName, birth).request(new RegistrationCallback(this));
		} else {
			AlertDialogHelper.showAlert(R.string.error_message_for_not_enough_info, null);
		}
	}

	void showBirthDatePicker() {
		// DatePickerDialog months are zero-based
		new DatePickerDialog(this, birthDateListener, birthYear, birthMonth - 1, birthDay).show();
	}

	/**
	 * Create a intent to create registration activity
	 * @param context The context of Caller
	 * @return a intent to registration page
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, RegistrationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The profile must be read before the prefill below uses it.
		profile = SessionManager.getInstance().getProfile();

		setContentView(R.layout.registration_activity);

		thirdPartyAuth = getIntent().getBooleanExtra("extra_thirdparty_authentication", false);

		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(R.string.title_edit_profile_name);
		firstNameEdit = (EditText) findViewById(R.id.ID_ET_FIRST_NAME);
		lastNameEdit = (EditText) findViewById(R.id.ID_ET_LAST_NAME);
		birthLayout = (LinearLayout) findViewById(R.id.ID_LI_EDIT_BIRTH);
		birthView = (TextView) findViewById(R.id.ID_TV_BIRTH);
		completeButton = (Button) findViewById(R.id.ID_BT_COMPLETE);
		TextView guideView = (TextView) findViewById(R.id.ID_TV_GUIDE_MSG);

		birthLayout.setVisibility(View.VISIBLE);
		guideView.setText(getString(R.string.message_for_guide_birthday));
		guideView.setVisibility(View.VISIBLE);
		firstNameEdit.addTextChangedListener(this);
		lastNameEdit.addTextChangedListener(this);

		String firstName = profile.getFirstName();
		String lastName = profile.getLastName();
		if (TextUtils.isEmpty(firstName) == false) {
			firstNameEdit.setText(firstName);
		}
		if (TextUtils.isEmpty(lastName) == false) {
			lastNameEdit.setText(lastName);
		}

		// This runs after the prefill, so the button state reflects the prefilled names.
		// The next edit re-evaluates it.
		afterTextChanged(firstNameEdit.getText());

		birthView.setOnClickListener(new BirthViewClickListener(this));
		completeButton.setOnClickListener(new CompleteClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RegistrationExitListener registrationExitListener = new RegistrationExitListener(this);
			AlertDialogHelper.showConfirm(-1, R.string.error_message_for_exit_service, registrationExitListener);
			state = false;
		} else {
			state = super.onKeyDown(keyCode, event);
		}

		return state;
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Logger.debug(">> EditProfileNameActivity::onNewIntent()");

		// thirdPartyAuth is not read again here, so it keeps the first intent's value.
		super.onNewIntent(newIntent);
		/** Update intent. */
		setIntent(newIntent);
	}

	/** @see android.text.TextWatcher#beforeTextChanged(CharSequence, int, int, int) */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	/** @see android.text.TextWatcher#afterTextChanged(Editable) */
	@Override
	public void afterTextChanged(Editable s) {
		int firstNameLength = firstNameEdit.length();
		int LastNameLength = lastNameEdit.length();
		int fullNameLength = firstNameLength + LastNameLength;

		// Both fields must be non-empty, so the sum adds no extra condition; for example, "Kim"
		// with an empty last name leaves the button disabled.
		if (fullNameLength > 0 && firstNameLength > 0 && LastNameLength > 0) {
			completeButton.setEnabled(true);
		} else {
			completeButton.setEnabled(false);
		}
	}
}

/*
 * Terms agreement screen. onCreate requests the terms text, which showTermsDetail fills into the
 * two previews once it has loaded, and attaches listeners to both checkboxes. The privacy box
 * starts disabled. proceedAfterAgreement picks the next step from the session: with no account,
 * web sign-up; with an account but no profile, registration; otherwise it posts the agreement. A
 * registration started for result has its result code passed back to this screen's caller, and
 * this screen then closes.
 */
package com.kakao.story.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.setting.TermsDetailActivity;
import com.kakao.story.api.PolicyRequest;
import com.kakao.story.api.PostAgreementRequest;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.model.TermsData;
import com.kakao.story.session.SessionManager;

public class PolicyGuideActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox agreementCheckBox = null;
	CheckBox privacyCheckBox = null;
	TermsData termsData = null;

	/**
	 * Set from the intent in onCreate. It decides whether registration is started for a result or
	 * this screen simply closes.
	 */
	boolean thirdPartyAuth = false;

	/**
	 * Continues after agreeing: sign up, registration or posting the agreement.
	 */
	void proceedAfterAgreement() {
		SessionManager session = SessionManager.getInstance();
		if (TextUtils.isEmpty(session.getAccountId())) {
			startActivity(LoginWebActivity.createIntent(context, LoginMode.SIGNUP));
			finish();
		} else if (session.getProfile().getId() <= 0) {
			if (thirdPartyAuth) {
				Intent intent = RegistrationActivity.createIntent(context);
				intent.putExtra("extra_thirdparty_authentication", true);
				// This screen stays open until onActivityResult passes the registration outcome
				// on.
				startActivityForResult(intent, 100);
			} else {
				startActivity(RegistrationActivity.createIntent(context));
				finish();
			}
		} else {
			Logger.debug(">> PolicyGuideActivity::requestPostAgreement()");
			new PostAgreementRequest().request(new PostAgreementCallback(this));
		}
	}

	void showTermsDetail() {
		Logger.debug(">> PolicyGuideActivity::showTermsDetail()");
		// Nothing is filled in until the terms have loaded, or once the screen is finishing. It
		// also does nothing if either preview view is absent from the layout.
		if (termsData != null && !isFinishing()) {
			TextView agreementPreview = (TextView) findViewById(R.id.ID_TV_AGREEMENT_PREVIEW);
			TextView privacyPreview = (TextView) findViewById(R.id.ID_TV_PRIVACY_PREVIEW);
			if (agreementPreview != null && privacyPreview != null) {
				agreementPreview.setText(termsData.getAgreementText());
				privacyPreview.setText(termsData.getPrivacyText());
			}
		}
	}

	/**
	 * Create a intent to create policy activity
	 *
	 * @param context The context of Caller
	 * @return a intent to policy page
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, PolicyGuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_guide_activity);

		thirdPartyAuth = getIntent().getBooleanExtra("extra_thirdparty_authentication", false);

		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(R.string.app_title);
		agreementCheckBox = (CheckBox) findViewById(R.id.ID_CB_AGREEMENT_AGREE);
		privacyCheckBox = (CheckBox) findViewById(R.id.ID_CB_PRIVACY_AGREE);
		ImageView agreementDetailView = (ImageView) findViewById(R.id.ID_IV_AGREEMENT_DETAIL);
		ImageView privacyDetailView = (ImageView) findViewById(R.id.ID_IV_PRIVACY_DETAIL);

		agreementDetailView.setOnClickListener(this);
		privacyDetailView.setOnClickListener(this);
		privacyCheckBox.setEnabled(false);

		Logger.debug(">> PolicyGuideActivity::requestGetPolicyAgreement()");
		// The terms request starts before the checkbox listeners are attached.
		new PolicyRequest().request(new PolicyLoadCallback(this));

		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
		privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckedListener(this));
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Only getIntent is updated here; thirdPartyAuth was read in onCreate and keeps the first
		// intent's value.
		setIntent(newIntent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ID_IV_AGREEMENT_DETAIL:
				// The terms detail screen is opened with type 0 for the agreement and 2 for
				// privacy.
				startActivity(TermsDetailActivity.createIntent(this, 0));
				break;

			case R.id.ID_IV_PRIVACY_DETAIL:
				startActivity(TermsDetailActivity.createIntent(this, 2));
				break;
		}
	} //onClick

	/**
	 * BACK키 이벤트를 가로채어 종료시 확인창을 띄워준다.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				PolicyExitListener policyExitListener = new PolicyExitListener(this);
				AlertDialogHelper.showConfirm(-1, R.string.error_message_for_exit_service, policyExitListener);
				state = false;
				break;

			default:
				state = super.onKeyDown(keyCode, event);
				break;
		}

		return state;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result ends this screen. RESULT_OK is passed on as OK, and any other code,
		// including a user cancel, becomes RESULT_CANCELED. The request code is not checked.
		if (resultCode != RESULT_OK) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
}

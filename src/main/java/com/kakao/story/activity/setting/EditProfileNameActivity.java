/*
 * Edits the profile's first and last name. The layout submits both names; if either is blank after
 * trimming, an error dialog is shown. Otherwise progress is shown and the names go out as a
 * ProfileNameApi request. requestChangeName sends names a second way, through ConfirmDialog, with
 * ChangeNameResponseListener handling the reply. Tapping the naming guide pushes
 * NamingGuideDetailActivity.
 */
package com.kakao.story.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.setting.EditProfileNameLayout;
import com.kakao.story.layout.setting.EditProfileNameLayoutListener;
import com.kakao.story.request.ConfirmDialog;
import com.kakao.story.request.ProfileNameApi;
import com.kakao.story.util.ActivityTransition;

/**
 * 프로필 이름 설정 액티비티.
 *
 */
public class EditProfileNameActivity extends BaseActivity implements EditProfileNameLayoutListener {

	EditProfileNameLayout layout;

	// 이름 변경을 요청한다.
	static void requestChangeName(EditProfileNameActivity activity, String firstName, String lastName) {
		new ConfirmDialog().setName(firstName, lastName).request(new ChangeNameResponseListener(activity));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new EditProfileNameLayout(this);
		layout.setListener(this);
		setContentView(layout.getView());
	}

	@Override
	public final void onNameSubmitted(String firstName, String lastName) {
		// Both names are tested after trim, so whitespace counts as empty. Example: ("A", "  ")
		// shows error_message_for_not_enough_info and sends nothing.
		if (TextUtils.isEmpty(firstName.trim()) || TextUtils.isEmpty(lastName.trim())) {
			AlertDialogHelper.showError(R.string.error_message_for_not_enough_info, null);
			return;
		} else {
			layout.showProgress();
			ProfileNameApi request = new ProfileNameApi(firstName, lastName);
			// The request and its listener get the names as submitted, untrimmed; trimming is used
			// only for the check above.
			request.request(new ProfileNameResponseListener(this, firstName, lastName));
		}
	}

	@Override
	public final void onNamingGuideClicked() {
		Intent intent = new Intent(this, NamingGuideDetailActivity.class);
		startActivityWithTransition(intent, ActivityTransition.PUSH);
	}
}

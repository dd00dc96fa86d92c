/*
 * Lets the user choose a profile URL. CreateProfileUriLayout checks the input through
 * isValidProfileUri and reports check and submit actions. Each action shows progress and sends the
 * text through the single ProfileUriApi made in onCreate. Checking and submitting send the same
 * request and differ only in which listener receives the reply.
 */
package com.kakao.story.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.data.ProfileUriApi;
import com.kakao.story.layout.setting.CreateProfileUriLayout;
import com.kakao.story.layout.setting.CreateProfileUriLayoutListener;

import java.util.regex.Pattern;

/**
 * 프로필 유알엘 설정 액티비티.
 *
 */
public class CreateProfileUriActivity extends BaseActivity  implements CreateProfileUriLayoutListener {

	private static final Pattern profileUriPattern;

	/**
	 * 프로필 유알엘 설정 화면 진입을 위한 인텐트 만들어 주는 메소드.
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CreateProfileUriActivity.class);
	}

	static {
		// The first character must be an ASCII letter or digit, followed by one or more letters,
		// digits, '-' or '_'. So "ab-1" matches, while "-abc" (bad first character) and "a.bc"
		// (dot) do not.
		profileUriPattern = Pattern.compile("^[a-zA-Z0-9]+[-_a-zA-Z0-9]+$");
	}

	CreateProfileUriLayout layout;
	private ProfileUriApi profileUriManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new CreateProfileUriLayout(this);
		setContentView(layout.getView());
		profileUriManager = new ProfileUriApi();
		layout.setListener(this);
	}

	@Override
	public final void onCheckProfileUri(final String profileUri) {
		layout.showProgress();
		profileUriManager.request(profileUri, new ProfileUriCheckListener(this));
	}

	@Override
	public final void onSubmitProfileUri(String profileUri) {
		layout.showProgress();
		profileUriManager.request(profileUri, new ProfileUriSubmitListener(this));
	}

	@Override
	public final boolean isValidProfileUri(String text) {
		if (TextUtils.isEmpty(text) ) return false;
		// The pattern alone accepts two characters, so this raises the minimum to four: "ab_"
		// matches the pattern but is rejected here, while "ab_c" passes.
		if(text.length() < 4) return false;
		return profileUriPattern.matcher(text).matches();
	}

}

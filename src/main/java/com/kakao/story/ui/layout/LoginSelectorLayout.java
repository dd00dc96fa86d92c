/*
 * Builds the login selection screen and routes taps to a LoginSelectorListener. The constructor
 * inflates and checks the layout, then adds a spoken button suffix to the two text labels' content
 * descriptions. When the feature check on the application context passes, kakaotalkLayout is shown
 * and given a click handler; otherwise it is hidden and the login label is retitled. In both cases
 * a tap on the buttons layout calls onGoToManualLogin. The event-bus hooks do nothing.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;

import app.ui.binding.LoginSelectorBinding;
import feature.FeatureChecker;
import login.LoginManager;
import views.ViewFinder;

public final class LoginSelectorLayout extends BaseLayout<LoginSelectorBinding> {

	public final LoginSelectorListener listener;

	public LoginSelectorLayout(Context context, LoginSelectorLayout.LoginSelectorListener listener) {
		super(context, inflateBinding(context));

		this.listener = listener;

		LoginSelectorBinding loginSelectorBinding = getBinding();

		// The content description is the visible text followed by the button suffix string, so a
		// screen reader speaks the label and then its role.
		loginSelectorBinding.kakaotalkText.setContentDescription(loginSelectorBinding.kakaotalkText.getText() + context.getString(R.string.ko_talkback_description_button));
		loginSelectorBinding.loginText.setContentDescription(loginSelectorBinding.loginText.getText() + context.getString(R.string.ko_talkback_description_button));

		LoginManager.get();
		Context applicationContext = context.getApplicationContext();

		if (FeatureChecker.instance.getValue().isEnabled(applicationContext)) {
			loginSelectorBinding.kakaotalkLayout.setVisibility(View.VISIBLE);
			loginSelectorBinding.kakaotalkLayout.setOnClickListener(new com.google.android.material.textfield.c_2(12, this));
		}
		else {
			loginSelectorBinding.kakaotalkLayout.setVisibility(View.GONE);
			loginSelectorBinding.loginText.setText(context.getResources().getText(R.string.title_for_login));
			// Must follow setText, because the description set earlier was built from the old
			// label text and would otherwise be stale.
			loginSelectorBinding.loginText.setContentDescription(loginSelectorBinding.loginText.getText() + context.getString(R.string.ko_talkback_description_button));
		}
		// The lambda reads this.listener only when the tap happens, so a null listener passed to
		// the constructor fails with a NullPointerException at click time, not during
		// construction.
		loginSelectorBinding.buttonsLayout.setOnClickListener(v -> this.listener.onGoToManualLogin());
	}

	// Inflates the layout and fails with the name of the first required view that is missing
	private static LoginSelectorBinding inflateBinding(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.login_selector_activity, null, false);
		// missingId advances before each lookup, so if iv_login and rl_buttons are found but
		// rl_kakaotalk_start is not, the exception names rl_kakaotalk_start.
		int missingId = R.id.iv_login;
		if ((ImageView) ViewFinder.findChildViewById(R.id.iv_login, view) != null) {
			missingId = R.id.rl_buttons;
			RelativeLayout buttonsLayout = (RelativeLayout) ViewFinder.findChildViewById(R.id.rl_buttons, view);
			if (buttonsLayout != null) {
				missingId = R.id.rl_kakaotalk_start;
				LinearLayout kakaoTalkStartLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.rl_kakaotalk_start, view);
				if (kakaoTalkStartLayout != null) {
					missingId = R.id.tv_kakaotalk_start_btn;
					TextView kakaoTalkStartText = (TextView) ViewFinder.findChildViewById(R.id.tv_kakaotalk_start_btn, view);
					if (kakaoTalkStartText != null) {
						missingId = R.id.tv_login;
						TextView loginText = (TextView) ViewFinder.findChildViewById(R.id.tv_login, view);
						if (loginText != null) {
							// The root view is cast to FrameLayout, so the inflated layout's
							// top-level element must be one.
							return new LoginSelectorBinding((FrameLayout) view, buttonsLayout, kakaoTalkStartLayout, kakaoTalkStartText, loginText);
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final boolean hasObserver() {
		return false;
	}

	@Override
	public final void registerEventBus() {

	}

	@Override
	public final void unRegisterEventBus() {

	}

	public interface LoginSelectorListener {

		void onGoToKakaoTalk();

		void onGoToManualLogin();
	}
}

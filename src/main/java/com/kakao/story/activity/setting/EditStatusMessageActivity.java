/*
 * Edits the profile status message. The layout reports the submitted text, progress is shown, and
 * the text is sent through ConfirmDialog, with StatusMessageResponseListener handling the reply.
 * The text is not checked here, so an empty message is sent as is.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.layout.setting.EditStatusMessageLayout;
import com.kakao.story.layout.setting.EditStatusMessageLayoutListener;
import com.kakao.story.request.ConfirmDialog;

/**
 * 프로필 상태 메세지 설정 액티비티.
 */
public class EditStatusMessageActivity extends BaseActivity implements EditStatusMessageLayoutListener {

	EditStatusMessageLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new EditStatusMessageLayout(this);
		layout.setListener(this);
		setContentView(layout.getView());
	}

	@Override
	public final void onStatusMessageSubmitted(String statusMessage) {
		layout.showProgress();
		new ConfirmDialog().setStatusMessage(statusMessage).request(new StatusMessageResponseListener(this));
	}

}

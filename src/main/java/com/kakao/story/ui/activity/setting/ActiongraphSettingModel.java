/*
 * Holds the actiongraph permission flag. init copies it from the account settings and notifies
 * with reason 1. updateAllowActiongraphSetting sends the new value to the server and only changes
 * the flag, and notifies with the default reason, after the request succeeds.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PutAllowActiongraphApi;
import com.kakao.story.data.manager.DataManager;
import com.kakao.story.ui.common.BaseModel;

public class ActiongraphSettingModel extends BaseModel {

	/**
	 * Stays false until init or a successful update.
	 */
	private boolean isAllowed = false;

	public void init() {
		isAllowed = DataManager.getInstance().getAccountSettings().isAllowActiongraph();
		onModelUpdated(1);
	}

	public void updateAllowActiongraphSetting(final boolean isChecked) {
		new PutAllowActiongraphApi(isChecked)
			.setListener(new ApiListener<Object>() {
				@Override
				public void onApiSuccess(Object result) {
					// isChecked is captured, so the flag takes the value that was sent rather than
					// whatever the checkbox shows later.
					isAllowed = isChecked;
					onModelUpdated();
				}
			}).execute();
	}

	public boolean isAllowed() {
		return isAllowed;
	}

}

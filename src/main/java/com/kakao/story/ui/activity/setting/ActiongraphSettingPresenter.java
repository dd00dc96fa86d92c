/*
 * Mediates between the settings view and its model. Reason 1 means the first load, so the view
 * sets up the checkbox and its listener. Any other reason means an update has succeeded: the
 * checkbox is synced and a SettingChangedEvent is posted on the default EventBus.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.ui.event.SettingChangedEvent;
import com.kakao.story.ui.common.BasePresenter;

import de.greenrobot.event.EventBus;

public class ActiongraphSettingPresenter extends BasePresenter<ActiongraphSettingView, ActiongraphSettingModel> implements
		ActiongraphSettingView.Listener {
	public ActiongraphSettingPresenter(ActiongraphSettingView view, ActiongraphSettingModel model) {
		super(view, model);
	}

	@Override
	public void onModelUpdated(int reason, Object... args) {
		if (reason == 1) {
			view.init(model.isAllowed());
		} else {
			view.setAllowActiongraphChecked(model.isAllowed());
			// Listeners elsewhere learn through this event that the ALLOW_ACTIONGRAPH setting has
			// changed.
			EventBus.getDefault().post(new SettingChangedEvent(SettingChangedEvent.SettingKey.ALLOW_ACTIONGRAPH));
		}
	}

	@Override
	public void onModelApiNotSucceed(int apiId) {
	}

	@Override
	public void init() {
		model.init();
	}

	@Override
	public void onActiongraphAllowCheckChanged(boolean isChecked) {
		model.updateAllowActiongraphSetting(isChecked);
	}
}

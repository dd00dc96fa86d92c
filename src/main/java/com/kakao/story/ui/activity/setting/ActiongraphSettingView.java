/*
 * Contract for the actiongraph settings screen: the view shows and sets up the checkbox, and
 * Listener receives init and user changes.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.ui.common.BaseView;

public interface ActiongraphSettingView extends BaseView {
	void setAllowActiongraphChecked(boolean checked);

	void init(boolean isAllowed);

	public interface Listener extends PresenterListener {
		void init();
		void onActiongraphAllowCheckChanged(boolean isChecked);
	}
}

/*
 * Settings screen with one checkbox for the "allow actiongraph" option. onCreate inflates the
 * layout, binds the view and asks the presenter to init. The presenter then calls init with the
 * stored value, and later calls setAllowActiongraphChecked once the server has accepted a change.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.common.MVPActivity;

@PageCodeTag(LogPageType.FriendPostReactionOption)
public class ActiongraphSettingActivity extends MVPActivity<ActiongraphSettingView.Listener> implements ActiongraphSettingView {

	@Bind(R.id.cb_allow_actiongraph)
	CheckBox cbAllowActiongraph;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ActiongraphSettingActivity.class);

        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the layout must be inflated before ButterKnife can find the checkbox,
		// and init must come after binding because it ends up touching cbAllowActiongraph.
		setContentView(R.layout.actiongraph_setting_activity);
		ButterKnife.bind(this);
		getViewListener().init();
	}

	@Override
	public ActiongraphSettingView.Listener createPresenter() {
		return new ActiongraphSettingPresenter(this, new ActiongraphSettingModel());
	}


	@Override
	public void setAllowActiongraphChecked(boolean checked) {
		cbAllowActiongraph.setChecked(checked);
	}

	@Override
	public void init(boolean isAllowed) {
		cbAllowActiongraph.setChecked(isAllowed);
		// A click listener is used rather than a checked-change listener, so setChecked calls from
		// the presenter don't report back as user changes and loop.
		cbAllowActiongraph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// By the time onClick fires, the checkbox has already toggled, so this reads the
				// new state the user chose.
				final boolean isChecked = cbAllowActiongraph.isChecked();
				getViewListener().onActiongraphAllowCheckChanged(isChecked);
			}
		});
	}

}

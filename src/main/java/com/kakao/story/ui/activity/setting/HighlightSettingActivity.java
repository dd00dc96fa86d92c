/*
 * Settings screen for one switch, which shows the highlight visit count, and for that count's
 * audience: all, friends or only me. The screen is always redrawn from the session's cached
 * account by updateAll, on create, on resume and after each local change. Turning the switch on or
 * off is optimistic: the account is updated and the screen redrawn before the PUT request, and the
 * old value is restored if the request fails. A changed audience updates the account and the text
 * only after the request succeeds. Each success logs a tracking event and posts
 * SettingsChangedEvent on the default EventBus.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PutSettingsActivityApi;
import com.kakao.story.data.preferences.AppConfig;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.tracking.EventParamBuilder;
import com.kakao.story.tracking.EventTracker;
import com.kakao.story.tracking.action.LogActions;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.event.SettingsChangedEvent;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.layout.DialogHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@PageCodeTag(LogPageType.LiveProfileSetting)
public class HighlightSettingActivity extends ToolbarFragmentActivity {
    @BindView(R.id.cb_highlight_visit_count)
    public CheckBox cbHighlightVisitCount;

    @BindView(R.id.rl_visitors_container)
    public LinearLayout rlVisitorsContainer;

    @BindView(R.id.rl_permission_visit_count_container)
    public RelativeLayout rlPermissionVisitCountContainer;

    @BindView(R.id.tv_permission_visit_count)
    public TextView tvPermissionVisitCount;

    @BindView(R.id.tv_permission_visit_count_desc)
    public TextView tvPermissionVisitCountDesc;

    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, HighlightSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highlight_setting_layout);
        // The layout must be set before bind, because bind looks up the annotated ids in the
        // content view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        updateAll();
    }

    @OnClick({R.id.rl_highlight_visit_count})
    public void onToggleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_highlight_visit_count:
                // toggle flips the checkbox first, so isChecked already gives the newly requested
                // state.
                cbHighlightVisitCount.toggle();
                if (cbHighlightVisitCount.isChecked()) {
                    highlightVisitCountOn();
                } else {
                    highlightVisitCountOff();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAll();
    }

    private void updateAll() {
        // The visitors container is only ever hidden here, never made visible again, so once
        // hidden it stays gone for this activity instance.
        if (AppConfig.getInstance().isVisitorHidden()) {
            rlVisitorsContainer.setVisibility(View.GONE);
        }
        boolean isShowHighlightVisitCount = SessionManager.getInstance().getAccount().isShowHighlightVisitCounter();
        cbHighlightVisitCount.setChecked(isShowHighlightVisitCount);
        String permissionType = SessionManager.getInstance().getAccount().getHighlightVisitCounterPermission();
        updatePermissionDescription(tvPermissionVisitCountDesc, tvPermissionVisitCount, permissionType);
        // The audience row is shown only while the switch is on, so turning the switch off also
        // hides the audience choice.
        if (cbHighlightVisitCount.isChecked()) {
            rlPermissionVisitCountContainer.setVisibility(View.VISIBLE);
        } else {
            rlPermissionVisitCountContainer.setVisibility(View.GONE);
        }
    }

    private void highlightVisitCountOff() {
        // The local account is changed before the request, so the UI reflects the tap right away;
        // onApiNotSuccess restores true if the server rejects it.
        SessionManager.getInstance().getAccount().setShowHighlightVisitCounter(false);
        updateAll();
        PutSettingsActivityApi api = PutSettingsActivityApi.createForHighlightVisitCounter(false, new ApiListener<String>() {
            @Override
            public void onApiSuccess(String s) {
                EventTracker.getInstance().track(LogActions.ActionCode.TAP_HIGHLIGHT_VISIT_COUNT_SETTING, makeMetaData(false));
                EventBus.getDefault().post(new SettingsChangedEvent());
            }

            @Override
            public void onApiNotSuccess(int statusCode, Object result) {
                // The base listener's failure handling runs first, and then the local value is
                // rolled back and the screen redrawn.
                super.onApiNotSuccess(statusCode, result);
                SessionManager.getInstance().getAccount().setShowHighlightVisitCounter(true);
                updateAll();
            }
        });
        api.request();
    }

    private void highlightVisitCountOn() {
        // Mirror of highlightVisitCountOff: true is set locally first and restored to false on
        // failure.
        SessionManager.getInstance().getAccount().setShowHighlightVisitCounter(true);
        updateAll();
        PutSettingsActivityApi api = PutSettingsActivityApi.createForHighlightVisitCounter(true, new ApiListener<String>() {
            @Override
            public void onApiSuccess(String s) {
                EventTracker.getInstance().track(LogActions.ActionCode.TAP_HIGHLIGHT_VISIT_COUNT_SETTING, makeMetaData(true));
                EventBus.getDefault().post(new SettingsChangedEvent());
            }

            @Override
            public void onApiNotSuccess(int statusCode, Object result) {
                super.onApiNotSuccess(statusCode, result);
                SessionManager.getInstance().getAccount().setShowHighlightVisitCounter(false);
                updateAll();
            }
        });
        api.request();
    }

    @OnClick({R.id.rl_permission_visit_count_container})
    public void onShareLevelClick(View view) {
        switch (view.getId()) {
            case R.id.rl_permission_visit_count_container:
                onShowShareLevelSelectDialog(R.string.label_for_highlight_setting_visit_count, new Listener() {
                    @Override
                    public void onSelectedPermission(final PermissionType type) {
                        // Nothing local changes before this request and no failure handler is
                        // overridden, so a failed request leaves the old audience shown.
                        PutSettingsActivityApi api = PutSettingsActivityApi.createForHighlightVisitCounterPermission(type, new ApiListener<String>() {
                            @Override
                            public void onApiSuccess(String s) {
                                EventTracker.send(EventParamBuilder.create(LogActions.ActionCode.TAP_HIGHLIGHT_VISIT_COUNT_OPEN_SETTING).setLabel(type.getName()));
                                // The text is updated straight from the chosen type; the account
                                // is written after it, and the next updateAll reads that same
                                // value.
                                updatePermissionDescription(tvPermissionVisitCountDesc, tvPermissionVisitCount, type.getName());
                                SessionManager.getInstance().getAccount().setHighlightVisitCounterPermission(type.getName());
                                EventBus.getDefault().post(new SettingsChangedEvent());
                            }
                        });
                        api.request();
                    }
                });
                break;
        }
    }

    private void updatePermissionDescription(TextView tvDescription, TextView tvTitle, String permission) {
        // A null or empty permission counts as All. A non-empty value matching none of the three
        // names leaves both TextViews unchanged.
        if(TextUtils.isEmpty(permission)) permission = PermissionType.All.getName();
        if(PermissionType.All.getName().equals(permission)) {
            tvDescription.setText(R.string.setting_open_to_all_description);
            tvTitle.setText(R.string.setting_open_to_all);
        } else if(PermissionType.Friend.getName().equals(permission)) {
            tvDescription.setText(R.string.setting_open_to_friends_description);
            tvTitle.setText(R.string.setting_open_to_friends);
        } else if(PermissionType.Me.getName().equals(permission)) {
            tvDescription.setText(R.string.setting_not_open_desc);
            tvTitle.setText(R.string.label_for_setting_permission_me);
        }
    }

    public void onShowShareLevelSelectDialog(int title, final Listener listener) {
        // The order of the labels fixes the indices: 0 is All, 1 is Friend, 2 is Me, matching the
        // switch below.
        String text[] = {getString(R.string.setting_open_to_all), getString(R.string.setting_open_to_friends), getString(R.string.label_for_setting_permission_me)};
        DialogHelper.showListDialog(this, getString(title), text, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The default of All covers any index outside 0 to 2.
                PermissionType permissionType = PermissionType.All;
                switch(which) {
                    case 0:
                        permissionType = PermissionType.All;
                        break;
                    case 1:
                        permissionType = PermissionType.Friend;
                        break;
                    case 2:
                        permissionType = PermissionType.Me;
                        break;
                }
                listener.onSelectedPermission(permissionType);
            }
        });
    }

    /**
     * Package-private callback that gets the PermissionType picked in the list dialog.
     */
    interface Listener {
        void onSelectedPermission(PermissionType permissionType);
    }

    private Map<String, String> makeMetaData(boolean isOn) {
        // A single entry with key "switch": turning the counter on gives {switch=Y}, and turning
        // it off gives {switch=N}.
        Map<String, String> exraData = new HashMap<>(1);
        exraData.put("switch", isOn ? "Y" : "N");
        return exraData;
    }
}

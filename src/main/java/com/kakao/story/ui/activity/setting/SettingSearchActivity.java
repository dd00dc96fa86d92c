/*
 * Hosts the searchable settings screen and keeps it current. The layout is created lazily on first
 * use, which happens in onCreate after the superclass call, and is then bound to its items. A
 * local broadcast about notification setting changes rebinds the items; it is registered in
 * onCreate and removed in onDestroy. When the layout asks for a profile, ProfileSettingsActivity
 * is started for a result, and a successful return marks the layout's item checked.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;

import app.ui.binding.SettingWritingBinding;

import app.setting.privacy.SearchableSettingView;
import kotlin.LazyKt;

@PageCodeTag(LogPageType.SearchSetting)
public final class SettingSearchActivity extends ToolbarFragmentActivity implements SearchableSettingView.CreateProfileUriListener {
    public static final Companion Companion = new Companion();
    /**
     * Rebinds the whole item list on each broadcast rather than updating a single row.
     */
    private final BroadcastReceiver onRefreshSettingList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingSearchActivity.this.getLayout().bindItems();
        }
    };
    // lazily created layout that reports profile creation requests back to this activity
    private final kotlin.Lazy layoutLazy = LazyKt.lazy(() -> {
        // Runs once, on the first getLayout call. The activity registers itself as the listener,
        // so onCreateProfileUri receives the layout's requests.
        Activity activity = this;
        SettingWritingBinding binding = SettingWritingBinding.inflate(activity.getLayoutInflater());
        SearchableSettingView layout = new SearchableSettingView(this, binding);
        layout.setListener(this);
        return layout;
    });

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Every call returns the same instance created on first access.
     */
    private final SearchableSettingView getLayout() {
        return (SearchableSettingView) this.layoutLazy.getValue();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // 101 is the request code used in onCreateProfileUri, and -1 is Activity.RESULT_OK. A
        // cancelled profile screen therefore leaves the item unchanged.
        if (i == 101 && i2 == -1) {
            getLayout().updateChecked(true);
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayout().getView());
        getLayout().bindItems();
        // The receiver is registered only when the manager field is non-null; onDestroy applies
        // the same check before unregistering.
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(this.onRefreshSettingList, new IntentFilter("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
        }
    }

    @Override
    public void onCreateProfileUri() {
        ProfileSettingFromType profileSettingFromType = ProfileSettingFromType.biography;
        Intent intent = new Intent(this, ProfileSettingsActivity.class);
        // The profile settings are opened with is_modify_mode set to false and biography as the
        // from value.
        intent.putExtra("type", ProfileCommonType.Setting.story_id);
        intent.putExtra("is_modify_mode", false);
        intent.putExtra("from", profileSettingFromType);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.onRefreshSettingList);
        }
    }
}

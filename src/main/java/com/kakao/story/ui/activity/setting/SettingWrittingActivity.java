/*
 * Shows the post-writing permission settings: whether anyone may comment, and whether friends or
 * the public may share. onCreate first binds a model built from the locally stored preferences, so
 * the screen has values at once. It then requests the server's settings and rebinds the view when
 * they arrive. A local broadcast with the setting-changed action repeats that request. The
 * receiver is registered in onCreate and unregistered in onDestroy, and the view is built lazily
 * on the first getLayout call.
 */
package com.kakao.story.ui.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.kakao.story.data.model.SettingsActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.SettingsActivityResponse;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityListApi;
import app.setting.privacy.PermissionSettingView;
import app.ui.binding.SettingWritingBinding;

import java.util.ArrayList;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.PostWriteSettings)
public final class SettingWrittingActivity extends ToolbarFragmentActivity {

    /**
     * Holds the settings view. It is built only once, on the first getValue, so inflation waits
     * until onCreate first calls getLayout after super.onCreate.
     */
    private final kotlin.Lazy layoutLazy;

    public SettingWrittingActivity() {
        layoutLazy = LazyKt.lazy(new LayoutFactory());
    }

    private final class LayoutFactory extends kotlin.jvm.internal.Lambda<PermissionSettingView> implements kotlin.jvm.functions.Function0<PermissionSettingView> {

        LayoutFactory() {
            super(0);
        }

        /**
         * Inflates the binding with the activity's own inflater and wraps it in a
         * PermissionSettingView. Every later getLayout returns this same instance.
         */
        @Override
        public PermissionSettingView invoke() {
            Activity activity = SettingWrittingActivity.this;
            Intrinsics.checkNotNullParameter(activity, "context");
            var bind = SettingWritingBinding.inflate(activity.getLayoutInflater());
            return new PermissionSettingView(SettingWrittingActivity.this, bind);
        }
    }

    private PermissionSettingView getLayout() {
        return (PermissionSettingView)layoutLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserSettingPreference uspf = UserSettingPreference.getInstance2();

        // Interim model built only from local preferences. The empty list and the null leave those
        // parts blank until the server response replaces the whole model.
        SettingsActivityModel model = new SettingsActivityModel(
                uspf.isCommentAllWritable(),
                uspf.isAllowShareForFriends(),
                uspf.isAllowShareForPublic(),
                new ArrayList(0),
                null
        );
        getLayout().bindPermissionSettings(model);

        // The view is attached after the first bind, so the first frame already shows the stored
        // flags.
        setContentView(getLayout().getView());

        // Asynchronous. The local values stay on screen until the success callback rebinds with
        // server data.
        loadSettingActivity();

        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        // When no LocalBroadcastManager is available, nothing triggers a reload after a setting
        // changes elsewhere.
        if(localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(onRefreshSettingList, new IntentFilter("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if(localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(onRefreshSettingList);
        }
    }

    private void loadSettingActivity() {
        ApiCallback<SettingsActivityResponse> c = new ApiCallback<SettingsActivityResponse>() {
            @Override
            public void onApiSuccess(SettingsActivityResponse s) {
                // A null body leaves whatever model is currently bound untouched.
                if(s == null) {
                    return;
                }
                var model = new SettingsActivityModel(s);
                getLayout().bindPermissionSettings(model);
            }
        };
        StoryApi.apiRetrofit.create(ActivityListApi.class).getActivitySettings().enqueue(c);
    }

    /**
     * Any intent matching the registered action triggers a fresh load. Its extras are ignored.
     */
    private final BroadcastReceiver onRefreshSettingList = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            loadSettingActivity();
        }
    };
}

/*
 * Builds a screen whose view is backed by a view model, and records in user settings when the page
 * is shown. The constructor sets up a ViewModelLazy, so the view model is created only on its
 * first use, keyed in this activity's ViewModelStore and built by a factory that receives the
 * activity. onCreate takes that first use when it builds ZalmeZoListView and sets it as the
 * content. Each time the page becomes visible, a badge flag is cleared and the current time is
 * stored. The companion builds the Intent that opens this activity.
 */
package com.kakao.story.ui.activity.friend.talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.t0_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.prefs2.CachedPreferences;
import app.zalmezo.ZalmeZoListView;

import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

@PageCodeTag(LogPageType.KakaoTalkFriendPage)
public final class ZalmeZoListActivity extends BaseControllerActivity {

    public static final Companion Companion = new Companion(null);
    private final Lazy talkViewModel$delegate;
    private ZalmeZoListView layout;

    public ZalmeZoListActivity() {
        // The lazy creates the view model on the first getValue and returns the same instance
        // after that. Because the instance lives in this activity's ViewModelStore, it outlives
        // configuration changes.
        talkViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ZalmeZoListViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
                return ZalmeZoListActivity.this.getViewModelStore();
            }
        }, new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                return new ZalmeZoListViewModel.Factory(ZalmeZoListActivity.this);
            }
        }, new Function0<CreationExtras>() {
            // extrasProducer is fixed at null, so invoke always returns the activity's default
            // creation extras.
            private final Function0<CreationExtras> extrasProducer = null;

            @Override
            public final CreationExtras invoke() {
                Function0<CreationExtras> function0 = this.extrasProducer;
                if (function0 != null) {
                    CreationExtras extras = function0.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                return ZalmeZoListActivity.this.getDefaultViewModelCreationExtras();
            }
        });
    }

    /**
     * The first call creates the view model, so it must come after the activity is attached and
     * its ViewModelStore exists; onCreate calls it only after super.onCreate.
     */
    private final ZalmeZoListViewModel getTalkViewModel() {
        return (ZalmeZoListViewModel) this.talkViewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view and this activity share one view model instance from the lazy delegate.
        ZalmeZoListView zalmeZoListView = new ZalmeZoListView(this, getTalkViewModel());
        this.layout = zalmeZoListView;
        setContentView(zalmeZoListView.getView());
    }

    @Override
    public void onStoryPageVisible() {
        super.onStoryPageVisible();
        CachedPreferences prefs = UserSettingPreference.getInstance2();
        // The time is read once, so the stored timestamp marks this visibility event.
        long currentTimeMillis = System.currentTimeMillis();
        // Each visit clears the badge flag and overwrites the last-access time in the same
        // preference store.
        prefs.putBoolean("talk_friend_list_badge_flag", false);
        prefs.putLong("talk_friend_list_last_accessed_at", currentTimeMillis);
    }

    public static final class Companion {
        /**
         * Forwards to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Intent getIntent(Context context) {
            return t0_2.c("context", context, context, ZalmeZoListActivity.class);
        }
    }
}

package com.kakao.story.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.setting.theme.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import app.prefs.AccountPreference;
import server.ApiServer;

/**
 * A privacy setting changed on its screen is kept on the server, and the screen opened again shows
 * the server's value even where the device's copy of the account is stale.
 */
@RunWith(ServerRunner.class)
public class PrivacySettingTest {

    @Test
    public void talkBirthdaySettingIsSavedAndReadBackFromTheServer() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(SettingListActivity.class, new Intent(app, SettingListActivity.class)).setup().get();
        Intent next = clickRow(list, list.getString(R.string.talk_profile_birthday_setting));
        assertNotNull(next);

        CheckBox active = open(next).findViewById(R.id.cb_talk_birthday_active);
        assertTrue(AppUser.await(() -> active.getVisibility() == View.VISIBLE, Duration.ofSeconds(5)));
        assertFalse(active.isChecked());
        active.performClick();
        assertTrue(AppUser.await(() -> settings() != null && settings().get("talk_birthday_active").getAsBoolean(), Duration.ofSeconds(15)));

        // The device's copy says off; the screen opened again reads the server's value.
        AppUser.await(() -> false, Duration.ofMillis(500));
        AccountPreference.getInstance().getAccount().setTalkBirthdayActive(false);
        CheckBox reopened = open(next).findViewById(R.id.cb_talk_birthday_active);
        assertTrue(AppUser.await(reopened::isChecked, Duration.ofSeconds(5)));
        assertEquals(Boolean.TRUE, AccountPreference.getInstance().getAccount().isTalkBirthdayActive());
    }

    /** Dark picked on the theme screen is applied again at the app's next start. */
    @Test
    public void themeChoiceIsAppliedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ThemeSettingActivity.class);
        // (the screens of earlier tests, never closed, are not running in this process)
        Field running = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        running.setAccessible(true);
        ((java.util.Collection<?>) running.get(null)).clear();
        ActivityController<ThemeSettingActivity> theme = Robolectric.buildActivity(ThemeSettingActivity.class, intent).setup();
        theme.get().findViewById(R.id.rl_theme_dark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        theme.pause().stop().destroy();
        // a new process begins with the system's look; the host then starts the app
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        app.onCreate();
        ActivityController<ThemeSettingActivity> next = Robolectric.buildActivity(ThemeSettingActivity.class, intent).setup();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(next.get().findViewById(R.id.rl_theme_dark).isSelected());
        next.pause().stop().destroy();
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(TalkProfileLinkSettingActivity.class, intent).setup().get();
    }

    private static JsonObject settings() {
        return ApiServer.running().store.get("settings", "1");
    }

    /** Taps the settings list row with the title, once the list has its rows; returns the screen it starts. */
    private static Intent clickRow(Activity list, String title) throws Exception {
        RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class, null);
        assertTrue(AppUser.await(() -> rows.getAdapter().getItemCount() > 0, Duration.ofSeconds(5)));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, TextView.class, title) != null) {
                holder.itemView.performClick();
                return shadowOf(list).getNextStartedActivity();
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

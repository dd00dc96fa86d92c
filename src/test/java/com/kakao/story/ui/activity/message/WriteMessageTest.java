package com.kakao.story.ui.activity.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.ui.widget.EmptyRetryView;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A message to a friend: its emoticon button opens the emoticon keyboard. */
@RunWith(ServerRunner.class)
public class WriteMessageTest {

    @Test
    public void emoticonButtonOpensTheKeyboard() throws Exception {
        KakaoEmoticon.host = null; // as in a new process, before the item store was ever opened
        AppUser.signInWithAccount();
        // (the device measured its keyboard before: Robolectric's input method reports no keyboard)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        Activity write = Robolectric.buildActivity(WriteMessageActivity.class,
                WriteMessageActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        write.findViewById(R.id.btn_sticker).performClick();
        assertTrue("the emoticon keyboard", AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EmptyRetryView.class) != null, Duration.ofSeconds(5)));
    }
}

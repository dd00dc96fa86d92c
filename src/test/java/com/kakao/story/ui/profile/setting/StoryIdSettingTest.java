/*
 * Robolectric tests, run under ServerRunner, that build ProfileSettingsActivity from its intent
 * factory for one setting type and then drive its views. The story id test types into the id field
 * and checks the count text and the send item after each change. The name test checks the controls
 * and that the guide link starts NamingGuideDetailActivity. Both idle the main looper after setup,
 * so posted work has run before any view is read.
 */
package com.kakao.story.ui.profile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import com.kakao.story.R;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.setting.NamingGuideDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile settings: typing a story id updates its counter and enables sending only for a long enough id. */
@RunWith(ServerRunner.class)
public class StoryIdSettingTest {

    @Test
    public void typingAStoryIdCountsItAndEnablesSendingFromTheMinimumLength() {
        ProfileSettingsActivity screen = Robolectric.buildActivity(ProfileSettingsActivity.class,
                ProfileSettingsActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                        ProfileCommonType.Setting.story_id, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText id = screen.findViewById(R.id.et_storyid);
        TextView count = screen.findViewById(R.id.tv_count);
        // The counter reads the typed length over 20, so an empty field starts at 0/20.
        assertEquals("0/20", count.getText().toString());

        id.setText("abc");
        assertEquals("3/20", count.getText().toString());
        // Three characters leave send off and four turn it on, so these asserts pin the minimum at
        // four.
        assertFalse(sendEnabled(screen));

        id.setText("abcd");
        assertEquals("4/20", count.getText().toString());
        assertTrue(sendEnabled(screen));
        assertEquals("abcd", screen.getSettingValue());

        // spaces count on the counter but not toward the minimum
        id.setText(" ab  ");
        // All five characters of " ab  " count: one leading space, two letters and two trailing
        // spaces.
        assertEquals("5/20", count.getText().toString());
        assertFalse(sendEnabled(screen));
    }

    /** The name editor, opened with the name as the profile's detail opens it: the naming guide link shows a word and opens the guide. */
    @Test
    public void theNameEditorsGuideLinkShowsAndOpensTheGuide() {
        ProfileSettingsActivity screen = Robolectric.buildActivity(ProfileSettingsActivity.class,
                ProfileSettingsActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                        ProfileCommonType.Setting.name, null).putExtra("name", "Tester")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), AppUser.unusableControls(screen.getWindow().getDecorView()));
        TextView guide = screen.findViewById(R.id.tv_btn_show_naming_guide_detail);
        assertTrue(AppUser.reads(guide) && guide.length() > 0);
        guide.performClick();
        // Robolectric records the started intent instead of launching it, so only its component
        // class is compared.
        assertEquals(NamingGuideDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles the looper, then calls onPrepareOptionsMenu on the shadow's options menu, so the send
     * item's enabled flag matches the current text before it is read.
     */
    private static boolean sendEnabled(ProfileSettingsActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(screen).getOptionsMenu();
        screen.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_send).isEnabled();
    }
}

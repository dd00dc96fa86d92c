/*
 * Runs an end-to-end test against the in-process server. It signs in, opens the profile home for
 * profile 1 and waits for the seeded status message, then opens the status-text editor, types an
 * over-long message and sends it from the menu. It then checks that the editor finishes, that the
 * server's store holds the shortened text, and that the home opened earlier shows the new text.
 */
package com.kakao.story.ui.evrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.widget.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;
import server.Store;

/** Editing the status message: it is saved on the server and the open profile home shows it from there. */
@RunWith(ServerRunner.class)
public class ProfileStatusMessageTest {

    @Test
    public void aNewStatusMessageIsSavedAndShownOnTheProfileHome() throws Exception {
        // Sign-in must come first; both activities below are built for that signed-in user.
        AppUser.signInWithAccount();
        EvriVexActivity home = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 1)).setup().get();
        EvriVexLayout header = home.getPresenter();
        // The header's text arrives asynchronously, so the test polls for up to 5 s instead of
        // reading it at once.
        assertTrue(AppUser.await(() -> "Hello from the seed".contentEquals(header.profileStatus1.getText()), Duration.ofSeconds(5)));

        ProfileSettingsActivity edit = Robolectric.buildActivity(ProfileSettingsActivity.class,
                ProfileSettingsActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                        ProfileCommonType.Setting.status_text, null)).setup().get();
        ClearableEditText status = edit.findViewById(R.id.et_status_message);
        assertEquals("the current message to edit", "Hello from the seed", status.getText());
        // a message longer than the counter's 20 characters is cut at 20
        status.getEditText().setText("Out on the hills all day today");
        // The typed text has 30 characters, so the counter reads 20/20 and the field keeps "Out on
        // the hills all".
        assertEquals("20/20", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.action_send);

        assertTrue("saved, the editor closes", AppUser.await(edit::isFinishing, Duration.ofSeconds(5)));
        // This reads the profile record straight from the server's store, which shows that the cut
        // text was sent, not the typed text.
        assertEquals("Out on the hills all", Store.str(ApiServer.running().store.get("profiles", "1"), "status_message"));
        // header belongs to the home activity created at the start, which stays alive, so this
        // checks that it refreshes after the edit.
        assertTrue("the home reloads it from the server",
                AppUser.await(() -> "Out on the hills all".contentEquals(header.profileStatus1.getText()), Duration.ofSeconds(5)));
    }
}

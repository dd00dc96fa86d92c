package com.kakao.story.ui.evrivex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.abuse.HarmfulAbuseReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;
import server.Store;

/** The relation buttons of another's home: the friend button accepts a received request, the follow button follows; its menu blocks and reports */
@RunWith(ServerRunner.class)
public class ProfileRelationTest {

    private static EvriVexLayout home(int id) throws Exception {
        EvriVexLayout header = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), id)).setup().get().getPresenter();
        assertTrue(AppUser.await(() -> header.profile != null, Duration.ofSeconds(5)));
        return header;
    }

    @Test
    public void theFriendAndFollowButtonsChangeTheRelationOnTheServer() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;

        EvriVexLayout sora = home(4);
        assertTrue("opening Sora's home counts as a visit", store.count("visits",
                v -> "4".equals(Store.str(v, "account_id")) && "1".equals(Store.str(v, "visitor_id"))) == 1);
        assertFalse("not friends yet", sora.actionBtns[0].isSelected());
        sora.actionBtns[0].performClick();
        assertTrue("the request from Sora is accepted", AppUser.await(() -> store.count("friendships",
                f -> "4".equals(Store.str(f, "from")) && "friends".equals(Store.str(f, "state"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the button shows the friendship", AppUser.await(sora.actionBtns[0]::isSelected, Duration.ofSeconds(5)));

        EvriVexLayout channel = home(5);
        channel.actionBtns[1].performClick();
        assertTrue("followed", AppUser.await(() -> store.count("follows",
                f -> "1".equals(Store.str(f, "from")) && "5".equals(Store.str(f, "to"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the button shows it", AppUser.await(channel.actionBtns[1]::isSelected, Duration.ofSeconds(5)));
    }

    @Test
    public void theMenuOfAnothersHomeBlocksAndReports() throws Exception {
        AppUser.signInWithAccount();
        Store store = ApiServer.running().store;
        EvriVexActivity activity = Robolectric.buildActivity(EvriVexActivity.class,
                EvriVexActivity.Launcher.intentForProfileId(RuntimeEnvironment.getApplication(), 4)).setup().get();
        assertTrue(AppUser.await(() -> activity.getPresenter().profile != null, Duration.ofSeconds(5)));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.block_user).isVisible());
        shadowOf(activity).clickMenuItem(R.id.block_user);
        assertTrue("blocked", AppUser.await(() -> store.count("blocks",
                b -> "1".equals(Store.str(b, "from")) && "4".equals(Store.str(b, "to"))) == 1, Duration.ofSeconds(5)));
        assertTrue("the menu offers the unblock", AppUser.await(() -> menu.findItem(R.id.unblock_user).isVisible(), Duration.ofSeconds(5)));

        shadowOf(activity).clickMenuItem(R.id.report_abuse);
        Activity type = Robolectric.buildActivity(AbuseReportTypeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.rl_abuse_type1).performClick();
        Activity harmful = Robolectric.buildActivity(HarmfulAbuseReportActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        shadowOf(harmful).clickMenuItem(R.id.action_send);
        assertTrue("the profile is reported", AppUser.await(() -> store.count("abuse_reports",
                r -> "P".equals(Store.str(r, "type")) && "4".equals(Store.str(r, "abuser_profile_id"))) == 1, Duration.ofSeconds(5)));
    }
}

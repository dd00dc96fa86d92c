/*
 * Drives SearchModel through a Screen presenter that records each report, with Robolectric's main
 * looper standing in for time. The tests check several things: fetch calls are debounced into one
 * request for the last keyword, a result is kept only when its keyword matches, friends are
 * filtered by name or Korean initial consonants, and only one more-articles request runs at a
 * time. With no server, each API call fails, and the tests use that failure as the reply.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.SearchResultResponse;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: typing is debounced into one request for the last keyword; results for an old keyword are dropped. */
@RunWith(ServerRunner.class)
public class SearchRequestTest {

    /** The screen's side of the model: records what the model reports. */
    static class Screen extends PresenterBase<CommonView, SearchModel> {
        /**
         * Each model report is recorded as "failed" or "updated:apiType", in order.
         */
        final List<String> calls = new ArrayList<>();

        Screen(SearchModel model) { super(null, model); }

        @Override public void onModelApiNotSucceed(int apiType) { calls.add("failed"); }
        @Override public void onModelUpdated(int apiType, Object... data) { calls.add("updated:" + apiType); }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh model and a fresh screen
     * attached to it.
     */
    private final SearchModel model = new SearchModel(RuntimeEnvironment.getApplication());
    private final Screen screen = new Screen(model);

    /**
     * Advances the main looper's clock by millis and runs every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the offline API call has reported back. */
    private void awaitReply() throws InterruptedException {
        // Polls for up to 15 seconds of real time, every 20 ms, until the first report arrives. It
        // then waits 300 ms and idles once more, so a second, unwanted report would also show up
        // before the assertions.
        long end = System.currentTimeMillis() + 15000;
        while (screen.calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProfileModel profile(String name) {
        ProfileModel profile = new ProfileModel();
        profile.setDisplayName(name);
        return profile;
    }

    @Test
    public void typingSendsOneRequestForTheLastKeywordAndOfflineFailureReachesTheScreen() throws Exception {
        for (SearchResultType type : new SearchResultType[] {SearchResultType.TAG, SearchResultType.HOT}) {
            screen.calls.clear();
            // Clearing requestKeyword lets the assertions tell whether a request was stamped
            // during this round.
            model.requestKeyword = null;
            model.type = type;
            model.keyword = "tr";
            model.fetch();
            idle(200);
            model.keyword = "trip";
            model.fetch();
            // The timer restarts with each fetch: 200 ms after "tr", "trip" is fetched, and after
            // 299 more ms nothing has gone out yet.
            idle(299);
            assertNull(type + ": nothing goes out while typing continues", model.requestKeyword);

            // One more millisecond completes 300 ms since the last fetch, and only "trip" is sent;
            // "tr" never is.
            idle(1);
            assertEquals(type + ": the request is stamped with the keyword", "trip", model.requestKeyword);
            awaitReply();
            assertEquals(type + ": one request, one failure", List.of("failed"), screen.calls);
        }
    }

    @Test
    public void aResultArrivingAfterTheKeywordChangedIsDropped() {
        SearchResultResponse reply = new SearchResultResponse();
        model.requestKeyword = "trip";
        model.keyword = "trips";
        // The reply was requested for "trip" but the keyword is now "trips", so it is dropped
        // without reaching the screen.
        model.responseCallback.onApiSuccess(reply);
        assertNull(model.response);
        assertTrue(screen.calls.isEmpty());

        model.keyword = null;
        model.requestKeyword = null;
        // When both keywords are null, the result is also dropped, so null is never treated as a
        // match.
        model.responseCallback.onApiSuccess(reply);
        assertNull("two missing keywords are not the same keyword", model.response);

        model.keyword = "trip";
        model.requestKeyword = "trip";
        model.responseCallback.onApiSuccess(reply);
        assertSame(reply, model.response);
        // Only matching keywords store the reply and report api type 2 to the screen.
        assertEquals(List.of("updated:2"), screen.calls);
    }

    @Test
    public void friendsMatchByNameIgnoringCaseOrByKoreanInitialConsonants() {
        List<ProfileModel> friends = List.of(profile("Bob Lee"), profile("\uB098\uBE44"), profile("Ann"));
        // "LEE" matches "Bob Lee" in any case, while the other two names are left out.
        model.keyword = "LEE";
        model.filterProfiles(friends);
        assertEquals(1, model.profiles.size());
        assertEquals("Bob Lee", model.profiles.get(0).getDisplayName());

        model.profiles.clear();
        model.keyword = "\u3134\u3142"; // the initial consonants of the second name
        model.filterProfiles(friends);
        assertEquals(1, model.profiles.size());
        assertEquals("\uB098\uBE44", model.profiles.get(0).getDisplayName());

        model.profiles.clear();
        // An empty keyword adds no one, but the screen is still updated; this is the third update,
        // one for each filtering.
        model.keyword = "";
        model.filterProfiles(friends);
        assertTrue("an empty keyword adds nobody", model.profiles.isEmpty());
        assertEquals("each filtering still updates the screen", 3, screen.calls.size());
    }

    @Test
    public void onlyOneMoreArticlesPageLoadsAtATimeAndAFailureFreesTheNext() throws Exception {
        model.type = SearchResultType.ARTICLE;
        model.keyword = "trip";
        // The first call starts a page request; while it is pending, the second call returns false
        // and sends nothing.
        assertTrue(model.fetchMore());
        assertFalse("a second page request waits for the first", model.fetchMore());
        awaitReply();
        assertEquals(List.of("failed"), screen.calls);
        // The failure clears fetchingMore, so the next fetchMore can start a new request.
        assertFalse(model.fetchingMore);
        screen.calls.clear();
        assertTrue(model.fetchMore());
        awaitReply();
    }
}

/*
 * Storing settings happens as a side effect of Gson deserializing a configs answer into
 * AppConfigPreference. Each test feeds an answer through JsonHelper.gson and reads the values back
 * from the shared preference. The @Before clear keeps values from one test out of the next. The
 * tests check bounds and defaults for counts and sizes, that an answer without a checksum is
 * rejected, and how a bad hashtag effect is handled.
 */
package com.kakao.story.data.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.common.PreferenceKeys;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.HashtagEffectModel;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** App settings from the server: the configs answer, read as the app registers it, is stored and read back. */
@RunWith(ServerRunner.class)
public class AppConfigPreferenceTest {

    /**
     * The tests read from this shared instance, while each answer() call is a separate
     * deserialization. The stored values must therefore land where this instance reads them.
     */
    private final AppConfigPreference pref = AppConfigPreference.obtain();

    @Before
    public void fresh() {
        pref.clear();
    }

    /**
     * Wraps the given client fields with checksum "c1". The object Gson returns is thrown away,
     * because only what it stored matters.
     */
    private static void answer(String client) {
        JsonHelper.gson.fromJson("{\"checksum\":\"c1\",\"configs\":{\"client\":{" + client + "}}}",
                AppConfigPreference.class);
    }

    @Test
    public void aConfigsAnswerIsStoredAndReadBack() {
        // Counts and sizes arrive as strings, hashtag effects as a map of objects, and hosts as an
        // array.
        answer("\"photo_upload_max_count\":\"30\",\"gif_max_size\":\"2048\","
                + "\"hashtag_image_effect\":{\"trip\":{\"code\":999,\"video\":true}},"
                + "\"settings_login_required_hosts\":[\"a.example.invalid\",\"b.example.invalid\"]");

        assertEquals("c1", pref.getString("checksum", null));
        assertEquals(30, pref.getPhotoUploadMaxCount());
        assertEquals(2048, pref.getInt(PreferenceKeys.GIF_MAX_SIZE, -1));
        HashtagEffectModel trip = pref.getHashtagEffects().get("trip");
        assertEquals(999, trip.getCode());
        assertTrue("code 999 is a challenge", trip.is7lenge());
        assertFalse(trip.isAvailableMultiImage());
        assertEquals(Arrays.asList("a.example.invalid", "b.example.invalid"), pref.getLoginRequiredHosts());
    }

    @Test
    public void countsOutsideTheirBoundsFallBackButSizesAreTakenAsSent() {
        // A photo count of 100 is expected to fall back to 20, while with-friends 11 and a gif
        // size of 0 are stored unchanged.
        answer("\"photo_upload_max_count\":\"100\",\"with_friends_max_count\":\"11\",\"gif_max_size\":\"0\"");
        assertEquals("bounds are exclusive: 100 is out", 20, pref.getPhotoUploadMaxCount());
        assertEquals(11, pref.getInt(PreferenceKeys.WITH_FRIENDS_MAX_COUNT, -1));
        assertEquals(0, pref.getInt(PreferenceKeys.GIF_MAX_SIZE, -1));

        // Non-numeric strings fall back to their defaults: 20 for the photo count and 10240 for
        // the gif size.
        answer("\"photo_upload_max_count\":\"lots\",\"gif_max_size\":\"big\"");
        assertEquals(20, pref.getPhotoUploadMaxCount());
        assertEquals(10240, pref.getInt(PreferenceKeys.GIF_MAX_SIZE, -1));
    }

    @Test
    public void anAnswerWithoutChecksumIsRejectedBeforeAnythingIsStored() {
        answer("\"photo_upload_max_count\":\"30\"");
        // The second answer lacks a checksum and throws IllegalArgumentException. The earlier
        // count of 30 and checksum c1 must still be in place afterwards.
        assertThrows(IllegalArgumentException.class, () -> JsonHelper.gson.fromJson(
                "{\"configs\":{\"client\":{\"photo_upload_max_count\":\"40\"}}}", AppConfigPreference.class));
        assertEquals(30, pref.getPhotoUploadMaxCount());
        assertEquals("c1", pref.getString("checksum", null));
    }

    @Test
    public void aBrokenHashtagEffectDropsItselfAndTheEntriesAfterIt() {
        // Entry "b" has no code. "a" is kept, but "b" and the later "c" are both missing, which
        // gives a size of 1.
        answer("\"hashtag_image_effect\":{\"a\":{\"code\":1},\"b\":{\"video\":true},\"c\":{\"code\":3}}");
        Map<String, HashtagEffectModel> effects = pref.getHashtagEffects();
        assertEquals(1, effects.size());
        assertEquals(1, effects.get("a").getCode());
    }
}

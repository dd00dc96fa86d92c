/*
 * Checks how PermissionActivityRequest turns a post's permission, picked partial friends, tagged
 * friends, editor text and friends-only flag into the fields it sends. Each test builds the editor
 * text with typed and passes it, with the other choices, through request. typed puts a hashtag
 * span over the text and converts it with DecoratorModel.makeDecorators. request fixes the two
 * constructor arguments that no test varies. The UserSettingPreference singleton is cleared before
 * every test, so a share setting saved by one test cannot change another's friendsPublicFlag.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ActivityModel.Permission;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.widget.HashTagSpan;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing a post: what the user typed, tagged and chose becomes the fields of the post request. */
@RunWith(ServerRunner.class)
public class PostingRequestTest {

    /**
     * One instance is shared by all tests; it is also what a public post's friendsPublicFlag
     * follows.
     */
    private final UserSettingPreference settings = UserSettingPreference.getInstance();

    @Before
    public void freshSettings() {
        // aPublicPostTakesTheSavedShareSetting saves a setting here, so without this clear the
        // other tests' results would depend on test order.
        settings.clear();
    }

    /** The editor's text, with the hashtag span the editor puts over "#trip". */
    private static List<DecoratorModel> typed(String text, String tag) {
        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        if (tag != null) {
            // The span covers the first occurrence of tag, which must occur in text, or indexOf
            // gives -1. For "off on a #trip today" the span runs from 9 to 14, splitting the text
            // into three runs.
            int start = text.indexOf(tag);
            editable.setSpan(new HashTagSpan(RuntimeEnvironment.getApplication(), tag), start, start + tag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // makeDecorators reads the spans off the editable, so the spanned hashtag becomes its own
        // decorator between the plain runs.
        return DecoratorModel.makeDecorators(editable);
    }

    private static PermissionActivityRequest request(Permission permission, SelectedPartialFriends partial,
            List<WithTagModel> tags, List<DecoratorModel> text, boolean friendsOnly) {
        // The fifth and seventh constructor arguments are always null and false here.
        return new PermissionActivityRequest(permission, partial, tags, text, null, friendsOnly, false);
    }

    @Test
    public void thePostCarriesTheTextItsHashtagAndTheTaggedFriends() throws JSONException {
        // Ann comes from JSON in the server's form; only her id 5 reaches the request, as tagsJson
        // "[5]".
        WithTagModel ann = JsonHelper.fromJson("{\"id\":5,\"display_name\":\"Ann\"}", WithTagModel.class);
        PermissionActivityRequest post = request(Permission.FRIEND_ONLY, null, Collections.singletonList(ann),
                typed("off on a #trip today", "#trip"), false);

        assertEquals("F", post.permission);
        JSONArray decorators = new JSONArray(post.decoratorsJson);
        assertEquals(3, decorators.length());
        // The run before the hashtag keeps its trailing space, and the last run keeps its leading
        // one, so only the text's outer edges are trimmed.
        assertEquals("{\"type\":\"text\",\"text\":\"off on a \"}", decorators.getJSONObject(0).toString());
        assertEquals("hashtag", decorators.getJSONObject(1).getString("type"));
        assertEquals("#trip", decorators.getJSONObject(1).getString("text"));
        assertEquals(" today", decorators.getJSONObject(2).getString("text"));
        assertEquals("[5]", post.tagsJson);
        assertNull("no place chosen", post.locationJson);
        assertNull(post.partialFriendIds);
        assertEquals(Boolean.FALSE, post.friendsPublicFlag);
        assertNull("comments not asked for: unset, not false", post.allowComment);
    }

    @Test
    public void onlyAPartialPostNamesItsFriends() {
        SelectedPartialFriends picked = new SelectedPartialFriends(new ArrayList<>(Arrays.asList(
                new SmallProfilePair(7, "Bo", null, false), new SmallProfilePair(8, "Cy", null, false))));

        // Picked friends 7 and 8 become "[7,8]", the true friends-only flag passes through, and
        // friendsPublicFlag stays null.
        PermissionActivityRequest partial = request(Permission.PARTIAL, picked, null, typed("hi", null), true);
        assertEquals("[7,8]", partial.partialFriendIds);
        assertEquals(Boolean.TRUE, partial.friendsOnlyFlag);
        assertNull("no share setting for a partial post", partial.friendsPublicFlag);
        assertNull("no tags: unset, not []", partial.tagsJson);

        // For a public post the same picked friends and true flag are dropped, and an empty tag
        // list gives null rather than "[]".
        PermissionActivityRequest open = request(Permission.PUBLIC, picked, Collections.emptyList(), typed("hi", null), true);
        assertNull(open.partialFriendIds);
        assertNull(open.friendsOnlyFlag);
        assertNull(open.tagsJson);
    }

    @Test
    public void aPublicPostTakesTheSavedShareSetting() {
        // This is the key isAllowShareForPublic reads, as the next line confirms.
        settings.putBoolean("allow_share_for_permission_public", true);
        assertTrue(settings.isAllowShareForPublic());
        assertEquals(Boolean.TRUE, request(Permission.PUBLIC, null, null, typed("x", null), false).friendsPublicFlag);
        // A friends-only post still gets false while the public setting is true, so the flag
        // depends on the permission as well as the setting.
        assertEquals("the friends setting is its own", Boolean.FALSE,
                request(Permission.FRIEND_ONLY, null, null, typed("x", null), false).friendsPublicFlag);
    }

    @Test
    public void plainTextIsTrimmedAndBlankTextSendsNoDecorators() {
        // The leading spaces and the trailing space and newline are dropped, leaving one text
        // decorator "hello".
        assertEquals("[{\"type\":\"text\",\"text\":\"hello\"}]",
                request(Permission.ME, null, null, typed("  hello \n", null), false).decoratorsJson);
        // Text that is only whitespace trims to nothing, and decoratorsJson is then null, not an
        // empty array.
        assertNull(request(Permission.ME, null, null, typed(" \n ", null), false).decoratorsJson);
    }
}

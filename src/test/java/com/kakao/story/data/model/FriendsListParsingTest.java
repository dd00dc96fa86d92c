/*
 * Parses OtherFriendsListResponseModel and checks the list of shown friends and the set of
 * mutual-friend ids built from mutual_friend_profiles.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;

import com.kakao.story.data.api.JsonHelper;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Friends lists: another person's friends, with the friends we share, as the app registers the reply. */
@RunWith(ServerRunner.class)
public class FriendsListParsingTest {

    private static OtherFriendsListResponseModel read(String json) {
        return JsonHelper.fromJson(json, OtherFriendsListResponseModel.class);
    }

    @Test
    public void readsTheFriendsAndMarksTheOnesInCommon() {
        OtherFriendsListResponseModel friends = read("{\"status\":\"ok\","
                + "\"friend_profiles\":[{\"id\":3,\"display_name\":\"Bo\"},{\"id\":4,\"display_name\":\"Cy\"}],"
                + "\"mutual_friend_profiles\":[{\"id\":4,\"display_name\":\"Cy\"},{\"id\":9,\"display_name\":\"Di\"}]}");

        assertEquals("ok", friends.getStatusString());
        assertEquals(2, friends.getList().size());
        assertEquals("Bo", friends.getList().get(0).getDisplayName());
        // The common set holds the ids of all mutual profiles, 4 and 9, including 9, which is
        // absent from friend_profiles.
        assertEquals(new HashSet<>(Arrays.asList(4, 9)), friends.getCommonIdSet());
    }

    @Test
    public void withNoFriendsShownTheCommonOnesFillTheList() {
        // friend_profiles is empty, so the list is filled from the mutual profiles, giving one
        // entry with id 9.
        OtherFriendsListResponseModel friends = read("{\"friend_profiles\":[],"
                + "\"mutual_friend_profiles\":[{\"id\":9,\"display_name\":\"Di\"}]}");
        assertEquals(1, friends.getList().size());
        assertEquals(9, friends.getList().get(0).getId());
    }
}

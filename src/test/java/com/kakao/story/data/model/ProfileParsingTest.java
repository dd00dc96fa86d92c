/*
 * Parses a profile page into ProfileWithExtraModel and checks the profile, its relation, its
 * article list and its media sections. A second test parses a page with no sections or activities
 * and checks what is filled in for them.
 */
package com.kakao.story.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.AccountPreference;
import com.kakao.story.data.api.JsonHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Profiles and friends: a profile page with its relation, posts and media sections (replies carry "highlight"). */
@RunWith(ServerRunner.class)
public class ProfileParsingTest {

    @Test
    public void readsTheProfileItsRelationPostsAndSections() {
        // Sets the signed-in account to id 1 before parsing, so the page of profile id 3 belongs
        // to someone else. The isSelf assertion below relies on this.
        AccountPreference.Companion.getInstance().setAccount(JsonHelper.fromJson("{\"id\":1}", AccountModel.class));
        // The sections array mixes a known type with a count, an unknown "hologram" type and a
        // bare string "junk". Only the first survives, which is why the list size is 1.
        ProfileWithExtraModel page = JsonHelper.fromJson("{\"profile\":{\"id\":3,\"display_name\":\"Cy\","
                + "\"relation\":{\"friend\":\"f\",\"follow\":\"FE\"}},"
                + "\"activities\":[{\"id\":\"3_1\",\"actor\":{\"id\":3}}],"
                + "\"sections\":[{\"type\":\"videos\",\"count\":4},{\"type\":\"hologram\"},\"junk\"],\"highlight\":[]}",
                ProfileWithExtraModel.class);

        assertEquals("Cy", page.getProfile().getDisplayName());
        assertTrue("relation codes ignore case", page.getProfile().getRelation().isFriend());
        assertFalse(page.getProfile().getRelation().isSelf());
        assertEquals("3_1", page.getArticleList().get(0).getId());
        assertEquals(1, page.getSectionList().size());
        assertEquals(SectionModel.Type.VIDEO, page.getSectionList().get(0).getType());
        assertEquals(4, page.getSectionList().get(0).getMediaCount());
    }

    @Test
    public void aProfileWithoutSectionsShowsTheDefaultOnes() {
        // This page has no sections or activities key, and its relation comes from the
        // "relationship" field with code "R".
        ProfileWithExtraModel page = JsonHelper.fromJson("{\"profile\":{\"id\":4,\"relationship\":\"R\"},\"highlight\":[]}",
                ProfileWithExtraModel.class);
        assertEquals(Relation.RelationShip.SENT_REQUEST, page.getProfile().getRelation().getFriend());
        // A missing activities field gives an empty list, not null.
        assertTrue(page.getArticleList().isEmpty());
        assertEquals(SectionModel.getDefaultSectionModels(), page.getSectionList());
    }
}

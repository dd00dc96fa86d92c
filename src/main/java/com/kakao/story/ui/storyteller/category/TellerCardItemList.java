/*
 * Wraps each TellerCard from a storyteller response in a TellerCardItem whose card field can be
 * swapped, so the category screen can replace one card in place. For profile-type cards the item
 * constructor also reads the new-badge preference under the "story_teller" category, keyed by the
 * card's profile id.
 */
package com.kakao.story.ui.storyteller.category;

import app.widget.adapter.ContentList;

import app.prefs.NewBadgePreference;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerResponse;

import java.util.ArrayList;
import java.util.Iterator;

import app.prefs2.CachedPreferences;

public final class TellerCardItemList implements ContentList {
    public final ArrayList<TellerCardItem> cardItems = new ArrayList<>();

    /**
     * The raw list must hold only TellerCard elements, or the cast throws ClassCastException.
     * Order is kept, and an empty list leaves cardItems empty.
     */
    public TellerCardItemList(ArrayList list) {
        StoryTellerResponse.TellerCard tellerCard;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            tellerCard = (StoryTellerResponse.TellerCard) it.next();
            this.cardItems.add(new TellerCardItem(tellerCard));
        }
    }

    public static final class TellerCardItem {
        /**
         * Left non-final so that an updated card can replace this one without rebuilding the item.
         */
        public StoryTellerResponse.TellerCard card;

        public TellerCardItem(StoryTellerResponse.TellerCard tellerCard) {
            this.card = tellerCard;
            if (tellerCard.getType() == StoryTellerResponse.TellerCard.Type.profile) {
                int state = NewBadgePreference.STATE;
                NewBadgePreference preference = CachedPreferences.getInstance(NewBadgePreference.class);
                // With no cached preference instance, the item just holds its card.
                if (preference != null) {
                    // The category is assigned first because the guard below throws when it is
                    // null or empty.
                    preference.category = "story_teller";
                    ProfileModel profile = this.card.getProfile();
                    String profileId;
                    if (profile != null) {
                        profileId = Integer.valueOf(profile.getId()).toString();
                    } else {
                        profileId = null;
                    }
                    this.card.getLastActivityCreated();
                    String category = preference.category;
                    if (category == null || category.length() == 0) {
                        throw new IllegalArgumentException("category should be assigned!");
                    }
                    if (profileId != null) {
                        // The key joins category and id: profile id 42 gives "story_teller/42",
                        // with 0 as the default. Nothing is read when the card has no profile.
                        preference.getLong(preference.category + "/" + profileId, 0L);
                    }
                }
            }
        }
    }
}

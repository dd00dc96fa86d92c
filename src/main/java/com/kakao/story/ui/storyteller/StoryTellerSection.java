/*
 * Holds per-section state for the story-teller home screen as a list of SectionState entries, each
 * tied to one response item type and carrying that section's cards, activity rows, profiles,
 * categories, image, header and footer text, paging values and link. A nested table maps the five
 * listed item types to case numbers 1 to 5 for switch statements.
 */
package com.kakao.story.ui.storyteller;

import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;

import java.util.ArrayList;
import java.util.List;

import app.widget.adapter.ContentList;
import kotlin.collections.CollectionsKt;

public final class StoryTellerSection implements ContentList {
    public ArrayList<SectionState> itemList;

    public StoryTellerSection() {
        throw null;
    }

    /**
     * The argument is ignored and itemList is left null.
     */
    public StoryTellerSection(int i) {}

    public static final class SectionState {
        public final StoryTellerHomeResponse.Item.Type type;
        public List<StoryTellerHomeResponse.TellerCard> cards;
        public final ArrayList<com.kakao.story.data.model.ActivityModel> rows;
        public List<? extends ProfileModel> profiles;
        public final ArrayList<StoryTellerHomeResponse.Category> extras;
        public ImageMediaModel image;
        public String headerTitle;
        public String footerText;
        public int displayCount;
        public boolean hasMore;
        public int categoryId;
        public String schemeUrl;

        /**
         * cards and profiles start as Kotlin read-only empty lists and must be replaced rather
         * than added to; rows and extras start as new mutable lists and, being final, stay the
         * same list objects for the life of the state.
         */
        public SectionState(StoryTellerHomeResponse.Item.Type type) {
            this.type = type;
            cards = CollectionsKt.emptyList();
            rows = new ArrayList<>();
            profiles = CollectionsKt.emptyList();
            extras = new ArrayList<>();
        }
    }

    /**
     * Built once on first use: each listed type's ordinal slot gets its case number, any other
     * type reads 0, and a type absent at run time throws NoSuchFieldError, which is caught so its
     * slot stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$kakao$story$data$response$StoryTellerHomeResponse$Item$Type;

        static {
            int[] mapping = new int[StoryTellerHomeResponse.Item.Type.values().length];
            try {
                mapping[StoryTellerHomeResponse.Item.Type.today_storyteller.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[StoryTellerHomeResponse.Item.Type.today_activity.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[StoryTellerHomeResponse.Item.Type.category_storyteller.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[StoryTellerHomeResponse.Item.Type.category_group.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[StoryTellerHomeResponse.Item.Type.banner.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$kakao$story$data$response$StoryTellerHomeResponse$Item$Type = mapping;
        }
    }
}

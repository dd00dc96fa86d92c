/*
 * Models a story-teller page payload made of an optional banner, a list of teller cards and an
 * optional category group. Each TellerCard carries a non-null Type that is checked on construction
 * and on every set, plus profile, activity, image, link and title data. CategoryGroup reuses
 * StoryTellerHomeResponse.Category for its entries, so their isNew check reads the same user
 * setting as on the home screen. Lists are stored and returned by reference.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level fields all start null, so a response without a banner or category group leaves the
 * matching getter returning null.
 */
public final class StoryTellerResponse {

    private Banner banner;

    private List<TellerCard> cards;

    private CategoryGroup categoryGroup;

    public final Banner getBanner() {
        return this.banner;
    }

    public final List<TellerCard> getCards() {
        return this.cards;
    }

    public final CategoryGroup getCategoryGroup() {
        return this.categoryGroup;
    }

    public final void setBanner(Banner banner) {
        this.banner = banner;
    }

    public final void setCards(List<TellerCard> list) {
        this.cards = list;
    }

    public final void setCategoryGroup(CategoryGroup categoryGroup) {
        this.categoryGroup = categoryGroup;
    }


    /**
     * A card whose kind is given by type. Besides the plain title and subTitle, it can hold
     * title_decorator, a decorated form of the title kept as a separate list.
     */
    public final static class TellerCard {

        private Type type;

        private ProfileModel profile;

        private List<? extends ActivityModel> activities;

        private ImageMediaModel image;

        private String schemeUrl;

        private String title;

        private List<? extends DecoratorModel> title_decorator;

        private String subTitle;

        private String iid;

        /**
         * Both counters default to zero until set, so a card built without them reports 0 public
         * activities and a last-activity time of 0.
         */
        private int publicActivityCount;
        private long lastActivityCreated;

        /**
         * Throws at once on a null type, which keeps getType from ever returning null.
         */
        public TellerCard(Type type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
        }

        public final List<ActivityModel> getActivities() {
            return (List<ActivityModel>) this.activities;
        }

        public final String getIid() {
            return this.iid;
        }

        public final ImageMediaModel getImage() {
            return this.image;
        }

        public final ProfileModel getProfile() {
            return this.profile;
        }

        public final String getSchemeUrl() {
            return this.schemeUrl;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * The cast changes only the static element type of the wildcard list; the same list is
         * returned.
         */
        public final List<DecoratorModel> getTitle_decorator() {
            return (List<DecoratorModel>) this.title_decorator;
        }

        public final Type getType() {
            return this.type;
        }

        public final void setActivities(List<? extends ActivityModel> list) {
            this.activities = list;
        }

        public final void setIid(String iid) {
            this.iid = iid;
        }

        public final void setImage(ImageMediaModel imageMediaModel) {
            this.image = imageMediaModel;
        }

        public final void setProfile(ProfileModel profileModel) {
            this.profile = profileModel;
        }

        public final void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setTitle_decorator(List<? extends DecoratorModel> list) {
            this.title_decorator = list;
        }

        /**
         * Uses the same null check as the constructor.
         */
        public final void setType(Type type) {
            Intrinsics.checkNotNullParameter(type, "<set-?>");
            this.type = type;
        }

        public final String getSubTitle() {
            return this.subTitle;
        }

        public final void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public final int getPublicActivityCount() {
            return this.publicActivityCount;
        }

        public final long getLastActivityCreated() {
            return this.lastActivityCreated;
        }

        public final void setPublicActivityCount(int publicActivityCount) {
            this.publicActivityCount = publicActivityCount;
        }

        public final void setLastActivityCreated(long lastActivityCreated) {
            this.lastActivityCreated = lastActivityCreated;
        }


        /**
         * The three card kinds; CategoryGroup also uses this enum for its own type field.
         * getEntries returns a list built once at class load from values().
         */
        public enum Type {
            banner,
            profile,
            category_group;

            public static EnumEntries<Type> getEntries() {
                return $ENTRIES;
            }

            private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());
        }
    }

    /**
     * Groups categories under a title. Unlike TellerCard, its type has no null check and stays
     * null until setType is called. Its categories are the home-response Category objects, whose
     * isNew reads user settings.
     */
    public static final class CategoryGroup {

        private String title;

        private List<StoryTellerHomeResponse.Category> categories;

        private TellerCard.Type type;

        public final List<StoryTellerHomeResponse.Category> getCategories() {
            return this.categories;
        }

        public final String getTitle() {
            return this.title;
        }

        public final TellerCard.Type getType() {
            return this.type;
        }

        public final void setCategories(List<StoryTellerHomeResponse.Category> list) {
            this.categories = list;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setType(TellerCard.Type type) {
            this.type = type;
        }
    }

    /**
     * A banner is only an image plus a link; both stay null until set.
     */
    public final static class Banner {

        private ImageMediaModel image;

        private String schemeUrl;

        public final ImageMediaModel getImage() {
            return this.image;
        }

        public final String getSchemeUrl() {
            return this.schemeUrl;
        }

        public final void setImage(ImageMediaModel imageMediaModel) {
            this.image = imageMediaModel;
        }

        public final void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }
    }
}

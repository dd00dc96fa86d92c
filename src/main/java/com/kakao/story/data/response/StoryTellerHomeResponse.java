/*
 * Models the story-teller home payload as a list of Item rows. Each row is tagged with a non-null
 * Type from a fixed set and carries whichever profiles, cards, activities, image, link, title or
 * categories were set on it. TellerCard and Category are nested payloads that an Item holds in its
 * lists. Getters hand back the stored list references without copying, so changes made through
 * them reach the response. Category.isNew is the only member that reads outside state: it compares
 * a category's activation time with a value kept in user settings under the category id.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoryTellerHomeResponse {

    private List<Item> list;

    public final List<Item> getList() {
        return this.list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }


    /**
     * One row of the home list. Its type is required and null-checked, while every other field
     * stays null (or 0 for categoryId) until its setter is called.
     */
    public static final class Item {

        private Type type;

        private List<? extends ProfileModel> profiles;

        private List<TellerCard> cards;

        private List<? extends ActivityModel> activities;

        private ImageMediaModel image;

        private String schemeUrl;

        private String title;

        private List<Category> categories;

        private int categoryId;

        /**
         * Kotlin's null check throws at once on a null type, so an Item can never be built without
         * one.
         */
        public Item(Type type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
        }

        /**
         * The cast only widens the static element type from the wildcard; the same list object is
         * returned, not a copy.
         */
        public final List<ProfileModel> getProfiles() {
            return (List<ProfileModel>) this.profiles;
        }

        public final List<TellerCard> getCards() {
            return this.cards;
        }

        public final List<ActivityModel> getActivities() {
            return (List<ActivityModel>) this.activities;
        }

        public final ImageMediaModel getImage() {
            return this.image;
        }

        public final String getSchemeUrl() {
            return this.schemeUrl;
        }

        public final String getTitle() {
            return this.title;
        }

        public final List<Category> getCategories() {
            return this.categories;
        }

        public final int getCategoryId() {
            return this.categoryId;
        }

        public final Type getType() {
            return this.type;
        }

        public final void setProfiles(List<? extends ProfileModel> list) {
            this.profiles = list;
        }

        public final void setCards(List<TellerCard> list) {
            this.cards = list;
        }

        public final void setActivities(List<? extends ActivityModel> list) {
            this.activities = list;
        }

        public final void setImage(ImageMediaModel imageMediaModel) {
            this.image = imageMediaModel;
        }

        public final void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setCategories(List<Category> list) {
            this.categories = list;
        }

        public final void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Same null check as the constructor, so type stays non-null for the life of the Item.
         */
        public final void setType(Type type) {
            Intrinsics.checkNotNullParameter(type, "<set-?>");
            this.type = type;
        }


        public enum Type {
            header,
            category_group,
            today_storyteller,
            today_activity,
            category_storyteller,
            banner;

            /**
             * Returns the shared entry list, built once at class load from values() in declaration
             * order.
             */
            public static EnumEntries<Type> getEntries() {
                return $ENTRIES;
            }

            private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());
        }
    }

    /**
     * A card inside an Item's cards list. Unlike Item it has no type and no constructor, so all of
     * its fields start null.
     */
    public final static class TellerCard {

        private String iid;

        private ImageMediaModel image;

        private ProfileModel profile;

        private List<? extends ActivityModel> activities;

        private String title;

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

        public final String getTitle() {
            return this.title;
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

        public final void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A category entry that pairs an id and display name with the time it was activated; the id
     * doubles as the settings key read by isNew.
     */
    public static final class Category {

        private String id;

        private String name;
        private long activatedAt;

        public final long getActivatedAt() {
            return this.activatedAt;
        }

        public final String getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Looks up the long stored under this category's id, using -1 when none is stored, and
         * reports new when activatedAt is strictly greater. For example, a stored 1000 with
         * activatedAt 1500 gives true, and equal values give false. With nothing stored, any
         * activatedAt of 0 or more gives true. The stored value and activatedAt must use the same
         * unit for the comparison to hold.
         */
        public final boolean isNew() {
            UserSettingPreference userSettingPreference = UserSettingPreference.getInstance2();
            long nOpenedAt = userSettingPreference.getLong(this.id, -1);
            return this.activatedAt > nOpenedAt;
        }

        public final void setActivatedAt(long activatedAt) {
            this.activatedAt = activatedAt;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }
}

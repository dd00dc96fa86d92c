/*
 * Holds the state of one channel category page: the selected category id, the channel items shown,
 * the category list for the tabs, their ids and a nextSince string. It is a mutable value type,
 * and equals and hashCode compare all five fields, with nulls included.
 * ChannelCategoryAdapter.setData reads it positionally through component1 and component2. The
 * no-argument constructor leaves the id at 0 and every other field null. Setters change fields in
 * place, so a model used as a hash key must not be changed while it is in the map.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.PlusDisplayCategoryModel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.widget.adapter.ContentList;

public final class ChannelCategoriesViewModel implements ContentList {
    private int selectedCategoryId;
    private List<ChannelItem> data;
    private List<PlusDisplayCategoryModel> categories;
    private List<Integer> categoryIds;
    private String nextSince;

    public ChannelCategoriesViewModel(int selectedCategoryId, List<ChannelItem> data, List<PlusDisplayCategoryModel> categories, List<Integer> categoryIds, String nextSince) {
        this.selectedCategoryId = selectedCategoryId;
        this.data = data;
        this.categories = categories;
        this.categoryIds = categoryIds;
        this.nextSince = nextSince;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public ChannelCategoriesViewModel(int selectedCategoryId, List data, List categories, List categoryIds, String nextSince, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 selects selectedCategoryId, 2 data, 4 categories, 8 categoryIds and 16 nextSince.
        // For example, mask 5 resets the id to 0 and categories to null and keeps the other three
        // arguments.
        this((defaultsMask & 1) != 0 ? 0 : selectedCategoryId, (defaultsMask & 2) != 0 ? null : data, (defaultsMask & 4) != 0 ? null : categories, (defaultsMask & 8) != 0 ? null : categoryIds, (defaultsMask & 16) != 0 ? null : nextSince);
    }

    /**
     * Returns the same value as getSelectedCategoryId; ChannelCategoryAdapter.setData reads the id
     * through this.
     */
    public final int component1() {
        return this.selectedCategoryId;
    }

    public final int getSelectedCategoryId() {
        return this.selectedCategoryId;
    }

    /**
     * Same list as getData, read by ChannelCategoryAdapter.setData.
     */
    public final List<ChannelItem> component2() {
        return this.data;
    }

    public final List<PlusDisplayCategoryModel> getCategories() {
        return this.categories;
    }

    public final List<ChannelItem> getData() {
        return this.data;
    }

    public final List<Integer> getCategoryIds() {
        return this.categoryIds;
    }

    public final String getNextSince() {
        return this.nextSince;
    }

    public final void setSelectedCategoryId(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public final void setData(List<ChannelItem> data) {
        this.data = data;
    }

    public final void setCategories(List<PlusDisplayCategoryModel> categories) {
        this.categories = categories;
    }

    public final void setCategoryIds(List<Integer> categoryIds) {
    this.categoryIds = categoryIds;}

    public final void setNextSince(String nextSince) {
    this.nextSince = nextSince;}

    /**
     * Folds fields in declaration order with multiplier 31, a null field adding 0. For example, id
     * 3 with everything else null gives ((((3*31)*31)*31)*31) = 2770563.
     */
    public int hashCode() {
        int hashCode = Integer.hashCode(this.selectedCategoryId) * 31;
        List<ChannelItem> data = this.data;
        int hashCode2 = (hashCode + (data != null ? data.hashCode() : 0)) * 31;
        List<PlusDisplayCategoryModel> categories = this.categories;
        int hashCode3 = (hashCode2 + (categories != null ? categories.hashCode() : 0)) * 31;
        List<Integer> categoryIds = this.categoryIds;
        int hashCode4 = (hashCode3 + (categoryIds != null ? categoryIds.hashCode() : 0)) * 31;
        String nextSince = this.nextSince;
        return hashCode4 + (nextSince != null ? nextSince.hashCode() : 0);
    }

    /**
     * Intrinsics.areEqual counts two nulls as equal and otherwise uses the field's own equals, so
     * list fields compare by their List equality.
     */
    public boolean equals(Object other) {
        boolean isEqual = false;
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelCategoriesViewModel)) {
            return false;
        }
        ChannelCategoriesViewModel channelCategoriesViewModel = (ChannelCategoriesViewModel) other;
        if (this.selectedCategoryId == channelCategoriesViewModel.selectedCategoryId && Intrinsics.areEqual(this.data, channelCategoriesViewModel.data) && Intrinsics.areEqual(this.categories, channelCategoriesViewModel.categories) && Intrinsics.areEqual(this.categoryIds, channelCategoriesViewModel.categoryIds) && Intrinsics.areEqual(this.nextSince, channelCategoriesViewModel.nextSince)) {
            isEqual = true;
        }
        return isEqual;
    }

    public String toString() {
        return "ChannelCategoriesViewModel(selectedCategoryId=" + this.selectedCategoryId + ", data=" + this.data + ", categories=" + this.categories + ", categoryIds=" + this.categoryIds + ", nextSince=" + this.nextSince + ')';
    }

    /**
     * Mask 31 sets all five bits, so every passed argument is ignored and each field takes its
     * default.
     */
    public ChannelCategoriesViewModel() {
        this(0, null, null, null, null, 31, null);
    }
}

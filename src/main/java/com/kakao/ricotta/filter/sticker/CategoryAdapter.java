/*
 * Maps list positions to categories, with the recent category fixed at position 0 and each sticker
 * category shifted one place after it, so positions run from 0 to the list size. Lookups by
 * position and by string id use the same offset, and an unknown id resolves to the recent slot.
 */
package com.kakao.ricotta.filter.sticker;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter {

    public static final Companion Companion = new Companion(null);
    public static final int POS_RECENT = 0;

    private final RecentCategory recentCategory;
    private final List<StickerCategory> stickerCategoryList;

    public CategoryAdapter(RecentCategory recentCategory, List<StickerCategory> stickerCategoryList) {
        Intrinsics.checkNotNullParameter(recentCategory, "recentCategory");
        Intrinsics.checkNotNullParameter(stickerCategoryList, "stickerCategoryList");
        this.recentCategory = recentCategory;
        this.stickerCategoryList = stickerCategoryList;
    }

    public final Category getItem(int position) {
        if (position == POS_RECENT) {
            return recentCategory;
        }

        // Position n maps to list index n - 1, so a position above the list size or below zero
        // makes the list throw.
        return stickerCategoryList.get(position - 1);
    }

    public final int getItemCount() {
        return stickerCategoryList.size() + 1;
    }

    public final int getItemIndex(String id) {
        Intrinsics.checkNotNullParameter(id, "id");

        int index = 0;
        if (Intrinsics.areEqual(id, recentCategory.getId())) {
            return index;
        } else {
            for (StickerCategory category : stickerCategoryList) {

                // With ids [a, b], looking up b returns 1 + 1 = 2.
                if (Intrinsics.areEqual(category.getId(), id)) return index + 1;
                index++;
            }

            // not found: falls back to the recent position
            index = -1;
        }

        return index + 1;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

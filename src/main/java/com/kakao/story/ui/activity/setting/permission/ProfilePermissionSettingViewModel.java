/*
 * Holds the ordered rows of the profile permission screen. Each ListItem carries a display value,
 * a permission, a layout type and a tag. Its constructors build title rows, layout-only rows such
 * as the footer, and gender rows with localized text. equals and hashCode compare all four fields,
 * so two items are equal only when the value, permission, layout type and tag all match.
 */
package com.kakao.story.ui.activity.setting.permission;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.response.GenderType;
import com.kakao.story.data.response.PermissionType;

import app.widget.adapter.ContentList;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePermissionSettingViewModel implements ContentList {
    /**
     * The list order is the display order. getItemList returns this list itself, so the
     * presenter's add calls fill it in place.
     */
    private List<ListItem> itemList = new ArrayList<>();

    public static final class ListItem {
        private LayoutType layoutType;
        private PermissionType permission;
        /**
         * Gender rows store their GenderType here. Other rows leave it null.
         */
        private Object tag;
        private String value;

        public ListItem() {
            // Mask 15 sets all four bits, giving value null, permission All, layoutType null and
            // tag null.
            this(null, null, null, null, 15, null);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListItem)) {
                return false;
            }
            ListItem listItem = (ListItem) other;
            return Intrinsics.areEqual(this.value, listItem.value) && this.permission == listItem.permission && this.layoutType == listItem.layoutType && Intrinsics.areEqual(this.tag, listItem.tag);
        }

        public final LayoutType getLayoutType() {
            return this.layoutType;
        }

        public final PermissionType getPermission() {
            return this.permission;
        }

        public final String getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            String str = this.value;
            // Combines the four fields with the multiplier 31 in the order value, permission,
            // layoutType, tag. Null value, layoutType or tag counts as 0.
            int hashCode = (this.permission.hashCode() + ((str == null ? 0 : str.hashCode()) * 31)) * 31;
            LayoutType layoutType = this.layoutType;
            int hashCode2 = (hashCode + (layoutType == null ? 0 : layoutType.hashCode())) * 31;
            Object obj = this.tag;
            return hashCode2 + (obj != null ? obj.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "ListItem(value=" + this.value + ", permission=" + this.permission + ", layoutType=" + this.layoutType + ", tag=" + this.tag + ")";
        }

        public ListItem(String str, PermissionType permission, LayoutType layoutType, Object obj) {
            this.value = str;
            this.permission = permission;
            this.layoutType = layoutType;
            this.tag = obj;
        }

        // Bits of mask mark arguments to replace with their defaults
        public ListItem(String str, PermissionType permissionType, LayoutType layoutType, Object obj, int mask, DefaultConstructorMarker marker) {
            // For example, the presenter's mask 8 nulls only the tag. Mask 15 also turns a null
            // permission into All.
            this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? PermissionType.All : permissionType, (mask & 4) != 0 ? null : layoutType, (mask & 8) != 0 ? null : obj);
        }

        /**
         * Used for rows identified only by layout, such as the footer, which has a null value and
         * permission All.
         */
        public ListItem(LayoutType type) {
            this(null, null, null, null, 15, null);
            this.layoutType = type;
        }

        public ListItem(String title) {
            this(null, null, null, null, 15, null);
            this.value = title;
            this.layoutType = LayoutType.TITLE;
        }

        public ListItem(GenderType type, PermissionType permission) {
            this(null, null, null, null, 15, null);
            String string;
            // Only Female gets the female string. Every other type gets the male string.
            if (type == GenderType.Female) {
                String tagPrefix = GlobalApplication.tagPrefix;
                string = GlobalApplication.AppContextHolder.getInstance().getString(R.string.female);
            } else {
                String tagPrefix = GlobalApplication.tagPrefix;
                string = GlobalApplication.AppContextHolder.getInstance().getString(R.string.male);
            }
            this.value = string;
            this.permission = permission;
            this.layoutType = LayoutType.item_gender;
            // The tag keeps the GenderType itself, not only its localized text.
            this.tag = type;
        }

        /**
         * The adapter maps TITLE to the title row, footer to the footer row, and the two item
         * types to the setting row.
         */
        public enum LayoutType {
            TITLE,
            item_gender,
            item_birth,
            footer
        }
    }

    /**
     * Returns the live list, not a copy, so changes through it change this view model.
     */
    public final List<ListItem> getItemList() {
        return this.itemList;
    }
}

/*
 * Mutable description of one push-setting row: its texts, checked state, layout id used as view
 * type, push category, key and a selection value. Every constructor funnels through
 * PushSettingItem(int), which sets neutral defaults, and the longer constructors then overwrite
 * fields, so any field they do not take keeps its default. PushType ties each category to a
 * parameter key, which the presenter reads when logging a click. equals, hashCode and toString
 * cover all nine fields, so two items are equal exactly when every field matches.
 */
package com.kakao.story.ui.setting.push;

import com.kakao.story.R;

import app.util.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PushSettingItem {
    /**
     * Optional bottom line; rows hide it when null.
     */
    public String desc;
    public String detailDesc;
    /**
     * Flipped in place by PushSettingPresenter for PUSH items; because equals and hashCode read
     * it, an item's hash changes when it is toggled.
     */
    public boolean isCheck;
    public String key;
    public PushType pushType;
    public int selection;
    public String subTitle;
    public String title;
    /**
     * Layout resource id the adapter switches on; -1 by default, which the adapter routes to its
     * generic row.
     */
    public int viewType;

    public enum PushType {
        HEADER(""),
        PUSH("entire_allow_flag"),
        MODE("push_notification_alert"),
        TIME("push_notification_time"),
        TIME_CHECK("push_notification_time_check"),
        EMOTION("push_notification_feeling_active"),
        COMMENT("push_notification_comment_active"),
        COMMENT_LIKE("push_notification_comment_like_active"),
        SHARE("push_notification_share_active"),
        REQUEST_FRIENDS("push_notification_invite_friend_active"),
        FOLLOW_NEWS("push_notification_following_active"),
        MESSAGE("push_notification_message_active"),
        CONCERN_FRIENDS("push_notification_favorite_user_active"),
        BIRTHDAY_FRIENDS("push_notification_birthday_active"),
        RECOMMEND_CONTENTS("push_notification_suggest_active");

        /**
         * Settable through setParamKey; each enum constant is one shared instance, so a change
         * applies everywhere that constant is used for the rest of the process.
         */
        private String paramKey;

        private PushType(String paramKey) {
            this.paramKey = paramKey;
        }

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.paramKey = str;
        }
    }

    public PushSettingItem() {
        this(0);
    }

    /**
     * Detail-row constructor: fixes viewType to R.layout.alert_setting_adapter_item, which the
     * adapter renders with its default ItemViewHolder, and leaves desc null.
     */
    public PushSettingItem(
            String str,
            String subTitle,
            PushType pushType,
            String key,
            int i,
            boolean isCheck,
            String detailDesc
    ) {
        this(str, subTitle, R.layout.alert_setting_adapter_item, pushType, key, i, isCheck);
        // Runs after delegation, so a null pushType still throws here even though the
        // seven-argument constructor would have mapped it to HEADER.
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        this.detailDesc = detailDesc;
    }

    public PushSettingItem(String str, String desc, int viewType, PushType pushType, String key, boolean isCheck) {
        // Passes no subTitle and selection -1, then sets desc, which the seven-argument
        // constructor does not take.
        this(str, null, viewType, pushType, key, -1, isCheck);
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        this.desc = desc;
    }

    public PushSettingItem(String str, String subTitle, int i, PushType pushType, String key, int i2,
                           boolean isCheck) {
        // Defaults run first so that desc and detailDesc, which this constructor does not set,
        // start out null.
        this(0);
        this.title = str;
        this.subTitle = subTitle;
        this.viewType = i;
        // A null pushType becomes HEADER, which PushSettingPresenter.onItemClicked treats as a
        // click that does nothing.
        if (pushType == null) {
            pushType = PushType.HEADER;
        }
        this.pushType = pushType;
        this.key = key;
        this.selection = i2;
        this.isCheck = isCheck;
    }

    /**
     * Sets every field to a neutral default regardless of i: no texts, unchecked, viewType -1,
     * selection 0, null key and HEADER.
     */
    public PushSettingItem(int i) {
        PushType pushType = PushType.HEADER;
        Intrinsics.checkNotNullParameter(pushType, "pushType");
        this.title = null;
        this.subTitle = null;
        this.desc = null;
        this.detailDesc = null;
        this.isCheck = false;
        this.viewType = -1;
        this.key = null;
        this.selection = 0;
        this.pushType = pushType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushSettingItem)) {
            return false;
        }
        PushSettingItem pushSettingItem = (PushSettingItem) obj;
        return Intrinsics.areEqual(this.title, pushSettingItem.title) && Intrinsics.areEqual(this.subTitle, pushSettingItem.subTitle)
                && Intrinsics.areEqual(this.desc, pushSettingItem.desc)
                && Intrinsics.areEqual(this.detailDesc, pushSettingItem.detailDesc)
                && this.isCheck == pushSettingItem.isCheck 
                && this.viewType == pushSettingItem.viewType
                && Intrinsics.areEqual(this.key, pushSettingItem.key) 
                && this.selection == pushSettingItem.selection
                && this.pushType == pushSettingItem.pushType;
    }

    public int hashCode() {
        String str = this.title;
        int hashCode = 0;
        int i = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.subTitle;
        int iHashCode = (i + (str2 == null ? 0 : str2.hashCode())) * 31;

        String str3 = this.desc;
        iHashCode = (iHashCode + (str3 == null ? 0 : str3.hashCode())) * 31;

        String str4 = this.detailDesc;
        iHashCode = (iHashCode + (str4 == null ? 0 : str4.hashCode())) * 31;
        // Fields are folded in with multiplier 31 in the same order equals compares them, keeping
        // equal items at equal hashes; a null string counts as 0.
        iHashCode = CommonUtilsKt.hashCombineBoolean(this.isCheck, iHashCode, 31);
        iHashCode = CommonUtilsKt.hashCombine(this.viewType, iHashCode, 31);
        String str5 = this.key;
        if (str5 != null) {
            hashCode = str5.hashCode();
        }
        iHashCode = (iHashCode + hashCode) * 31;
        return this.pushType.hashCode() + CommonUtilsKt.hashCombine(this.selection, iHashCode, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("PushAlertSettingViewModel(title=");
        sb.append(this.title);
        sb.append(", subTitle=");
        sb.append(this.subTitle);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", detailDesc=");
        sb.append(this.detailDesc);
        sb.append(", isCheck=");
        sb.append(this.isCheck);
        sb.append(", viewType=");
        sb.append(this.viewType);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(", selection=");
        sb.append(this.selection);
        sb.append(", pushType=");
        sb.append(this.pushType);
        sb.append(')');
        return sb.toString();
    }
}

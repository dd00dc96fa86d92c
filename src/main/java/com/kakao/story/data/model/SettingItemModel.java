package com.kakao.story.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of a settings list: either a section header (groupTitle) or an item with a title, an
 * optional summary, extra info text, badge and check state. Screens build rows with the no-arg
 * form and fill them through the setters; the id tells them which row was clicked.
 */
public final class SettingItemModel {

    public enum SettingItemType {
        Text,
        CheckBox
    }

    /** The list adapters use the ordinal as the view type. */
    public enum ViewHolderType {
        ITEM,
        SECTION
    }

    public static final Companion Companion = new Companion();

    private int id;
    private SettingItemType type;
    private String name;
    private boolean checked;
    private String summary;
    private String extraInfo;
    private boolean needShowExtraIcon;
    private boolean select;
    private String badgeMessage;
    private String groupTitle;
    private ViewHolderType viewHolderType;
    private String url;

    public SettingItemModel(int id, SettingItemType type, String name, boolean checked, String summary,
                            String extraInfo, boolean needShowExtraIcon, boolean select, String badgeMessage,
                            String groupTitle, ViewHolderType viewHolderType, String url) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.checked = checked;
        this.summary = summary;
        this.extraInfo = extraInfo;
        this.needShowExtraIcon = needShowExtraIcon;
        this.select = select;
        this.badgeMessage = badgeMessage;
        this.groupTitle = groupTitle;
        this.viewHolderType = viewHolderType;
        this.url = url;
    }

    /**
     * Bit i of mask set means parameter i takes its default: 0, Text, null, false, null, null,
     * false, false, null, null, ITEM, null (url).
     */
    public SettingItemModel(int id, SettingItemType type, String name, boolean checked, String summary,
                            String extraInfo, boolean needShowExtraIcon, boolean select, String badgeMessage,
                            String groupTitle, ViewHolderType viewHolderType, String url, int mask,
                            DefaultConstructorMarker marker) {
        this((mask & 0x1) != 0 ? 0 : id,
                (mask & 0x2) != 0 ? SettingItemType.Text : type,
                (mask & 0x4) != 0 ? null : name,
                (mask & 0x8) != 0 ? false : checked,
                (mask & 0x10) != 0 ? null : summary,
                (mask & 0x20) != 0 ? null : extraInfo,
                (mask & 0x40) != 0 ? false : needShowExtraIcon,
                (mask & 0x80) != 0 ? false : select,
                (mask & 0x100) != 0 ? null : badgeMessage,
                (mask & 0x200) != 0 ? null : groupTitle,
                (mask & 0x400) != 0 ? ViewHolderType.ITEM : viewHolderType,
                (mask & 0x800) != 0 ? null : url);
    }

    public SettingItemModel() {
        this(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SettingItemType getType() {
        return type;
    }

    public void setType(SettingItemType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isNeedShowExtraIcon() {
        return needShowExtraIcon;
    }

    /** Shows the arrow icon at the end of the row. */
    public void showExtraIcon() {
        this.needShowExtraIcon = true;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBadgeMessage() {
        return badgeMessage;
    }

    public void setBadgeMessage(String badgeMessage) {
        this.badgeMessage = badgeMessage;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    /** The web page the row opens, or null. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ViewHolderType getViewHolderType() {
        return viewHolderType;
    }

    public static final class Companion {
        private Companion() {
        }

        /** A section header row showing title. */
        public SettingItemModel createSection(String title) {
            SettingItemModel model = new SettingItemModel();
            model.groupTitle = title;
            model.viewHolderType = ViewHolderType.SECTION;
            return model;
        }
    }
}

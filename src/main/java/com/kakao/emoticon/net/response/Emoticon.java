package com.kakao.emoticon.net.response;

/**
 * One emoticon set the user owns: its item id, title, editor, expiry and the version and sub type
 * that its resources are fetched with. The short accessors are the names the emoticon screens
 * call: c() the id, j() the title, a() the editor, b() the expiry in seconds, n()/p() whether the
 * set was added.
 */
public final class Emoticon {
    private final String id;
    private final String title;
    private final String editorName;
    /** Seconds since the epoch; 0 or less means the set does not expire. */
    private final long expiredAt;
    private final int version;
    private final ItemSubType itemSubType;
    private boolean added;
    /** Whether the set shows on the keyboard's tab strip, and where. */
    private boolean onTab = true;
    private int tabIndex;
    /** How many emoticons the set holds; resources are numbered from 1. */
    private int resourceCount;

    public Emoticon(String id, String title, String editorName, long expiredAt, int version,
                    ItemSubType itemSubType) {
        this.id = id;
        this.title = title;
        this.editorName = editorName;
        this.expiredAt = expiredAt;
        this.version = version;
        this.itemSubType = itemSubType;
    }

    public String getId() {
        return id;
    }

    public String getEmoticonId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public ItemSubType getItemSubType() {
        return itemSubType;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public boolean isOnTab() {
        return onTab;
    }

    public void setOnTab(boolean onTab) {
        this.onTab = onTab;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** The editor's name. */
    public String a() {
        return editorName;
    }

    /** The expiry time in seconds. */
    public long b() {
        return expiredAt;
    }

    /** The item id. */
    public String c() {
        return id;
    }

    /** The title. */
    public String j() {
        return title;
    }

    /** Whether the set has been added to the keyboard. */
    public boolean n() {
        return added;
    }

    public void p(boolean added) {
        this.added = added;
    }
}

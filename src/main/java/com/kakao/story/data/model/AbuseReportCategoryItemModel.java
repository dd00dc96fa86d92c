/*
 * Holds one selectable category item with an id, a text and a description. Selecting or
 * unselecting flips a flag and notifies any listeners registered through BaseModel, while equality
 * and hashing depend on the id alone.
 */
package com.kakao.story.data.model;

public final class AbuseReportCategoryItemModel extends BaseModel {
    private boolean isSelected;
    private long id;
    private String text;
    private String description;

    public AbuseReportCategoryItemModel(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public AbuseReportCategoryItemModel() {
        // The no-argument form uses an id of -1 and null text, so the item stays unidentified
        // until setId is called.
        this(-1, null);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AbuseReportCategoryItemModel)) {
            return false;
        }
        // Items with the same id count as equal even when text, description or selection differ,
        // so a list or set lookup finds an item by id alone.
        return ((AbuseReportCategoryItemModel)o).id == this.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same result as
        // Long.hashCode, which keeps it consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public final String getText() {
        return text;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isSelected() { return isSelected; }
    public final void select() { selectItem(true); }
    public final void unselect() { selectItem(false); }

    private void selectItem(boolean selected) {
        isSelected = selected;
        // Notifies every live listener with the empty parameter, so selection changes reach
        // observers without the caller calling update itself.
        update();
    }

    public final long getId() { return id; }

    public static final int MINIMUM_COMMENT_SIZE = 2;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

}

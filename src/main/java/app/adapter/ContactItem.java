/*
 * A contact entry for an indexed, sorted list: items order by numeric group and then by
 * locale-aware name collation, and each item offers a one-character index title. Equality and
 * hashing use the same two fields, group and name, so equal items also hash alike.
 */
package app.adapter;

import android.text.TextUtils;

import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.util.HangulUtils;

import kotlin.jvm.internal.Intrinsics;

import java.text.Collator;

public final class ContactItem implements Comparable, SideIndexer.Indexable {
    public boolean enabled;
    public boolean favorite;
    public int group;
    public String name;
    public boolean selected;
    public String sortKey;

    /**
     * This constructor starts the item as enabled and selected; the no-argument constructor leaves
     * both false and every reference field null.
     */
    public ContactItem(int group, String name, String sortKey, boolean favorite) {
        this.enabled = true;
        this.selected = true;
        this.group = group;
        this.name = name;
        this.sortKey = sortKey;
        this.favorite = favorite;
    }

    public ContactItem() {
    }

    @Override
    public final String getTitle() {
        String title = this.sortKey;
        if (TextUtils.isEmpty(title)) {
            // With an empty or null sortKey the title falls back to the name's first character, so
            // a null name throws, and an empty name makes substring throw
            // StringIndexOutOfBoundsException.
            title = this.name.substring(0, 1);
            Intrinsics.checkNotNullExpressionValue(title, "substring(...)");
        }
        return title;
    }

    @Override
    public final int compareTo(Object obj) {
        ContactItem other = (ContactItem) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        int group = this.group;
        int otherGroup = other.group;
        // The group difference decides first; for example group 1 against group 10 gives -9, so
        // group 1 sorts earlier. Equal groups fall back to a Collator for the default locale.
        return group != otherGroup ? group - otherGroup : Collator.getInstance().compare(this.name, other.name);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactItem)) {
            return false;
        }
        ContactItem other = (ContactItem) obj;
        if (this.group == 10) {
            HangulUtils.getCharCategory(this.name);
        }
        if (other.group == 10) {
            HangulUtils.getCharCategory(this.name);
        }
        return (this.group == other.group) && Intrinsics.areEqual(this.name, other.name);
    }

    @Override
    public final int hashCode() {
        return 31 * this.group + (this.name != null ? this.name.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

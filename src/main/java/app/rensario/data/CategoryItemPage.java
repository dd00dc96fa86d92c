/*
 * One page of category items, with an end flag and an offset. items starts as an empty list, so it
 * is never null unless reassigned.
 */
package app.rensario.data;

import com.kakao.itemstore.data.CategoryItem;

import java.util.Collections;
import java.util.List;

public final class CategoryItemPage {
    public List<CategoryItem> items = Collections.emptyList();

    public boolean endOfFile;
    public int offset;

    @Override
    public final String toString() {
        // Prints only the end flag and the items, not the offset.
        return String.format("eof : %s,\nitems : %s", endOfFile, items);
    }
}

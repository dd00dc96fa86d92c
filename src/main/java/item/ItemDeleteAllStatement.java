/*
 * Holds a statement without parameters that removes every row from the Items table.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;

import x1.o_2;

public final class ItemDeleteAllStatement extends o_2 {
    public ItemDeleteAllStatement(ItemDatabase itemDatabase) {
        super(itemDatabase);
    }

    @Override
    public final String c() {
        return "DELETE FROM Items ";
    }
}

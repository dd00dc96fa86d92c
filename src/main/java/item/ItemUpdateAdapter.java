/*
 * Supplies the update SQL that rewrites every column of the row whose itemId matches. The id is
 * bound twice: once as the new value and once in the WHERE clause.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;

public final class ItemUpdateAdapter extends x1.d_2 {
    public ItemUpdateAdapter(ItemDatabase itemDatabase) {
        super(itemDatabase);
    }

    @Override
    public final String c() {
        // OR ABORT makes a constraint violation undo this statement's change and raise an error.
        return "UPDATE OR ABORT `Items` SET `itemId` = ?,`category` = ?,`downloaded` = ?,`extras` = ?,`orders` = ? WHERE `itemId` = ?";
    }

    @Override
    public final void e(b2.f_2 statement, Object obj) {
        Item item = (Item) obj;
        statement.s(1, item.itemId);
        statement.a0(2, item.category);
        statement.a0(3, item.downloaded ? 1L : 0);
        statement.s(4, item.extras);
        statement.a0(5, item.orderIndex);
        statement.s(6, item.itemId);
    }
}

/*
 * Supplies the insert SQL and binds an Item's five fields into it. downloaded goes in as 1 or 0,
 * and orderIndex goes into the orders column.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;

public final class ItemInsertAdapter extends x1.d_2 {
    public ItemInsertAdapter(ItemDatabase itemDatabase) {
        super(itemDatabase, 0);
    }

    @Override
    public final String c() {
        // OR IGNORE makes SQLite skip a row that would break a table constraint instead of failing
        // the batch.
        return "INSERT OR IGNORE INTO `Items` (`itemId`,`category`,`downloaded`,`extras`,`orders`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void e(b2.f_2 statement, Object obj) {
        Item item = (Item) obj;
        statement.s(1, item.itemId);
        statement.a0(2, item.category);
        statement.a0(3, item.downloaded ? 1L : 0);
        statement.s(4, item.extras);
        statement.a0(5, item.orderIndex);
    }
}

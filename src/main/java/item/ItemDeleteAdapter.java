/*
 * Supplies the DELETE statement for ItemDaoImpl.delete. Each item's itemId is bound as the only
 * parameter, so rows are removed by id.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;

public final class ItemDeleteAdapter extends x1.d_2 {
    public ItemDeleteAdapter(ItemDatabase itemDatabase) {
        super(itemDatabase);
    }

    @Override
    public final String c() {
        return "DELETE FROM `Items` WHERE `itemId` = ?";
    }

    @Override
    public final void e(b2.f_2 statement, Object obj) {
        statement.s(1, ((Item) obj).itemId);
    }
}

/*
 * ObjectBox cursor that writes StickerCategory objects into the store. Static fields cache the
 * property ids from StickerCategory_, and the Factory lets ObjectBox create a cursor for a
 * transaction. put sends the string properties in one native collect call and the numeric ones in
 * a second, then stores the returned id on the object.
 */
package com.kakao.ricotta.filter.sticker;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class StickerCategoryCursor extends Cursor<StickerCategory> {

    private static final StickerCategory_.StickerCategoryIdGetter ID_GETTER = StickerCategory_.__ID_GETTER;
    private static final int __ID_id = StickerCategory_.id.id;
    private static final int __ID_name = StickerCategory_.name.id;
    private static final int __ID_nameKr = StickerCategory_.nameKr.id;
    private static final int __ID_itemIds = StickerCategory_.itemIds.id;
    private static final int __ID_createdAt = StickerCategory_.createdAt.id;
    private static final int __ID_modifiedAt = StickerCategory_.modifiedAt.id;
    private static final int __ID_index = StickerCategory_.index.id;
    private final StringListConverter itemIdsConverter = new StringListConverter();

    public final long getId(StickerCategory stickerCategory) {
        return ID_GETTER.getId(stickerCategory);
    }

    public StickerCategoryCursor(Transaction transaction, long j, BoxStore boxStore) {
        super(transaction, j, StickerCategory_.__INSTANCE, boxStore);
    }

    public final long put(StickerCategory stickerCategory) {
        String id = stickerCategory.getId();
        // A null value is sent with property id 0, so that property is left out of this write.
        int id2 = id != null ? __ID_id : 0;
        String name = stickerCategory.getName();
        int name2 = name != null ? __ID_name : 0;
        String nameKr = stickerCategory.getNameKr();
        int nameKr2 = nameKr != null ? __ID_nameKr : 0;
        List<String> itemIds = stickerCategory.getItemIds();
        int itemIds2 = itemIds != null ? __ID_itemIds : 0;
        // itemIds is converted with StringListConverter only when present, since a zero property
        // id already marks it as absent.
        Cursor.collect400000(this.cursor, 0, 1, id2, id, name2, name, nameKr2, nameKr, itemIds2, itemIds2 != 0 ? this.itemIdsConverter.convertToDatabaseValue(itemIds) : null);
        // The second call passes the current _id along with createdAt, modifiedAt and index and
        // returns the stored id; writing that id back lets a new object learn the id it was
        // assigned.
        long collect004000 = Cursor.collect004000(this.cursor, stickerCategory.get_id(), 2, __ID_createdAt, stickerCategory.getCreatedAt(), __ID_modifiedAt, stickerCategory.getModifiedAt(), __ID_index, stickerCategory.getIndex(), 0, 0);
        stickerCategory.set_id(collect004000);
        return collect004000;
    }

    public static final class Factory implements CursorFactory<StickerCategory> {
        public Cursor<StickerCategory> createCursor(Transaction transaction, long j, BoxStore boxStore) {
            return new StickerCategoryCursor(transaction, j, boxStore);
        }
    }
}

/*
 * Writes StickerItem objects into an ObjectBox store. The nested Factory builds a cursor bound to
 * a transaction. put spreads one entity's fields over three collect calls that together form a
 * single record, and then writes the id the store returns back into the entity's _id.
 */
package com.kakao.ricotta.filter.sticker;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class StickerItemCursor extends Cursor<StickerItem> {

    private final static StickerItem_.StickerItemIdGetter ID_GETTER = StickerItem_.__ID_GETTER;

    /**
     * Each constant is the property id from StickerItem_ (its third constructor argument), e.g. 3
     * for id and 1 for localResourcePath; these ids, not ordinals, tag the collected values.
     */
    private final static int __ID_id = StickerItem_.id.id;
    private final static int __ID_thumbnail = StickerItem_.thumbnail.id;
    private final static int __ID_resourceUrl = StickerItem_.resourceUrl.id;
    private final static int __ID_version = StickerItem_.version.id;
    private final static int __ID_createdAt = StickerItem_.createdAt.id;
    private final static int __ID_modifiedAt = StickerItem_.modifiedAt.id;
    private final static int __ID_startAt = StickerItem_.startAt.id;
    private final static int __ID_endAt = StickerItem_.endAt.id;
    private final static int __ID_usedAt = StickerItem_.usedAt.id;
    private final static int __ID_localResourcePath = StickerItem_.localResourcePath.id;

    public static final class Factory implements CursorFactory<StickerItem> {

        @Override
        public Cursor<StickerItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new StickerItemCursor(tx, cursorHandle, boxStore);
        }
    }

    public StickerItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the put entity
     */
    @Override
    public final long put(StickerItem entity) {
        String id = entity.getId();
        // A property id of 0 makes collect skip that slot, so a null string is left unwritten;
        // every nullable field below follows this pattern.
        int __id1 = id != null ? __ID_id : 0;
        String thumbnail = entity.getThumbnail();
        int __id2 = thumbnail != null ? __ID_thumbnail : 0;
        String resourceUrl = entity.getResourceUrl();
        int __id3 = resourceUrl != null ? __ID_resourceUrl : 0;
        String version = entity.getVersion();
        int __id4 = version != null ? __ID_version : 0;
        // PUT_FLAG_FIRST opens the record; the id argument stays 0 because the real id is passed
        // only in the final call.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id1, id,
                __id2, thumbnail,
                __id3, resourceUrl, __id4, version);
        String localResourcePath = entity.getLocalResourcePath();
        int __id5 = localResourcePath != null ? __ID_localResourcePath : 0;
        Long startAt = entity.getStartAt();
        int __id6 = startAt != null ? __ID_startAt : 0;
        // createdAt and modifiedAt are primitives and always written; startAt is unboxed only when
        // non-null. Unused slots are padded with 0 and null.
        collect313311(cursor, 0, 0,
                __id5, localResourcePath,
                0, null,
                0, null, 0, null,
                __ID_createdAt, entity.getCreatedAt(),
                __ID_modifiedAt, entity.getModifiedAt(),
                __id6, __id6 != 0 ? startAt.longValue() : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        Long endAt = entity.getEndAt();
        int __id7 = endAt != null ? __ID_endAt : 0;
        // PUT_FLAG_COMPLETE closes the record opened above, so the three calls must keep this
        // order; a _id of 0 lets ObjectBox assign a new id.
        long __assignedId = collect004000(cursor, entity.get_id(), Cursor.PUT_FLAG_COMPLETE,
                __id7, __id7 != 0 ? endAt.longValue() : 0,
                __ID_usedAt, entity.getUsedAt(),
                0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update its record rather than
        // add another.
        entity.set_id(__assignedId);
        return __assignedId;
    }
}

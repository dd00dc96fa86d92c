/*
 * Describes the StickerItem entity to ObjectBox: its name, entity id 1, its eleven properties, and
 * the cursor factory and id getter used for it. StickerItemCursor reads property ids and the id
 * getter from here, so changes here must stay in step with that cursor's put.
 */
package com.kakao.ricotta.filter.sticker;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StickerItem_ implements EntityInfo<StickerItem> {

    public static final String __DB_NAME = "StickerItem";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "StickerItem";

    public static final Class<StickerItem> __ENTITY_CLASS = StickerItem.class;
    public static final CursorFactory<StickerItem> __CURSOR_FACTORY = new StickerItemCursor.Factory();
    public static final StickerItem_.StickerItemIdGetter __ID_GETTER = new StickerItem_.StickerItemIdGetter();

    public static final StickerItem_ __INSTANCE = new StickerItem_();

    /**
     * Arguments are owner, ordinal, property id, type, name; the true flag marks _id as the id
     * property, and its db name is also "_id".
     */
    public static final Property<StickerItem> _id = new Property<>(__INSTANCE, 0, 2, long.class, "_id", true,
            "_id");
    public static final Property<StickerItem> id = new Property<>(__INSTANCE, 1, 3, String.class, "id");
    public static final Property<StickerItem> thumbnail = new Property<>(__INSTANCE, 2, 4,
            String.class, "thumbnail");
    public static final Property<StickerItem> resourceUrl = new Property<>(__INSTANCE, 3, 5,
            String.class, "resourceUrl");
    public static final Property<StickerItem> version = new Property<>(__INSTANCE, 4, 6, String.class, "version");
    public static final Property<StickerItem> createdAt = new Property<>(__INSTANCE, 5, 7, long.class, "createdAt");
    public static final Property<StickerItem> modifiedAt = new Property<>(__INSTANCE, 6, 8, long.class, "modifiedAt");
    /**
     * startAt and endAt use boxed Long so they may be null, unlike the primitive long timestamps
     * around them.
     */
    public static final Property<StickerItem> startAt = new Property<>(__INSTANCE, 7, 9, Long.class, "startAt");
    public static final Property<StickerItem> endAt = new Property<>(__INSTANCE, 8, 10, Long.class, "endAt");
    public static final Property<StickerItem> usedAt = new Property<>(__INSTANCE, 9, 11, long.class, "usedAt");
    /**
     * Its property id 1 is lower than the others although it has the last ordinal, 10, so ordinal
     * and id must not be treated as interchangeable.
     */
    public static final Property<StickerItem> localResourcePath = new Property<>(__INSTANCE, 10, 1, String.class, "localResourcePath");

    /**
     * Elements are listed in ordinal order, 0 through 10, and the array holds every property
     * declared above.
     */
    public static final Property<StickerItem>[] __ALL_PROPERTIES = new Property[]{
    _id,
    id,
    thumbnail,
    resourceUrl,
    version,
    createdAt,
    modifiedAt,
    startAt,
    endAt,
    usedAt,
    localResourcePath,
    };

    /**
     * getIdProperty returns this field, so it must remain the same object as _id.
     */
    public static final Property<StickerItem> __ID_PROPERTY = _id;

    @Override
    public Property<StickerItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<StickerItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<StickerItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<StickerItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        // Returns the literal, which matches __DB_NAME; both must change together.
        return "StickerItem";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<StickerItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "StickerItem";
    }

    /**
     * Used both by getIdGetter and by StickerItemCursor.getId, so each path reads the same _id
     * field.
     */
    public static final class StickerItemIdGetter implements IdGetter<StickerItem> {
        public long getId(StickerItem object) {
            return object.get_id();
        }
    }

}

/*
 * Describes the StickerCategory entity to ObjectBox: its database name, its entity id, the eight
 * persisted properties and which one is the id, plus the cursor factory and id getter the store
 * uses to read and write rows. The static block builds each Property once and collects them in
 * ordinal order in __ALL_PROPERTIES. The getters hand out those shared objects.
 */
package com.kakao.ricotta.filter.sticker;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StickerCategory_ implements EntityInfo<StickerCategory> {
    public static final Property<StickerCategory> __ID_PROPERTY;
    public static final StickerCategory_ __INSTANCE = new StickerCategory_();
    public static final Property<StickerCategory>[] __ALL_PROPERTIES;
    public static final Property<StickerCategory> _id;
    public static final Property<StickerCategory> createdAt;
    public static final String __DB_NAME = "StickerCategory";
    public static final Class<StickerCategory> __ENTITY_CLASS = StickerCategory.class;
    public static final StickerCategoryIdGetter __ID_GETTER = new StickerCategoryIdGetter();
    public static final String __ENTITY_NAME = "StickerCategory";
    public static final Property<StickerCategory> id;
    public static final Property<StickerCategory> index;
    public static final Property<StickerCategory> itemIds;
    public static final Property<StickerCategory> modifiedAt;
    public static final Property<StickerCategory> name;
    public static final Property<StickerCategory> nameKr;
    public static final int __ENTITY_ID = 2;
    public static final CursorFactory<StickerCategory> __CURSOR_FACTORY = new StickerCategoryCursor.Factory();

    /**
     * Reads the long _id field, which is the property flagged as the id below.
     */
    public static final class StickerCategoryIdGetter implements IdGetter<StickerCategory> {
        public long getId(StickerCategory stickerCategory) {
            return stickerCategory.get_id();
        }
    }

    static {
        // The block runs after __INSTANCE, __ID_GETTER and __CURSOR_FACTORY are assigned, because
        // static initializers run in textual order, so every Property gets a non-null owning
        // entity. Each one takes the entity, its ordinal, its property id, the Java type and the
        // name, and _id also gets the id flag and its database name.
        Property property = new Property(__INSTANCE, 0, 1, Long.TYPE, "_id", true, "_id");
        _id = property;
        Property property2 = new Property(__INSTANCE, 1, 2, String.class, "id");
        id = property2;
        Property property3 = new Property(__INSTANCE, 2, 3, String.class, "name");
        name = property3;
        Property property4 = new Property(__INSTANCE, 3, 4, String.class, "nameKr");
        nameKr = property4;
        // itemIds is stored in the database as a String and converted to and from a List by
        // StringListConverter.
        Property property5 = new Property(__INSTANCE, 4, 5, String.class, "itemIds", false, "itemIds", StringListConverter.class, List.class);
        itemIds = property5;
        Property property6 = new Property(__INSTANCE, 5, 6, Long.TYPE, "createdAt");
        createdAt = property6;
        Property property7 = new Property(__INSTANCE, 6, 7, Long.TYPE, "modifiedAt");
        modifiedAt = property7;
        // index has ordinal 7 but property id 9, so ordinals and property ids are not
        // interchangeable.
        Property property8 = new Property(__INSTANCE, 7, 9, Integer.TYPE, "index");
        index = property8;
        // Array order follows the ordinals 0 to 7.
        __ALL_PROPERTIES = new Property[]{property, property2, property3, property4, property5, property6, property7, property8};
        __ID_PROPERTY = property;
    }

    @Override
    public Property<StickerCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<StickerCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<StickerCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<StickerCategory> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<StickerCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }
}

/*
 * Describes the ObjectBox schema for the StickerItem and StickerCategory entities and opens a
 * store builder from it. getModel builds a flatbuffer model. It records the highest entity, index
 * and relation ids, then defines each entity's properties with id and uid pairs, flags and index
 * ids. builder wraps those bytes in a BoxStoreBuilder and registers the generated entity info for
 * both entities, so the store can map objects to rows.
 */
package com.kakao.ricotta.filter.sticker;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    private static byte[] getModel() {

        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity and index pairs repeat those given to StickerCategory and its id index,
        // which are the highest defined below; there are no relations, so the relation pair is
        // zero.
        modelBuilder.lastEntityId(2, 4841721798830197685L);
        modelBuilder.lastIndexId(2, 7134310803380834343L);
        modelBuilder.lastRelationId(0, 0L);

        // Each entity builder finishes with entityDone before the next entity starts, and build
        // runs only after both entities are added.
        buildEntityStickerItem(modelBuilder);
        buildEntityStickerCategory(modelBuilder);
        // Serialize the model table into the flatbuffer and return the finished bytes of the model.
        return modelBuilder.build();
    }

    private static void buildEntityStickerItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickerItem");
        entityBuilder.id(1, 6494928851789385090L);
        // Matches usedAt, whose property id 11 is the highest of this entity even though
        // localResourcePath takes id 1.
        entityBuilder.lastPropertyId(11, 7480393375307943635L);
        entityBuilder.flags(1);

        ModelBuilder.PropertyBuilder __id = entityBuilder.property("_id", 6);
        __id.id(2, 3591487559928191245L);
        __id.flags(1);

        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 9);
        id.id(3, 3446469983994387702L);
        id.flags(2080);
        // The string id gets its own index, numbered 1 here and 2 in StickerCategory.
        id.indexId(1, 5161771605238814333L);

        entityBuilder.property("thumbnail", 9).id(4, 2688789523620639288L);

        entityBuilder.property("resourceUrl", 9).id(5, 757926019238815451L);

        entityBuilder.property("version", 9).id(6, 1395767887641561578L);

        ModelBuilder.PropertyBuilder createdAt = entityBuilder.property("createdAt", 6);
        createdAt.id(7, 5386782479254141811L);
        createdAt.flags(4);

        ModelBuilder.PropertyBuilder modifiedAt = entityBuilder.property("modifiedAt", 6);
        modifiedAt.id(8, 4035404173482118155L);
        modifiedAt.flags(4);

        ModelBuilder.PropertyBuilder startAt = entityBuilder.property("startAt", 6);
        startAt.id(9, 1806064873930979950L);
        startAt.flags(2);

        ModelBuilder.PropertyBuilder endAt = entityBuilder.property("endAt", 6);
        endAt.id(10, 234406553285625988L);
        endAt.flags(2);

        ModelBuilder.PropertyBuilder usedAt = entityBuilder.property("usedAt", 6);
        usedAt.id(11, 7480393375307943635L);
        usedAt.flags(4);

        entityBuilder.property("localResourcePath", 9).id(1, 6478109333418061851L);
        entityBuilder.entityDone();
    }

    private static void buildEntityStickerCategory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickerCategory");
        entityBuilder.id(2, 4841721798830197685L);
        // Matches the index property, whose id 9 is the highest here.
        entityBuilder.lastPropertyId(9, 5507584055438681027L);

        ModelBuilder.PropertyBuilder __id =
                entityBuilder.property("_id", 6);
        __id.id(1, 2613327777655054804L);
        __id.flags(1);

        ModelBuilder.PropertyBuilder id =
                entityBuilder.property("id", 9);
        id.id(2, 838354994980519594L);
        id.flags(2080);
        id.indexId(2, 7134310803380834343L);

        entityBuilder.property("name", 9).id(3, 1512072759962164330L);

        entityBuilder.property("nameKr", 9).id(4, 2208084289170749162L);

        entityBuilder.property("itemIds", 9).id(5, 3317103087213864230L);

        ModelBuilder.PropertyBuilder createdAt =
                entityBuilder.property("createdAt", 6);
        createdAt.id(6, 8245171940526913883L);
        createdAt.flags(4);

        ModelBuilder.PropertyBuilder modifiedAt =
                entityBuilder.property("modifiedAt", 6);
        modifiedAt.id(7, 7997036944022085438L);
        modifiedAt.flags(4);

        ModelBuilder.PropertyBuilder index =
                entityBuilder.property("index", 5);
        index.id(9, 5507584055438681027L);
        index.flags(4);

        entityBuilder.entityDone();
    }

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(
                getModel());
        // Entity info is registered in the same order in which the model defines the entities.
        builder.entity(StickerItem_.__INSTANCE);
        builder.entity(StickerCategory_.__INSTANCE);
        return builder;
    }

}

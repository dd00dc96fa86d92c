package com.kakao.ricotta.filter.sticker;

import app.core.common.util.ext.Extensions;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.Buffer;

public class MyObjectBox {

    /**
     * Builds the serialized model of both entities for BoxStoreBuilder. The id and uid pairs must
     * stay fixed once data is stored; renames keep data only while they stay the same.
     */
    private static byte[] getModel() {

        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.c = 2;
        // The same pair as StickerCategory's entity id and uid, so change them together.
        modelBuilder.d = 4841721798830197685L;
        modelBuilder.e = 2;
        // The same pair as the index on StickerCategory's id property.
        modelBuilder.f = 7134310803380834343L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;

        buildEntityStickerItem(modelBuilder);
        buildEntityStickerCategory(modelBuilder);
        // Serialize the model table into the flatbuffer
        int name1 = modelBuilder.a_4.h("default");
        int offset = modelBuilder.a(modelBuilder.b_5);
        modelBuilder.a_4.q(8);
        modelBuilder.a_4.e(1, name1, 0);
        modelBuilder.a_4.b(0, (int) 2, 0);
        modelBuilder.a_4.c(2, 1, 0);
        modelBuilder.a_4.e(3, offset, 0);
        if (modelBuilder.c != null) {
            int offset2 = Extensions.createIdUid(modelBuilder.a_4, modelBuilder.c, modelBuilder.d);
            modelBuilder.a_4.g(4, offset2, 0);
        }
        if (modelBuilder.e != null) {
            int offset2 = Extensions.createIdUid(modelBuilder.a_4, modelBuilder.e, modelBuilder.f);
            modelBuilder.a_4.g(5, offset2, 0);
        }
        if (modelBuilder.g != null) {
            int offset2 = Extensions.createIdUid(modelBuilder.a_4, modelBuilder.g, modelBuilder.h);
            modelBuilder.a_4.g(7, offset2, 0);
        }
        int root = modelBuilder.a_4.i();
        modelBuilder.a_4.n(modelBuilder.a_4.c, 4);

        b.g.d.a fbb = modelBuilder.a_4;
        fbb.d(root);
        Buffer buf = fbb.a_4;
        buf.position(fbb.b_5);
        fbb.g = true;

        // Returns the finished bytes of the model.
        return modelBuilder.a_4.p();
    }

    private static void buildEntityStickerItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("StickerItem");
        entityBuilder.b();
        entityBuilder.d = 1;
        entityBuilder.e = 6494928851789385090L;
        entityBuilder.b();
        entityBuilder.g = 11;
        // Repeats usedAt's id and uid, the highest property id in this entity.
        entityBuilder.h = 7480393375307943635L;
        entityBuilder.f = 1;

        ModelBuilder.PropertyBuilder __id = entityBuilder.property("_id", 6);
        __id.id(2, 3591487559928191245L);
        __id.a();
        __id.f = 1;

        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 9);
        id.id(3, 3446469983994387702L);
        id.a();
        id.f = 2080;
        id.a();
        id.i = 1;
        // A different pair from the one StickerCategory's id property uses.
        id.j = 5161771605238814333L;

        entityBuilder.property("thumbnail", 9).id(4, 2688789523620639288L);

        entityBuilder.property("resourceUrl", 9).id(5, 757926019238815451L);

        entityBuilder.property("version", 9).id(6, 1395767887641561578L);

        ModelBuilder.PropertyBuilder createdAt = entityBuilder.property("createdAt", 6);
        createdAt.id(7, 5386782479254141811L);
        createdAt.a();
        createdAt.f = 4;

        ModelBuilder.PropertyBuilder modifiedAt = entityBuilder.property("modifiedAt", 6);
        modifiedAt.id(8, 4035404173482118155L);
        modifiedAt.a();
        modifiedAt.f = 4;

        ModelBuilder.PropertyBuilder startAt = entityBuilder.property("startAt", 6);
        startAt.id(9, 1806064873930979950L);
        startAt.a();
        startAt.f = 2;

        ModelBuilder.PropertyBuilder endAt = entityBuilder.property("endAt", 6);
        endAt.id(10, 234406553285625988L);
        endAt.a();
        endAt.f = 2;

        ModelBuilder.PropertyBuilder usedAt = entityBuilder.property("usedAt", 6);
        usedAt.id(11, 7480393375307943635L);
        usedAt.a();
        usedAt.f = 4;

        // Declared last yet carries id 1, because properties are matched by id and uid, not by
        // their order.
        entityBuilder.property("localResourcePath", 9).id(1, 6478109333418061851L);
        entityBuilder.entityDone();
    }

    private static void buildEntityStickerCategory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("StickerCategory");
        entityBuilder.b();
        entityBuilder.d = 2;
        entityBuilder.e = 4841721798830197685L;
        entityBuilder.b();
        // Repeats index's id and uid. No property here uses id 8.
        entityBuilder.g = 9;
        entityBuilder.h = 5507584055438681027L;

        ModelBuilder.PropertyBuilder __id =
                entityBuilder.property("_id", 6);
        __id.id(1, 2613327777655054804L);
        __id.a();
        __id.f = 1;

        ModelBuilder.PropertyBuilder id =
                entityBuilder.property("id", 9);
        id.id(2, 838354994980519594L);
        id.a();
        id.f = 2080;
        id.a();
        id.i = 2;
        // Must keep matching the pair set in getModel.
        id.j = 7134310803380834343L;

        entityBuilder.property("name", 9).id(3, 1512072759962164330L);

        entityBuilder.property("nameKr", 9).id(4, 2208084289170749162L);

        entityBuilder.property("itemIds", 9).id(5, 3317103087213864230L);

        ModelBuilder.PropertyBuilder createdAt =
                entityBuilder.property("createdAt", 6);
        createdAt.id(6, 8245171940526913883L);
        createdAt.a();
        createdAt.f = 4;

        ModelBuilder.PropertyBuilder modifiedAt =
                entityBuilder.property("modifiedAt", 6);
        modifiedAt.id(7, 7997036944022085438L);
        modifiedAt.a();
        modifiedAt.f = 4;

        ModelBuilder.PropertyBuilder index =
                entityBuilder.property("index", 5);
        index.id(9, 5507584055438681027L);
        index.a();
        index.f = 4;

        entityBuilder.entityDone();
    }

    /**
     * Registers both entities; each must match an entity built in getModel.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(
                getModel());
        builder.f.add(StickerItem_.__INSTANCE);
        builder.f.add(StickerCategory_.__INSTANCE);
        return builder;
    }

}

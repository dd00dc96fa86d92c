/*
 * An EntityData that Item.setDetails accepts. The copy constructor builds a new object from the
 * thirteen field values of any EntityData, passing them as is to the superclass constructor.
 */
package item;

@SuppressWarnings("unused")
public final class MutableItemDetails extends EntityData {
    public MutableItemDetails() {
        super();
    }

    public MutableItemDetails(EntityData copy) {
        super(copy.name,
            copy.title,
            copy.imageUrl,
            copy.version,
            copy.iconUrlOnAndroid,
            copy.iconUrlOffAndroid,
            copy.embedded,
            copy.expiredAt,
            copy.isExpired,
            copy.isUpdated,
            copy.isPurchasable,
            copy.resourceCount,
            copy.resourceType);
    }
}

/*
 * Immutable record of an item's id, version, expiry time and whether it can be bought, with a
 * readable toString.
 */
package app.rensario.data;

public final class ItemAvailability {

    public final String itemId;

    public final String version;

    public final long expiredAt;

    public final boolean availableToBuy;

    public ItemAvailability(String itemId, String version, long expiredAt, boolean availableToBuy) {
        this.itemId = itemId;
        this.version = version;
        this.expiredAt = expiredAt;
        this.availableToBuy = availableToBuy;
    }

    @Override
    public final String toString() {
        // expiredAt is a long, which matches %d. The boolean is turned into text with
        // String.valueOf to fill %s.
        return String.format("itemId:%s, version:%s, expiredAt:%d, availableToBuy:%s", itemId, version, expiredAt, String.valueOf(availableToBuy));
    }
}

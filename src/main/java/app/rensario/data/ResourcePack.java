/*
 * Describes a resource pack by its type, version, expiry, size and count, with a readable
 * toString.
 */
package app.rensario.data;

import store.api.ItemStoreClient;

public final class ResourcePack {
    public ItemStoreClient.PackType resourceType;
    public long expiredAt;
    public String version;
    public long packSize;
    public int count;

    @Override
    public final String toString() {
        // resourceType must be non-null, because its getType is called.
        return String.format("resourceType:%s, version:%s, expiredAt:%d, packSize:%d, count:%d", resourceType.getType(), version, expiredAt, packSize, count);
    }
}

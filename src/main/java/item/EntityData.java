package item;

import org.json.JSONObject;

import java.util.List;

/**
 * The details of a stored item, parsed from the JSON that Item keeps in its extras column. The
 * keys are the ones Item.setDetails writes.
 */
public class EntityData {
    public String itemId;
    public String name;
    public String title;
    public String imageUrl;
    public String version;
    public String iconUrlOnAndroid;
    public String iconUrlOffAndroid;
    public boolean embedded;
    public long expiredAt;
    public boolean isExpired;
    public boolean isUpdated;
    public boolean isPurchasable;
    public int resourceCount;
    public String resourceType;

    // Set while a download is running; not written to extras.
    public String kind;
    public String description;
    public boolean partial;
    // The sticker editor's list of this set's stickers, built once; not written to extras.
    public List<StickerInfo> stickerInfos;

    public EntityData() {
    }

    public EntityData(String name, String title, String imageUrl, String version, String iconUrlOnAndroid,
                      String iconUrlOffAndroid, boolean embedded, long expiredAt, boolean isExpired,
                      boolean isUpdated, boolean isPurchasable, int resourceCount, String resourceType) {
        this.name = name;
        this.title = title;
        this.imageUrl = imageUrl;
        this.version = version;
        this.iconUrlOnAndroid = iconUrlOnAndroid;
        this.iconUrlOffAndroid = iconUrlOffAndroid;
        this.embedded = embedded;
        this.expiredAt = expiredAt;
        this.isExpired = isExpired;
        this.isUpdated = isUpdated;
        this.isPurchasable = isPurchasable;
        this.resourceCount = resourceCount;
        this.resourceType = resourceType;
    }

    public static EntityData fromJson(JSONObject json) {
        return new EntityData(
                json.optString("name", ""),
                json.optString("title", ""),
                json.optString("image_url", ""),
                json.optString("version", ""),
                json.optString("icon_url_on_android", ""),
                json.optString("icon_url_off_android", ""),
                json.optBoolean("embedded", false),
                json.optLong("expired_at", 0L),
                json.optBoolean("is_expired", false),
                json.optBoolean("is_updated", false),
                json.optBoolean("is_purchasable", false),
                json.optInt("resource_count", 0),
                json.optString("resource_type", ""));
    }
}

/*
 * Holds one downloadable item row: its id, category, download flag, sort position and its details
 * as JSON text. The details object and the JSON text are kept in step two ways. getDetails parses
 * extras on first use and caches the result. setDetails stores a details object and rewrites
 * extras from it. Items are equal by id alone but sort by orderIndex, so lists can be deduplicated
 * by id and ordered by position independently.
 */
package item;

import com.kakao.story.util.StringUtils;
import com.kakao.base.compatibility.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public final class Item implements Comparable {
    public final String itemId;
    public int category;
    public boolean downloaded;
    // item details serialized as JSON
    public String extras = "";
    // Sort key used by compareTo; the DAO stores it in the orders column.
    public int orderIndex;

    // Cached parsed form of extras; it stays null until getDetails succeeds or setDetails runs.
    public EntityData details;

    public Item() {
        this("");
    }

    public Item(String itemId) {
        this.itemId = itemId;
    }

    public final EntityData getDetails() {
        // Parses only when nothing is cached and extras has text, so repeated calls reuse one
        // object. After a JSON error, details stays null and the next call tries again.
        if (details == null && StringUtils.isNotBlank(extras)) {
            try {
                details = EntityData.fromJson(new JSONObject(extras));
                details.itemId = itemId;
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return details;
    }

    // details must not be null, since its itemId is set right away.
    public final void setDetails(MutableItemDetails details) {
        this.details = details;
        this.details.itemId = itemId;
        JSONObject extras = new JSONObject();
        try {
            extras.put("name", this.details.name);
            extras.put("title", this.details.title);
            extras.put("image_url", this.details.imageUrl);
            extras.put("version", this.details.version);
            extras.put("icon_url_on_android", this.details.iconUrlOnAndroid);
            extras.put("icon_url_off_android", this.details.iconUrlOffAndroid);
            extras.put("embedded", this.details.embedded);
            extras.put("expired_at", this.details.expiredAt);
            extras.put("is_expired", this.details.isExpired);
            extras.put("is_updated", this.details.isUpdated);
            extras.put("is_purchasable", this.details.isPurchasable);
            extras.put("resource_count", this.details.resourceCount);
            extras.put("resource_type", this.details.resourceType);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        this.extras = extras.toString();
    }

    @Override
    public int compareTo(Object other) {
        // Example: orderIndex 2 against 5 gives -3, so the first sorts earlier. A non-Item
        // argument throws ClassCastException.
        return orderIndex - ((Item) other).orderIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        return itemId.equals(((Item) obj).itemId);
    }

    @Override
    public int hashCode() {
        return itemId.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder(256)
            .append("itemId: ").append(itemId)
            .append(", category: ").append(category)
            .append(", orderIndex: ").append(orderIndex)
            .append(", downloaded: ").append(downloaded)
            .append(", extras: ").append(extras)
            .append("\n")
            .toString();
    }
}

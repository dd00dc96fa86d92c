/*
 * Holds the store configuration and the executor used to send requests. Requests read config
 * through the client each time they build, so a changed config affects later requests. getBaseUrl
 * picks the primary or fallback host by whether a credential is set, and getStoreSegment lets a
 * configured alias replace a request's default path segment. The nested enums' getValue methods
 * match constant names case-insensitively.
 */
package store.api;

import android.text.TextUtils;

import com.kakao.story.android.application.GlobalApplication;

import net.HttpClient;

/**
 * Item store API 클라이언트
 *
 */
public final class ItemStoreClient {
    public StoreConfig config;
    public RequestExecutor executor = new HttpClient();

    public final String getStoreSegment(final String defaultValue) {
        // For example, alias "stickers" turns ".../digital_item/..." into ".../stickers/..."; a
        // null config or empty alias keeps the default.
        return config == null || TextUtils.isEmpty(config.alias) ? defaultValue : config.alias;
    }

    public final String getBaseUrl() {
        // Unlike getStoreSegment, this reads config directly, so config must be set before any
        // request address is built.
        if (config.credential != null) {
            final String serverHost = GlobalApplication.serverHost;
            return config.primaryName;
        }
        return config.fallbackName;
    }

    public enum StoreCategory {
        HOT("hot"),
        NEW("new"),
        EVENT("event"),
        SALE("sale");

        private String category;

        StoreCategory(String category) {
            this.category = category;
        }

        static public StoreCategory getValue(String category) {
            // Matching uses the constant's name, not its stored string, and any other input, null
            // included, returns null.
            if (HOT.name().equalsIgnoreCase(category)) {
                return HOT;
            } else if (NEW.name().equalsIgnoreCase(category)) {
                return NEW;
            } else if (EVENT.name().equalsIgnoreCase(category)) {
                return EVENT;
            } else if (SALE.name().equalsIgnoreCase(category)) {
                return SALE;
            }
            return null;
        }

        public String getCategory() {
            return category;
        }
    }

    public enum ProductKind {
        EMOTICON("emoticon"),
        THEME("theme");

        private String type;

        ProductKind(String type) {
            this.type = type;
        }

        public static ProductKind getValue(String type) {
            if (EMOTICON.name().equalsIgnoreCase(type)) {
                return EMOTICON;
            } else if (THEME.name().equalsIgnoreCase(type)) {
                return THEME;
            }
            return null;
        }

        public String getType() {
            return type;
        }
    }

    public enum PackType {
        NONE(""),
        STICKER("STICKER");

        private String type;

        PackType(String type) {
            this.type = type;
        }

        public static PackType getValue(String type) {
            // Unlike the other lookups this never returns null: anything but a case-insensitive
            // "sticker" gives NONE.
            if (STICKER.name().equalsIgnoreCase(type)) {
                return STICKER;
            }
            return NONE;
        }

        public String getType() {
            return type;
        }
    }

    public final void fetch(final String resourceId, final String referer, final ResultListener listener) {
        final FreeItemRequest request = new FreeItemRequest(this, resourceId, referer);
        ((HttpClient) executor).execute(request, new DefaultResultCallback(listener));
    }
}

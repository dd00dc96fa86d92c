/*
 * Mutable holder for the details of a store item: display text, prices, URLs, preview data, button
 * labels and related category items. It also defines an ItemType enum that maps lowercase type
 * strings to constants.
 */
package app.rensario.data;

import com.kakao.itemstore.data.CategoryItem;

import store.api.ItemStoreClient;

import java.util.List;

public final class ItemDetail {
    public String title;
    public String name;
    public String price;
    public String originalPrice;
    public String durationLabel;
    public ItemStoreClient.ProductKind itemType;
    public String previewUrl;
    public int previewCount;
    public int remainingChoco;
    public String buyUrl;
    public String giftUrl;
    public String giftButtonLabel;
    public String buyButtonLabel;
    public String detailUrl;
    public String sellerName;
    public String itemId;
    public String packId;

    public List<CategoryItem> categoryItems;
    public String previewOption;
    public String emqImage;
    public String titleImage;
    public String downloadUrl;
    public String extras;

    /**
     * Each constant carries the lowercase string it is matched against.
     */
    public enum ItemType {
        DOWNLOAD("download"),
        PAID("paid"),
        FREE("free"),
        EVENT("event"),
        BLACK_LIST("black_list"),
        NOT_FOR_SALE("not_for_sale");
        private final String type;

        ItemType(String type) {
            this.type = type;
        }

        /**
         * Compares case-insensitively in declaration order and falls back to NOT_FOR_SALE for
         * anything else, including null, because equalsIgnoreCase returns false for null. Example:
         * "Paid" gives PAID, and "gift" gives NOT_FOR_SALE.
         */
        public static ItemType getValue(String type) {
            if (DOWNLOAD.getType().equalsIgnoreCase(type)) {
                return DOWNLOAD;
            }

            if (PAID.getType().equalsIgnoreCase(type)) {
                return PAID;
            }

            if (FREE.getType().equalsIgnoreCase(type)) {
                return FREE;
            }

            if (EVENT.getType().equalsIgnoreCase(type)) {
                return EVENT;
            }

            if (BLACK_LIST.getType().equalsIgnoreCase(type)) {
                return BLACK_LIST;
            }

            return NOT_FOR_SALE;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public final String toString() {
        // itemType must be set, because its getType is called. Other fields may be null and print
        // as "null". Only some of the fields are included.
        return String.format("title : %s, name : %s, price : %s, originalPrice : %s, durationLabel : %s, previewUrl : %s, previewCount : %d, remainingChoco : %d, itemType : %s, buyButtonLabel : %s, buyUrl : %s, giftButtonLabel : %s, giftUrl : %s",
                title, name, price, originalPrice, durationLabel, previewUrl, previewCount, remainingChoco, itemType.getType(), buyButtonLabel, buyUrl, giftButtonLabel, giftUrl);
    }
}

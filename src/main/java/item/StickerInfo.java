/*
 * Immutable, serializable description of one sticker: its kind, owning item id, sequence, image
 * and thumbnail URLs, title and path. StickerType maps a file extension or a type name to a kind,
 * falling back to UNDEFINED. Equality and hashing use every field except path.
 */
package item;

import com.kakao.story.util.StringUtils;

import java.io.Serializable;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public final class StickerInfo implements Serializable {
    public enum StickerType {
        UNDEFINED, EMOTICON, STICKER, STICKER_ANI;
        /**
         * Case-insensitive: "GIF" gives EMOTICON, "png" gives STICKER and "WebP" gives
         * STICKER_ANI. Blank or other extensions give UNDEFINED.
         */
        public static StickerType getType(String extension) {
            if (StringUtils.isNotBlank(extension)) {
                if (extension.equalsIgnoreCase("gif")) {
                    return EMOTICON;
                }
                if (extension.equalsIgnoreCase("png")) {
                    return STICKER;
                }
                if (extension.equalsIgnoreCase("webp")) {
                    return STICKER_ANI;
                }
            }
            return UNDEFINED;
        }
        /**
         * Matches the constant names ignoring case, so "sticker_ani" gives STICKER_ANI. Unlike
         * valueOf, an unknown name gives UNDEFINED rather than an exception.
         */
        public static StickerType getTypeForName(String name) {
            if (StringUtils.isNotBlank(name)) {
                if (name.equalsIgnoreCase(EMOTICON.name())) {
                    return EMOTICON;
                }
                if (name.equalsIgnoreCase(STICKER.name())) {
                    return STICKER;
                }
                if (name.equalsIgnoreCase(STICKER_ANI.name())) {
                    return STICKER_ANI;
                }
            }
            return UNDEFINED;
        }
    }
    public final StickerType type;
    public final String itemId;
    public final int sequence;
    public final String imageUrl;
    public final String thumbnailUrl;
    public final String title;
    public final String path;

    public StickerInfo(StickerType type, String itemId, int sequence, String imageUrl, String thumbnailUrl, String title, String path) {
        this.type = type;
        this.itemId = itemId;
        this.sequence = sequence;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && getClass() == other.getClass()) {
            StickerInfo otherSticker = (StickerInfo) other;
            // Each nullable field matches when both are null or equals holds, so two stickers that
            // differ only in path are equal.
            return (this.itemId != null ? this.itemId.equals(otherSticker.itemId) : otherSticker.itemId == null) &&
                !(this.type != null ? !this.type.equals(otherSticker.type) : otherSticker.type != null) &&
                sequence == otherSticker.sequence &&
                !(this.imageUrl != null ? !this.imageUrl.equals(otherSticker.imageUrl) : otherSticker.imageUrl != null) &&
                !(this.thumbnailUrl != null ? !this.thumbnailUrl.equals(otherSticker.thumbnailUrl) : otherSticker.thumbnailUrl != null) &&
                !(this.title != null ? !this.title.equals(otherSticker.title) : otherSticker.title != null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, with null fields counting as 0. path
        // is left out as in equals, so equal stickers share a hash.
        int result = this.type != null ? this.type.hashCode() : 0;
        result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 31 * result + (this.itemId != null ? this.itemId.hashCode() : 0);
        result = 31 * result + sequence;
        result = 31 * result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        result = 31 * result + (this.thumbnailUrl != null ? this.thumbnailUrl.hashCode() : 0);
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        return result;
    }
}

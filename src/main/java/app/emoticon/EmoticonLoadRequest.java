package app.emoticon;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.emoticon.net.response.ItemSubType;

import java.util.Locale;

import app.imageloader.StoryImageLoader;

/**
 * One resource of an emoticon set to load: which set (id and version), which resource of it and
 * in which form (type). Resources sit in the item asset tree under the set's id; animated forms
 * are GIF, icons WebP, the title a PNG. Sound sets also have a sound file per resource.
 */
public final class EmoticonLoadRequest {
    /** The disk cache that emoticon resources go to. */
    public static final String CACHE_ID = "emoticon";

    public final String itemId;
    public final int resourceId;
    public final int version;
    public final ItemSubType itemSubType;
    public final EmoticonViewType type;
    /** Files of one set version share this tag, so a new version is fetched anew. */
    public final String keyTag;
    public final String cacheId = CACHE_ID;

    public EmoticonLoadRequest(Emoticon emoticon, EmoticonViewType type) {
        this(emoticon.getId(), 0, emoticon.getVersion(), emoticon.getItemSubType(), type);
    }

    public EmoticonLoadRequest(EmoticonViewParam param, EmoticonViewType type) {
        this(param.itemId, param.resourceId, param.itemVersion, param.itemSubType, type);
    }

    private EmoticonLoadRequest(String itemId, int resourceId, int version, ItemSubType itemSubType,
                                EmoticonViewType type) {
        this.itemId = itemId;
        this.resourceId = resourceId;
        this.version = version;
        this.itemSubType = itemSubType == null ? ItemSubType.EMOTICON : itemSubType;
        this.type = type;
        this.keyTag = itemId + "_" + version;
    }

    public String fileName() {
        switch (type) {
            case THUMB:
                return String.format(Locale.US, "thum_%03d.gif", resourceId);
            case EMOTICON:
                return String.format(Locale.US, "emot_%03d.gif", resourceId);
            case TITLE:
                return "title.png";
            case ICON_ON:
                return "icon_on.webp";
            default:
                return "icon_off.webp";
        }
    }

    /** The sound file of this resource; null for sets without sound. */
    public String soundFileName() {
        if (itemSubType != ItemSubType.SOUND_EMOTICON && itemSubType != ItemSubType.SOUND_STICKER) {
            return null;
        }
        return String.format(Locale.US, "sound_%03d.mp3", resourceId);
    }

    public String url() {
        return StoryImageLoader.toFullUrl(itemId + "/" + version + "/" + fileName());
    }

    /** Identifies what a target was asked to show, so a late result for another key is dropped. */
    public String getKey() {
        return keyTag + "/" + type.name() + "/" + resourceId;
    }
}

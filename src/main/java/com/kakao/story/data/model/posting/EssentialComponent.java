/*
 * Base for the parts a post is built from. Each part wraps a payload of type T with a preparation
 * state and a Type derived from its runtime class. Subclasses supply the attachment, payload,
 * thumbnail path and init. The nested Gson adapters let components round-trip as JSON: the
 * serializer writes each runtime class's fields, and the deserializer chooses the concrete class
 * from the "type" property.
 */
package com.kakao.story.data.model.posting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.BaseModel;

public abstract class EssentialComponent<T> extends BaseModel {
    public static enum State {
        NOT_PREPARED, PREPARING, PREPARED, FAILED
    }

    protected EssentialComponent.State state = State.NOT_PREPARED;
    /**
     * Initialized while the base constructor runs, before subclass field initializers, so an
     * overriding getType must not depend on subclass fields.
     */
    protected Type type = getType();

    public final EssentialComponent.State getState() {
        return state;
    }

    public abstract PostingAttachment getAttachment();
    public abstract T getObject();
    public abstract String getThumbnailPath();
    public Type getType() {
        return Type.getType(getClass());
    }
    public abstract void init();
    /**
     * Does nothing by default; subclasses such as ImageComponent override it to move their files
     * into temporary storage.
     */
    public void saveTemparary() {}

    public final void setState(EssentialComponent.State state) {
        this.state = state;
    }

    public static class Deserializer implements JsonDeserializer<EssentialComponent> {
        @Override
        public EssentialComponent deserialize(JsonElement jsonElement, java.lang.reflect.Type type, JsonDeserializationContext deserializationContext) {
            // Reads the "type" string and re-parses the whole element with the shared Gson as the
            // matching concrete class. An unrecognized type, or one with no case here, gives null.
            Type eType = Type.getType(jsonElement.getAsJsonObject().get("type").getAsString());
            if (eType == null) {
                return null;
            }
            switch (eType) {
                case Image:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), MediaComponent.ImageComponent.class);
                case Gif:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), MediaComponent.GifComponent.class);
                case Video:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), MediaComponent.VideoComponent.class);
                case StoryLink:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), StoryLinkComponent.class);
                case Scrap:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), ScrapComponent.class);
                case ShareArticle:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), ShareArticleComponent.class);
                case Music:
                    return (EssentialComponent) JsonHelper.gson.fromJson(jsonElement.toString(), MusicComponent.class);
                default:
                    return null;
            }
        }
    }

    public static class Serializer implements JsonSerializer<EssentialComponent> {
        @Override
        public JsonElement serialize(EssentialComponent src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return JsonNull.INSTANCE;
            }
            // Serialize with the runtime class so subclass fields are written
            return context.serialize(src, src.getClass());
        }
    }
}

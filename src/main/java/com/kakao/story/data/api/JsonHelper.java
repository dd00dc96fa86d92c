/*
 * Builds the single Gson instance the API layer uses to read and write JSON, and wraps it in small
 * fromJson and toJson helpers. createGsonBuilder assembles the setup by hand: a post-deserialize
 * hook for every GsonPostCallback, UNKNOWN fallbacks for three enums, and annotation-aware enum
 * and field naming with snake_case as the default. It also adds per-type serializers,
 * deserializers and an instance creator for the models. The builder is public and fresh on each
 * call, so a caller can add to this setup before calling create.
 */
package com.kakao.story.data.api;

import app.serialization.ApiValueEnumTypeAdapterFactory;
import app.serialization.ApiValueNamingStrategy;

import android.graphics.Rect;
import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.kakao.story.data.GsonSerializer$RectDeserializer;
import com.kakao.story.data.GsonSerializer$UriDeserializer;
import com.kakao.story.data.GsonSerializer$UriSerializer;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.BaseSuggestedObjectModel;
import com.kakao.story.data.model.BirthdayModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.FeedListModel;
import com.kakao.story.data.model.HashTagSuggestion;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.OtherFriendsListResponseModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.model.ProfileWithExtraModel;
import com.kakao.story.data.model.RecommendChannelModel;
import com.kakao.story.data.model.RecommendedFriendRootModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.TaggedActivitySectionModel;
import com.kakao.story.data.model.UnifiedSearchResultModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.data.model.posting.EssentialComponent;
import com.kakao.story.data.model.storylink.StoryLinkModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.AppConfigResponse;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.GsonPostCallback;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;
import com.kakao.story.ui.evrivex.datesearch.DateSearchViewModel;
import com.kakao.story.ui.taghome.hashtag.HashTagCollectionModel;
import com.kakao.story.ui.taghome.location.LocationTagDetailModel;

import io.gsonfire.ClassConfig;
import io.gsonfire.PostProcessor;
import io.gsonfire.gson.EnumDefaultValueTypeAdapterFactory;
import io.gsonfire.gson.HooksTypeAdapterFactory;
import io.gsonfire.gson.SimpleIterableTypeAdapterFactory;
import io.gsonfire.gson.WrapTypeAdapterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class JsonHelper {

    /**
     * Created once when the class loads and shared by all callers; Gson instances are thread-safe,
     * so concurrent use needs no locking.
     */
    public static final Gson gson;

    static {
        gson = createGsonBuilder().create();
    }

    /**
     * Throws JsonSyntaxException when the text does not match the target type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Use this overload for generic targets such as a list of models, whose element type a Class
     * object cannot carry; a TypeToken supplies the Type.
     */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Writes with the same field naming and registered serializers used for reading.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Nothing here is cached, so each call repeats the whole setup and returns an independent
     * builder.
     */
    public static GsonBuilder createGsonBuilder() {
        // classConfigs holds the hook setup per class, and orderedClasses fixes the order in which
        // one hooks factory per class is registered; wrappedClasses is handed to
        // WrapTypeAdapterFactory and stays empty.
        HashMap<Class, ClassConfig> classConfigs = new HashMap<>();
        HashMap wrappedClasses = new HashMap<>();
        ArrayList<Class> orderedClasses = new ArrayList<>();
        new ArrayList<>();
        new ConcurrentHashMap<>();
        // Each entry makes that enum read as its UNKNOWN constant when the JSON value names none
        // of its constants, where plain Gson would give null.
        HashMap<Class, Enum> enumDefaults = new HashMap<>();
        TimeZone.getDefault();
        enumDefaults.put(InvitationGroupModel.Type.class, InvitationGroupModel.Type.UNKNOWN);
        enumDefaults.put(MessageModel.Type.class, MessageModel.Type.UNKNOWN);
        enumDefaults.put(MessageBgModel.Type.class, MessageBgModel.Type.UNKNOWN);

        // Writer attached to every GsonPostCallback. Only the Gson-aware variant does any work: it
        // hands the object, the JsonElement writer and the Gson instance to onPostDeserialize.
        PostProcessor<GsonPostCallback> postCallbackWriter = new PostProcessor<GsonPostCallback>() {
            // Writing does no extra work for these objects.
            @Override
            public final void postSerialize(JsonElement writer, GsonPostCallback object, Gson gson) {
            }

            @Override
            public final void postDeserialize(GsonPostCallback object, JsonElement writer, Gson gson) {
                // Runs after the object has been built from the JSON, passing that same JSON
                // element and this Gson so the callback can read more from it.
                object.onPostDeserialize(object, writer, gson);
            }
        };

        // The maps were just created, so this lookup is null here and the branch always runs; it
        // keeps a single config per class.
        ClassConfig config = classConfigs.get(GsonPostCallback.class);
        if (config == null) {
            config = new ClassConfig<>(GsonPostCallback.class);
            classConfigs.put(GsonPostCallback.class, config);
            // insert right after the last registered supertype, or first if there is none
            int index = orderedClasses.size() - 1;
            // Walks back from the end to the last class that is a supertype of GsonPostCallback;
            // with an empty list the index ends at -1 and the class goes in at position 0.
            while (index >= 0 && !orderedClasses.get(index).isAssignableFrom(GsonPostCallback.class)) {
                index--;
            }
            orderedClasses.add(index + 1, GsonPostCallback.class);
        }
        // Through the hooks factory registered below, this writer applies to any class assignable
        // to GsonPostCallback.
        config.getPostProcessors().add(postCallbackWriter);
        Collections.newSetFromMap(new ConcurrentHashMap<>());

        GsonBuilder builder = new GsonBuilder();
        // Factories are collected first and registered in this order, which sets their precedence
        // against each other and against the registerTypeAdapter calls further down.
        ArrayList<com.google.gson.TypeAdapterFactory> factories = new ArrayList<>();
        // Enum constants marked with @ApiValue read and write under that name. Gson asks the
        // factories in reverse order, so this one comes last and the enum defaults delegate to it.
        factories.add(new ApiValueEnumTypeAdapterFactory());
        for (Class type : orderedClasses) {
            factories.add(new HooksTypeAdapterFactory(classConfigs.get(type)));
        }
        for (Map.Entry<Class, Enum> entry : enumDefaults.entrySet()) {
            factories.add(new EnumDefaultValueTypeAdapterFactory(entry.getKey(), entry.getValue()));
        }
        factories.add(new SimpleIterableTypeAdapterFactory());
        // Registered last among the factories, so Gson asks it before the others; its map is
        // empty, so no class is listed for wrapping.
        factories.add(new WrapTypeAdapterFactory(wrappedClasses));
        for (com.google.gson.TypeAdapterFactory factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        // With this default a Java field userName maps to the JSON key user_name.
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        Objects.requireNonNull(namingPolicy);
        // A field marked with @ApiValue takes that name instead.
        builder.setFieldNamingStrategy(new ApiValueNamingStrategy(namingPolicy));

        // registerTypeAdapter binds each adapter to that exact class, not its subclasses, and
        // these come after the factories, so Gson tries them first for their types. Where a type
        // gets a serializer and a deserializer in two calls, each handles its own direction and
        // hands the other to the next adapter, so the pair covers both reading and writing.
        builder.registerTypeAdapter(Uri.class, new GsonSerializer$UriDeserializer());
        builder.registerTypeAdapter(Uri.class, new GsonSerializer$UriSerializer());
        builder.registerTypeAdapter(Rect.class, new GsonSerializer$RectDeserializer());
        builder.registerTypeAdapter(ProfileStatusModel.class, new ProfileStatusModel.Deserializer());
        builder.registerTypeAdapter(ProfileStatusModel.class, new ProfileStatusModel.Serializer());
        builder.registerTypeAdapter(EssentialComponent.class, new EssentialComponent.Serializer());
        builder.registerTypeAdapter(EssentialComponent.class, new EssentialComponent.Deserializer());
        builder.registerTypeAdapter(ActivityRefModel.class, new ActivityRefModel.Deserializer());
        builder.registerTypeAdapter(ActivityModel.class, new ActivityModel.Deserializer());
        // An InstanceCreator only supplies the new StoryLinkModel object; Gson still fills its
        // fields by reflection with the naming policy above.
        builder.registerTypeAdapter(StoryLinkModel.class, new StoryLinkModel.ModelInstanceCreator());
        builder.registerTypeAdapter(CommentModel.class, new CommentModel.Deserializer());
        builder.registerTypeAdapter(ScrapModel.Image.class, new ScrapModel.Image.Deserializer());
        builder.registerTypeAdapter(ScrapModel.Image.class, new ScrapModel.Image.Serializer());
        builder.registerTypeAdapter(ScrapModel.class, new ScrapModel.Deserializer());
        builder.registerTypeAdapter(ImageMediaModel.class, new ImageMediaModel.Deserializer());
        builder.registerTypeAdapter(LikeModel.class, new LikeModel.Deserializer());
        // LikeModel.Type is an enum, and this exact-type deserializer takes precedence over the
        // @ApiValue enum factory when reading it.
        builder.registerTypeAdapter(LikeModel.Type.class, new LikeModel.LikeTypeDeserializer());
        builder.registerTypeAdapter(AccountModel.class, new AccountModel.Deserializer());
        builder.registerTypeAdapter(AppConfigResponse.Configs.class, new AppConfigResponse.AppConfigClientDeserializer());
        builder.registerTypeAdapter(RecommendChannelModel.class, new RecommendChannelModel.Deserializer());
        builder.registerTypeAdapter(DecoratorModel.class, new DecoratorModel.Deserializer());
        builder.registerTypeAdapter(OtherFriendsListResponseModel.class, new OtherFriendsListResponseModel.Deserializer());
        builder.registerTypeAdapter(UnifiedSearchResultModel.class, new UnifiedSearchResultModel.Deserializer());
        builder.registerTypeAdapter(WithTagModel.class, new WithTagModel.Deserializer());
        builder.registerTypeAdapter(BaseSuggestedObjectModel.class, new BaseSuggestedObjectModel.Deserializer());
        builder.registerTypeAdapter(ExplorationResponse.Banner.class, new ExplorationResponse.Banner.Deserializer());
        builder.registerTypeAdapter(ErrorModel.class, new ErrorModel.Deserializer());
        builder.registerTypeAdapter(ProfileWithExtraModel.class, new ProfileWithExtraModel.Deserializer());
        builder.registerTypeAdapter(TaggedActivitySectionModel.class, new TaggedActivitySectionModel.Deserializer());
        builder.registerTypeAdapter(FeedListModel.class, new FeedListModel.Deserializer());
        builder.registerTypeAdapter(AppConfigPreference.class, new AppConfigPreference.Deserializer());
        builder.registerTypeAdapter(BirthdayModel.class, new BirthdayModel.Deserializer());
        builder.registerTypeAdapter(RecommendedFriendRootModel.class, new RecommendedFriendRootModel.Deserializer());
        builder.registerTypeAdapter(HashTagCollectionModel.class, new HashTagCollectionModel.Deserializer());
        builder.registerTypeAdapter(HashTagSuggestion.class, new HashTagSuggestion.Deserializer());
        builder.registerTypeAdapter(LocationTagDetailModel.class, new LocationTagDetailModel.Deserializer());
        builder.registerTypeAdapter(DateSearchViewModel.class, new DateSearchViewModel.Deserializer());
        builder.registerTypeAdapter(DateSearchMonthCountItem.class, new DateSearchMonthCountItem.Deserializer());

        return builder;
    }

}

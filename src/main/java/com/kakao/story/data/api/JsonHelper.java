package com.kakao.story.data.api;

import app.json.adapter.FieldWriter;
import app.json.adapter.TypeFieldInfo;

import android.graphics.Rect;
import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.d_2;
import com.google.gson.i_2;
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

import date.DateFormatConfig;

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

/**
 * Holds the shared Gson instance for API JSON. It is built once, at class load, from
 * createGsonBuilder().
 */
public class JsonHelper {

    public static final Gson gson;

    static {
        gson = createGsonBuilder().a();
    }

    /**
     * Returns a new builder with hook, enum-default, iterable and wrap adapter factories,
     * lower_case_with_underscores field naming, and the per-model adapters listed below.
     */
    public static d_2 createGsonBuilder() {
        HashMap<Class, TypeFieldInfo> classConfigs = new HashMap<>();
        HashMap wrappedClasses = new HashMap<>();
        ArrayList<Class> orderedClasses = new ArrayList<>();
        new ArrayList<>();
        new ConcurrentHashMap<>();
        new DateFormatConfig(12);
        // Each enum type here gets its own EnumDefaultValueTypeAdapterFactory with UNKNOWN as the
        // default. Values the enum does not declare then read as UNKNOWN.
        HashMap<Class, Enum> enumDefaults = new HashMap<>();
        TimeZone.getDefault();
        enumDefaults.put(InvitationGroupModel.Type.class, InvitationGroupModel.Type.UNKNOWN);
        enumDefaults.put(MessageModel.Type.class, MessageModel.Type.UNKNOWN);
        enumDefaults.put(MessageBgModel.Type.class, MessageBgModel.Type.UNKNOWN);

        // Writer attached to every GsonPostCallback. Only the Gson-aware variant does any work: it
        // hands the object, the i_2 writer and the Gson instance to onPostDeserialize.
        FieldWriter<GsonPostCallback> postCallbackWriter = new FieldWriter<GsonPostCallback>() {
            @Override
            public final void writeField(i_2 writer, GsonPostCallback object) {
            }

            @Override
            public final void writeFieldWithGson(Gson gson, i_2 writer, GsonPostCallback object) {
                object.onPostDeserialize(object, writer, gson);
            }
        };

        // One config per class. A second registration for the same class appends a writer instead
        // of replacing the config.
        TypeFieldInfo config = classConfigs.get(GsonPostCallback.class);
        if (config == null) {
            config = new TypeFieldInfo<>(0);
            config.type = GsonPostCallback.class;
            classConfigs.put(GsonPostCallback.class, config);
            // insert right after the last registered supertype, or first if there is none
            int index = orderedClasses.size() - 1;
            // Example: with [Object, Foo] registered and Foo not a supertype, the scan stops at
            // Object (index 0) and the class is inserted at index 1. Here the list is empty, so
            // index ends at -1 and the class goes first.
            while (index >= 0 && !orderedClasses.get(index).isAssignableFrom(GsonPostCallback.class)) {
                index--;
            }
            orderedClasses.add(index + 1, GsonPostCallback.class);
        }
        // Created on first use. Writers for the same class are kept in registration order.
        if (config.writers == null) {
            config.writers = new ArrayList<>();
        }
        config.writers.add(postCallbackWriter);
        Collections.newSetFromMap(new ConcurrentHashMap<>());

        d_2 builder = new d_2();
        ArrayList factories = builder.e;
        // One hooks factory per class, in orderedClasses order, so a supertype's factory comes
        // before its subtypes' factories in the list.
        for (Class type : orderedClasses) {
            factories.add(new HooksTypeAdapterFactory(classConfigs.get(type)));
        }
        // HashMap iteration gives these factories no fixed relative order. Each one covers a
        // different enum type.
        for (Map.Entry<Class, Enum> entry : enumDefaults.entrySet()) {
            factories.add(new EnumDefaultValueTypeAdapterFactory(entry.getKey(), entry.getValue()));
        }
        factories.add(new SimpleIterableTypeAdapterFactory());
        factories.add(new WrapTypeAdapterFactory(wrappedClasses));
        // Java field names map to lower_case_with_underscores JSON keys, for example createdAt and
        // created_at.
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        Objects.requireNonNull(namingPolicy);
        builder.c = namingPolicy;

        // Each model with custom JSON handling is passed to b together with the class it handles.
        // Uri, ProfileStatusModel, EssentialComponent and ScrapModel.Image each get separate
        // serializer and deserializer objects.
        builder.b(new GsonSerializer$UriDeserializer(), Uri.class);
        builder.b(new GsonSerializer$UriSerializer(), Uri.class);
        builder.b(new GsonSerializer$RectDeserializer(), Rect.class);
        builder.b(new ProfileStatusModel.Deserializer(), ProfileStatusModel.class);
        builder.b(new ProfileStatusModel.Serializer(), ProfileStatusModel.class);
        builder.b(new EssentialComponent.Serializer(), EssentialComponent.class);
        builder.b(new EssentialComponent.Deserializer(), EssentialComponent.class);
        builder.b(new ActivityRefModel.Deserializer(), ActivityRefModel.class);
        builder.b(new ActivityModel.Deserializer(), ActivityModel.class);
        // StoryLinkModel gets an instance creator rather than a deserializer.
        builder.b(new StoryLinkModel.ModelInstanceCreator(), StoryLinkModel.class);
        builder.b(new CommentModel.Deserializer(), CommentModel.class);
        builder.b(new ScrapModel.Image.Deserializer(), ScrapModel.Image.class);
        builder.b(new ScrapModel.Image.Serializer(), ScrapModel.Image.class);
        builder.b(new ScrapModel.Deserializer(), ScrapModel.class);
        builder.b(new ImageMediaModel.Deserializer(), ImageMediaModel.class);
        builder.b(new LikeModel.Deserializer(), LikeModel.class);
        // LikeModel.Type has its own deserializer, separate from the one for LikeModel.
        builder.b(new LikeModel.LikeTypeDeserializer(), LikeModel.Type.class);
        builder.b(new AccountModel.Deserializer(), AccountModel.class);
        // This deserializer is bound to AppConfigResponse.Configs, not to AppConfigResponse
        // itself.
        builder.b(new AppConfigResponse.AppConfigClientDeserializer(), AppConfigResponse.Configs.class);
        builder.b(new RecommendChannelModel.Deserializer(), RecommendChannelModel.class);
        builder.b(new DecoratorModel.Deserializer(), DecoratorModel.class);
        builder.b(new OtherFriendsListResponseModel.Deserializer(), OtherFriendsListResponseModel.class);
        builder.b(new UnifiedSearchResultModel.Deserializer(), UnifiedSearchResultModel.class);
        builder.b(new WithTagModel.Deserializer(), WithTagModel.class);
        builder.b(new BaseSuggestedObjectModel.Deserializer(), BaseSuggestedObjectModel.class);
        builder.b(new ExplorationResponse.Banner.Deserializer(), ExplorationResponse.Banner.class);
        builder.b(new ErrorModel.Deserializer(), ErrorModel.class);
        builder.b(new ProfileWithExtraModel.Deserializer(), ProfileWithExtraModel.class);
        builder.b(new TaggedActivitySectionModel.Deserializer(), TaggedActivitySectionModel.class);
        builder.b(new FeedListModel.Deserializer(), FeedListModel.class);
        builder.b(new AppConfigPreference.Deserializer(), AppConfigPreference.class);
        builder.b(new BirthdayModel.Deserializer(), BirthdayModel.class);
        builder.b(new RecommendedFriendRootModel.Deserializer(), RecommendedFriendRootModel.class);
        builder.b(new HashTagCollectionModel.Deserializer(), HashTagCollectionModel.class);
        builder.b(new HashTagSuggestion.Deserializer(), HashTagSuggestion.class);
        builder.b(new LocationTagDetailModel.Deserializer(), LocationTagDetailModel.class);
        builder.b(new DateSearchViewModel.Deserializer(), DateSearchViewModel.class);
        builder.b(new DateSearchMonthCountItem.Deserializer(), DateSearchMonthCountItem.class);

        return builder;
    }

}

/*
 * Holds the draft of a story post being written or edited: its permission, with-tags, text
 * decorators and attached components such as media, scraps, story links or a shared article.
 * Components are added with this model as their listener, so their state changes arrive in
 * onUpdated, which may adjust permission or message and then calls update. The draft crosses
 * process boundaries as one Bundle, written by writeToParcel and read back by the Parcel
 * constructor; the message travels as the JSON string decoStrings and is parsed back into
 * decorators. For posting, getPostingModel or getUpdatePostingModel copies the fields into a
 * WritingModel or UpdatingModel and attachComponent adds the component attachments.
 */
package com.kakao.story.data.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.posting.EssentialComponent;
import com.kakao.story.data.model.posting.MediaComponent;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.data.model.posting.PostingAttachment;
import com.kakao.story.data.model.posting.PostingModel;
import com.kakao.story.data.model.posting.ScrapComponent;
import com.kakao.story.data.model.posting.ShareArticleComponent;
import com.kakao.story.data.model.posting.StoryLinkComponent;
import com.kakao.story.data.model.posting.Type;
import com.kakao.story.data.model.posting.UpdatingModel;
import com.kakao.story.data.model.posting.WritingModel;
import com.kakao.story.data.model.storylink.StoryLinkModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.SettingsActivityResponse;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.UrlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ActivityListApi;

import app.prefs2.CachedPreferences;

/**
 * Acts as the model-level listener for every component added through addComponent, folding
 * component updates into its own update notifications.
 */
public class WriteArticleModel extends BaseModel implements BaseModel.ModelListener<EssentialComponent>, Parcelable {
    /**
     * Delegates to the Parcel constructor, which expects exactly the single Bundle that
     * writeToParcel writes.
     */
    public static final Creator<WriteArticleModel> CREATOR = new Creator<WriteArticleModel>() {
        @Override
        public WriteArticleModel createFromParcel(Parcel in) {
            return new WriteArticleModel(in);
        }

        @Override
        public WriteArticleModel[] newArray(int size) {
            return new WriteArticleModel[size];
        }
    };

    /**
     * Error kinds returned by checkUploadNotAvailable; each carries the string resource id used
     * for the alert.
     */
    public enum ERROR_TYPE_MESSAGE {
        VIDEO_MAX_SIZE_OVER(R.string.alert_over_video_max_size),
        VIDEO_ENCODING_ERROR(R.string.message_invalid_video_selected);
        private int resId;

        ERROR_TYPE_MESSAGE(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Pairs the position of the offending component in components with the error, so the caller
     * can point at that item.
     */
    public static class ErrorComponent {
        public int componentIndex;
        public ERROR_TYPE_MESSAGE errorMsg;

        public ErrorComponent(int componentIndex, ERROR_TYPE_MESSAGE errorMsg) {
            this.componentIndex = componentIndex;
            this.errorMsg = errorMsg;
        }
    }

    private boolean fromExternal;
    private boolean fromWebView;
    private LocationTagModel locationTagModel;
    /**
     * Final so the list returned by getLatestUsedHashTagList stays the same instance;
     * fetchActivitySettings refills it in place.
     */
    private final List<HashTagModel> latestUsedHashTagList = new ArrayList<>();
    /**
     * When set, fetchWithTags loads tags for this activity and onUpdated leaves the permission
     * alone; a failed tag fetch resets it to null.
     */
    String activityId;
    ActivityModel.Permission permission;
    /**
     * A copy-on-write list lets removeWithTag call remove while a for-each loop is still
     * iterating, since the iterator works on a snapshot.
     */
    CopyOnWriteArrayList<WithTagModel> withTags;
    /**
     * JSON form of decorators; this string, not the list, is what gets parcelled, and setMessage
     * keeps the two in step.
     */
    String decoStrings;
    /**
     * Kept as a concrete ArrayList because writeToParcel stores it with putSerializable.
     */
    ArrayList<EssentialComponent<?>> components;
    List<DecoratorModel> decorators;
    /**
     * Set from System.currentTimeMillis in init and reused as the id of the text-only attachment
     * in attachComponent.
     */
    long id;

    boolean enableShare;

    int maxPermission = 0;
    private boolean isSharingPost;
    // 공개 범위가 일부 친구일때 넣는 값
    private SelectedPartialFriends partialFriends;
    private boolean isUpdatingPost;

    private boolean hasDummyComponent;
    private int cursorIndex = -1;
    /**
     * Captured only once, the first time setPermission is called with saveOriginalPermission true;
     * later calls never overwrite it.
     */
    private ActivityModel.Permission originalPermission = null;
    String timehopKey;
    private boolean isMustRead;
    private String shareFrom;

    /**
     * This constructor does not call init, so withTags, components and decorators stay null until
     * init is called.
     */
    public WriteArticleModel() {
    }

    /**
     * The listener is attached before init, so any notification raised while initializing is
     * routed to onUpdated; components already past NOT_PREPARED are added without being
     * initialized again.
     */
    public void addComponent(EssentialComponent<?> component) {
        components.add(component);
        component.addListener(this);
        if (component.getState() == EssentialComponent.State.NOT_PREPARED) {
            component.init(); // Initializing 은 여기서 시작
        }
    }

    /**
     * A null type, as returned for an empty draft, is not a media type.
     */
    public boolean isMediaType(Type type) {
        return (type == Type.Image
                || type == Type.Gif
                || type == Type.Video);
    }

    /**
     * Judges the whole draft by its first component only.
     */
    public boolean isMediaType() {
        return isMediaType(getComponentType());
    }

    @Override
    public void onUpdated(EssentialComponent component, ModelParam param) {
        if (component instanceof ShareArticleComponent) {
            if (component.getState() != EssentialComponent.State.FAILED) {
                ActivityModel shareActivityModel = (ActivityModel) component.getObject();

                if (shareActivityModel != null) {
                    ActivityModel.Permission permission = shareActivityModel.getPermission();

                    if (activityId == null) {
                        // Only for new posts (activityId null): a PUBLIC shared article yields the
                        // user's default permission instead, any other permission is copied as is;
                        // originalPermission is not touched because saveOriginalPermission is
                        // false.
                        setPermission(permission == ActivityModel.Permission.PUBLIC ? UserSettingPreference.getInstance().getDefaultPermission() : permission, false, false);
                    }
                }
            }
        } else if (component instanceof StoryLinkComponent) {
            StoryLinkModel storyLinkModel = (StoryLinkModel) component.getObject();

            if (storyLinkModel != null) {
                setSingleMessage(storyLinkModel.getPost());
            }
        } else if (component instanceof ScrapComponent) { //fetch error
            if (component.getState() == EssentialComponent.State.FAILED) {
                removeComponents(component);
            }
        }

        update();
    }

    /**
     * Same as addComponent but inserts at index, which must lie between 0 and the current size.
     */
    public void addComponent(EssentialComponent<?> component, int index) {
        components.add(index, component);
        component.addListener(this);
        if (component.getState() == EssentialComponent.State.NOT_PREPARED) {
            component.init(); // Initializing 은 여기서 시작
        }
    }

    /**
     * init runs first so the lists and id exist, then permission is overwritten by the argument
     * even when it is null. decoStrings is built from the raw argument, while a null decorators
     * argument is replaced by an empty list.
     */
    public WriteArticleModel(
            String activityId,
            ActivityModel.Permission permission,
            boolean enableShare,
            List<DecoratorModel> decorators,
            boolean isSharingPost,
            String timehopKey,
            boolean isMustRead) {
        init();
        this.activityId = activityId;
        this.permission = permission;

        if (decorators != null) {
            this.decorators = decorators;
        } else {
            this.decorators = new ArrayList<>();
        }

        this.enableShare = enableShare;
        this.decoStrings = DecoratorModel.makeJsonString(decorators);
        this.isSharingPost = isSharingPost;
        this.timehopKey = timehopKey;
        this.isMustRead = isMustRead;
    }

    @SuppressWarnings("unchecked")
    public WriteArticleModel(Parcel in) {
        // The class loader is set so parcelable values such as WithTagModel and
        // SelectedPartialFriends can be unmarshalled from the Bundle.
        Bundle data = in.readBundle();
        data.setClassLoader(WriteArticleModel.class.getClassLoader());

        activityId = data.getString("activity_id");

        int permissionValue = data.getInt("permission");

        enableShare = data.getBoolean("enable_share");
        // -1 marks a null permission; any other value is an ordinal, so reordering the Permission
        // enum changes what parcelled drafts restore to.
        permission = (permissionValue != -1) ? ActivityModel.Permission.values()[permissionValue] : null;
        ArrayList<WithTagModel> tagsList = data.getParcelableArrayList("tags");
        withTags = new CopyOnWriteArrayList<WithTagModel>(tagsList);
        decoStrings = data.getString("message");
        components = (ArrayList<EssentialComponent<?>>) data.getSerializable("components");

        try {
            // Decorators are rebuilt from the parcelled JSON string; when that string is not a
            // valid JSON array, decorators falls back to an empty list.
            decorators = DecoratorModel.createList(new JSONArray(decoStrings));
        } catch (Exception e) {
            decorators = new ArrayList<>();
            e.printStackTrace();
        }

        id = data.getLong("id");
        isSharingPost = data.getBoolean("is_sharing_post");
        // These keys must match writeToParcel exactly, spelling included, or the value restores as
        // null.
        partialFriends = data.getParcelable("selected_partail_friends");
        isUpdatingPost = data.getBoolean("is_updating_post");
        timehopKey = data.getString("timehop_key");
        isMustRead = data.getBoolean("is_must_read");
        shareFrom = data.getString("share_from");
    }

    /**
     * Adds a single plain-text attachment when components is null, or when it is empty and the
     * hashtag effect is TEXT; otherwise adds one attachment per component in list order, so an
     * empty list with any other effect adds none.
     */
    private void attachComponent(HashtagEffectModel hashtagEffectModel, PostingModel postingModel) {
        HashtagEffectModel.EffectType effectType = hashtagEffectModel != null ? hashtagEffectModel.getEffectType() : HashtagEffectModel.EffectType.NONE;
        if (components == null || (components.isEmpty() && effectType == HashtagEffectModel.EffectType.TEXT)) {
            postingModel.addAttachment(MediaPostingModel.create(getId(), "text/plain"));
        } else {
            for (EssentialComponent<?> component : components) {
                postingModel.addAttachment(component.getAttachment());
            }
        }
    }

    /**
     * Unlike addComponent, this neither registers the listener nor initializes the components, and
     * it sends no update.
     */
    public void addComponents(List<EssentialComponent<?>> components) {
        this.components.addAll(components);
    }

    /**
     * Skips a profile whose id is already tagged; update is sent only when a tag was actually
     * added.
     */
    public void addWithTag(ProfileModel profile) {
        WithTagModel tag = makeWithTagModelFromProfileModel(profile);
        for (WithTagModel withTag : withTags) {
            if (withTag.getId() == tag.getId()) {
                return;
            }
        }
        this.withTags.add(tag);
        update();
    }

    /**
     * Replaces the entry in place without moving listeners between the old and new component.
     */
    public void changeComponentAt(EssentialComponent<?> component, int index) {
        this.components.set(index, component);
    }

    /**
     * Only toPosition is bounds-checked. Example: with [a, b, c], moving from 0 to 2 removes a to
     * get [b, c], then inserts it at 2, giving [b, c, a].
     */
    public void changeComponentOrder(int fromPosition, int toPosition) {
        if (components.size() > toPosition) {
            EssentialComponent component = components.remove(fromPosition);
            components.add(toPosition, component);
        }
    }

    /**
     * Ready means there is some content (decorators or components) and every component is
     * PREPARED. Example: one decorator and no components passes; no decorators and two components
     * where one is still initializing gives false.
     */
    public boolean checkReadiness() {
        boolean isReadyToPost = !decorators.isEmpty() || components != null && !components.isEmpty();

        boolean allPrepared = decorators.isEmpty() && (components == null || components.isEmpty());

        if (!allPrepared) {
            Iterator<EssentialComponent<?>> iterator = components.iterator();
            allPrepared = true;

            while (iterator.hasNext()) {
                EssentialComponent<?> component = iterator.next();
                // Once any component is not PREPARED, allPrepared stays false for the rest of the
                // loop.
                if (!(allPrepared && component.getState() == EssentialComponent.State.PREPARED)) {
                    allPrepared = false;
                }
            }
        }

        return isReadyToPost && allPrepared;
    }

    /**
     * Returns the first local video whose estimated trimmed size exceeds the limit, or null when
     * every video fits. Videos whose attachment is a web URL are skipped.
     */
    public ErrorComponent checkUploadNotAvailable() {

        for (int i = 0; i < components.size(); i++) {
            EssentialComponent<?> component = components.get(i);
            if (component.getType() == Type.Video) {
                MediaComponent.VideoComponent videoComponent = (MediaComponent.VideoComponent) component;
                // isNotMediaPost also records the uploaded URI on web-URL attachments, so this
                // check has that side effect.
                if (!isNotMediaPost(videoComponent.getAttachment())) {
                    VideoEditInfo editInfo = videoComponent.getEditInfo();
                    // Length of the kept section after trimming: the end point minus the start
                    // point.
                    long trimSize = editInfo.getEndTrimSection() - editInfo.getStartTrimSection();
                    // 800 MB limit
                    boolean checkGifAndVideoSize = MediaUtils.estimateFileSize(editInfo.getVideoUri(), trimSize, editInfo.getDurationUS()) <= 838860800L;
                    if (!checkGifAndVideoSize) {
                        return new ErrorComponent(i, ERROR_TYPE_MESSAGE.VIDEO_MAX_SIZE_OVER);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Parses and hands back the stored message, then clears decoStrings and decorators, so a
     * second call returns an empty list. On a parse failure it returns an empty list and leaves
     * the stored message in place.
     */
    public List<DecoratorModel> consumeMessage() {
        List<DecoratorModel> decoList = new ArrayList<>();
        if (decoStrings == null || decoStrings.isEmpty()) {
            return decoList;
        }
        try {
            decoList = DecoratorModel.createList(new JSONArray(decoStrings));
            decorators = new ArrayList<>();
            decoStrings = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoList;
    }

    /**
     * True as soon as one video component has a local (non-web) media file.
     */
    public boolean containVideo() {
        for (int i = 0; i < components.size(); i++) {
            EssentialComponent<?> component = components.get(i);
            if (component.getType() == Type.Video) {
                if (!isNotMediaPost(component.getAttachment())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Video is checked before GIF and GIF before image; returns null when the item is none of
     * these.
     */
    private Type getMediaType(MediaItem mediaItem) {
        if (mediaItem.isVideo()) {
            return Type.Video;
        } else if (MediaUtils.isGifMimeType(mediaItem.mimeType)) {
            return Type.Gif;
        } else if (mediaItem.isImage()) {
            return Type.Image;
        }
        return null;
    }

    /**
     * On success, replaces the recent hashtags only when the response has some, stores the two
     * settings flags in user preferences, then passes the sublocality to the listener. Only the
     * success callback is overridden here, so the listener is not called on failure.
     */
    public void fetchActivitySettings(final ApiListener<String> apiListener) {//설정을 통해 가져오는 것들.
        StoryApi.apiRetrofit.create(ActivityListApi.class).getActivitySettings().enqueue(new ApiCallback<SettingsActivityResponse>() {
            @Override
            public void onApiSuccess(SettingsActivityResponse result) {
                SettingsActivityModel settingsActivityModel = new SettingsActivityModel(result);

                List<HashTagModel> hashTags = settingsActivityModel.getHashTags();
                if (hashTags != null && !hashTags.isEmpty()) {
                    latestUsedHashTagList.clear();
                    latestUsedHashTagList.addAll(hashTags);
                }
                CachedPreferences preferences = UserSettingPreference.getInstance();
                preferences.putBoolean("comment_all_writable", settingsActivityModel.getCommentAllWritable());
                preferences.putBoolean("allow_share_for_permission_friends", settingsActivityModel.getSharableForFriend());
                if (apiListener != null) {
                    apiListener.onApiSuccess(settingsActivityModel.getSublocality());
                }
            }
        });
    }

    /**
     * On success, replaces the tags in place and sends update before running the callback; on
     * failure it clears activityId. The callback runs in both cases and must not be null.
     */
    public void fetchWithTags(final Runnable completeRunnable) {
        StoryApi.apiRetrofit.create(ActivityListApi.class).getWithTags(activityId).enqueue(new ApiCallback<List<WithTagModel>>() {
            @Override
            public void onApiSuccess(List<WithTagModel> result) {
                withTags.clear();
                withTags.addAll(result);
                update();

                completeRunnable.run();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                activityId = null;
                completeRunnable.run();
            }
        });
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Null for an empty draft, otherwise the type of the first component.
     */
    public Type getComponentType() {
        return components.isEmpty() ? null : components.get(0).getType();
    }

    /**
     * Read-only view; changes must go through the model methods so that listeners and updates stay
     * consistent.
     */
    public List<EssentialComponent<?>> getComponents() {
        return Collections.unmodifiableList(components);
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public List<DecoratorModel> getDecorators() {
        return decorators;
    }

    public boolean getEnableShare() {
        return enableShare;
    }

    public long getId() {
        return id;
    }

    public List<HashTagModel> getLatestUsedHashTagList() {
        return latestUsedHashTagList;
    }

    public LocationTagModel getLocationTagModel() {
        return locationTagModel;
    }

    public int getMaxPermission() {
        return maxPermission;
    }

    public ActivityModel.Permission getOriginalPermission() {
        return originalPermission;
    }

    public SelectedPartialFriends getPartialFriends() {
        return partialFriends;
    }

    public ActivityModel.Permission getPermission() {
        return permission;
    }

    /**
     * Uses the first component's thumbnail, then attaches the components. Unlike
     * getUpdatePostingModel, this also passes shareFrom.
     */
    public PostingModel getPostingModel(HashtagEffectModel hashtagEffectModel) {
        String thumbnailPath = getThumbnailPathAtFirst();

        WritingModel posting = new WritingModel(
                getId(),
                getPermission(),
                getPartialFriends(),
                getWithTags(),
                thumbnailPath,
                decorators,
                fromExternal,
                locationTagModel,
                hashtagEffectModel,
                isSharingPost, isUpdatingPost, timehopKey, fromWebView, isMustRead, shareFrom);

        attachComponent(hashtagEffectModel, posting);
        return posting;
    }

    public String getTimehopKey() {
        return timehopKey;
    }

    /**
     * Builds the edit-post request from the same fields as getPostingModel, minus shareFrom, with
     * the same thumbnail and attachment rules.
     */
    public UpdatingModel getUpdatePostingModel(HashtagEffectModel hashtagEffectModel) {

        String thumbnailPath = getThumbnailPathAtFirst();

        UpdatingModel posting = new UpdatingModel(
                getId(),
                getPermission(),
                getPartialFriends(),
                getWithTags(),
                thumbnailPath,
                decorators,
                fromExternal,
                locationTagModel,
                hashtagEffectModel,
                isSharingPost,
                isUpdatingPost,
                timehopKey, fromWebView, isMustRead);

        attachComponent(hashtagEffectModel, posting);
        return posting;
    }

    /**
     * Read-only view over the copy-on-write tag list.
     */
    public List<WithTagModel> getWithTags() {
        return Collections.unmodifiableList(withTags);
    }

    public boolean hasDummyComponent() {
        return hasDummyComponent;
    }

    /**
     * Resets the draft: permission comes from the user's default setting, all lists start empty,
     * and a new id is taken from the current time.
     */
    public void init() {
        permission = UserSettingPreference.getInstance().getDefaultPermission();
        withTags = new CopyOnWriteArrayList<>();
        decoStrings = "";
        components = new ArrayList<>();
        decorators = new ArrayList<>();
        id = System.currentTimeMillis();
    }

    /**
     * A null decorators list counts as not empty; otherwise empty means no decorators and no
     * components.
     */
    public boolean isEmpty() {
        return decorators != null && decorators.size() <= 0 && components.isEmpty();
    }

    public boolean isMustRead() {
        return isMustRead;
    }

    public boolean isSharingTimeHop() {
        return !TextUtils.isEmpty(timehopKey);
    }

    /**
     * Clears without removing the model as listener from the cleared components.
     */
    public void removeAllComponents() {
        components.clear();
        update();
    }

    /**
     * Same clearing as removeAllComponents but sends no update.
     */
    public void removeAllComponentsForTemporarySave() {
        components.clear();
    }

    /**
     * Matches with equals, detaches the listener and sends update; only the first match is
     * removed.
     */
    public boolean removeComponents(EssentialComponent<?> component) {
        for (int i = 0; i < components.size(); i++) {
            if (components.get(i).equals(component)) {
                components.remove(i).removeListener(this);
                update();
                return true;
            }
        }
        return false;
    }

    /**
     * Drops media components whose file can no longer be read and returns the media type of the
     * last one removed, or null when nothing was removed or the draft is not media. Every
     * component's object is expected to be a MediaItem once the first component is a media type.
     */
    public Type removeMediaComponentIfNotExist() {
        Type type = getComponentType();
        if (!isMediaType(type)) {
            return null;
        }

        int componentSize = components.size();
        // Walking backwards keeps the indices of unvisited components valid while removing.
        // Example: with three images where 0 and 2 are missing, index 2 goes first, then 0, and
        // the returned type is index 0's.
        for (int i = componentSize - 1; i >= 0; --i) {
            MediaItem mediaItem = (MediaItem) components.get(i).getObject();
            // try-with-resources closes the stream; if openInputStream returns null, the
            // NullPointerException from available() is caught and the item counts as missing.
            try (InputStream inputStream = GlobalApplication.getInstance().getContentResolver().openInputStream(mediaItem.getUri())) {
                if (inputStream.available() != 0) {
                    continue;
                }
            } catch (Exception ignored) {
            }
            // an empty or unreadable file is treated as missing
            type = getMediaType(mediaItem);
            components.remove(i).removeListener(this);
        }

        boolean hasRemoved = components.size() != componentSize;
        if (hasRemoved) {
            update();
        }
        return hasRemoved ? type : null;
    }

    /**
     * Same matching as removeComponents but sends no update.
     */
    public boolean removeMediaComponents(EssentialComponent<?> component) {
        for (int i = 0; i < components.size(); i++) {
            if (components.get(i).equals(component)) {
                components.remove(i).removeListener(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every tag with the profile's id, and sends update even when nothing matched.
     */
    public void removeWithTag(ProfileModel profile) {
        WithTagModel tag = makeWithTagModelFromProfileModel(profile);
        for (WithTagModel withTag : withTags) {
            if (withTag.getId() == tag.getId()) {
                withTags.remove(withTag);
            }
        }
        update();
    }

    public void setCursorIndex(int index) {
        cursorIndex = index;
    }

    public void setDecorators(List<DecoratorModel> decorators) {
        setMessage(decorators);
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setFromExternal(boolean fromExternal) {
        this.fromExternal = fromExternal;
    }

    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }

    public void setLocationTagModel(LocationTagModel locationTagModel) {
        this.locationTagModel = locationTagModel;
        update();
    }

    public void setMaxPermission(int maxPermission) {
        this.maxPermission = maxPermission;
    }

    public void setMessage(List<DecoratorModel> decorators) {
        this.decorators = decorators;
        decoStrings = DecoratorModel.makeJsonString(decorators);
    }

    /**
     * Switches to PARTIAL with saveOriginalPermission true, so the permission in effect before the
     * first such switch is remembered in originalPermission.
     */
    public void setPartialFriends(SelectedPartialFriends partialFriends, boolean isMustRead) {
        this.partialFriends = partialFriends;
        this.isMustRead = isMustRead;
        setPermission(ActivityModel.Permission.PARTIAL, false, true);
        update();
    }

    /**
     * The current permission is saved as original only when requested and only if none was saved
     * before.
     */
    public void setPermission(ActivityModel.Permission permission, boolean applyCommentSetting, boolean saveOriginalPermission) {
        if (originalPermission == null && saveOriginalPermission) {
            originalPermission = this.permission;
        }
        this.permission = permission;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public void setSharingPost(boolean isSharingPost) {
        this.isSharingPost = isSharingPost;
    }

    /**
     * Wraps plain text as a one-element TEXT decorator list so that decoStrings is regenerated
     * too.
     */
    public void setSingleMessage(String msg) {
        DecoratorModel decoratorModel = new DecoratorModel(DecoratorModel.Type.TEXT, msg);
        List<DecoratorModel> decoratorModelList = new ArrayList<>();
        decoratorModelList.add(decoratorModel);
        setMessage(decoratorModelList);
    }

    public void setTimehopKey(String timehopKey) {
        this.timehopKey = timehopKey;
    }

    public void setUpdatingPost(boolean isUpdatingPost) {
        this.isUpdatingPost = isUpdatingPost;
    }

    /**
     * Copies into the existing list instead of replacing it, so views from getWithTags stay
     * current.
     */
    public void setWithTags(List<WithTagModel> withTags) {
        this.withTags.clear();
        this.withTags.addAll(withTags);
        update();
    }

    /**
     * Plain append: no listener, no init, no update.
     */
    public void simpleAddComponent(EssentialComponent<?> component) {
        components.add(component);
    }

    @Override
    public String toString() {
        // Decorators are printed under the label message.
        return "WriteArticleModel{"
                + "activityId='" + activityId + '\''
                + ", permission=" + permission
                + ", withTags=" + withTags
                + ", message='" + decorators + '\''
                + ", components=" + components
                + ", id=" + id
                + ", enableShare=" + enableShare
                + ", maxPermission=" + maxPermission
                + ", originalPermission=" + originalPermission
                + ", timehopKey=" + timehopKey
                + ", isMustRead=" + isMustRead
                + ", shareFrom=" + shareFrom
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        Bundle data = new Bundle();

        data.putString("activity_id", activityId);
        data.putInt("permission", permission == null ? -1 : permission.ordinal());
        data.putBoolean("enable_share", enableShare);

        ArrayList<WithTagModel> tagsList = new ArrayList<>();
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        tagsList.addAll(withTags);
        data.putParcelableArrayList("tags", tagsList);

        // The message travels as the JSON string; the Parcel constructor parses it back into
        // decorators.
        data.putString("message", decoStrings);

        // Requires every component to be serializable.
        data.putSerializable("components", components);
        data.putLong("id", id);

        data.putBoolean("is_sharing_post", isSharingPost);

        data.putParcelable("selected_partail_friends", partialFriends);
        data.putBoolean("is_updating_post", isUpdatingPost);

        data.putString("timehop_key", timehopKey);
        data.putBoolean("is_must_read", isMustRead);
        data.putString("share_from", shareFrom);
        dest.writeBundle(data);
    }

    /**
     * Copies only id, display name and thumbnail URL, which is all that addWithTag and
     * removeWithTag need for matching by id.
     */
    private WithTagModel makeWithTagModelFromProfileModel(ProfileModel profile) {
        WithTagModel tag = new WithTagModel();
        tag.setId(profile.getId());
        tag.setDisplayName(profile.getDisplayName());
        tag.setProfileThumbnailUrl(profile.getProfileThumbnailUrl());
        return tag;
    }

    /**
     * item 중에 첫 번째 것을 썸네일로 사용한다.
     *
     * @return thumbnail path
     */
    private String getThumbnailPathAtFirst() {
        // Empty string, not null, when there are no components.
        String thumbnailPath = "";
        if (!components.isEmpty()) {
            thumbnailPath = components.get(0).getThumbnailPath();
        }
        return thumbnailPath;
    }

    /**
     * Returns false only for a media attachment with a local file URI. A media attachment whose
     * URI is already a web URL returns true after recording that URL as its uploaded URI, and any
     * non-media attachment returns true.
     */
    private boolean isNotMediaPost(PostingAttachment attachment) {
        if (attachment instanceof MediaPostingModel) {
            MediaPostingModel posting = (MediaPostingModel) attachment;
            Uri mediaFileUri = posting.getMediaFileUri();
            String uriStr = mediaFileUri.toString();
            boolean isWebUrl = UrlUtils.isWebUrl(uriStr);
            if (isWebUrl) {
                // set file url
                posting.setUploadedMediaUri(mediaFileUri.toString());
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

}

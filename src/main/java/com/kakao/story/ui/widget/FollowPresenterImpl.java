/*
 * Drives a profile's follow button. follow stores the profile, callback and logging context, then
 * pushes the derived follow state to the owning view. onViewAttached then acts on that state. When
 * the profile is not yet followed, it logs the click and sends a follow request with a waiting
 * dialog shown. When it is followed, it runs an unfollow task, with or without a confirm dialog.
 * Profile and relation changes are broadcast on the default EventBus. The profile field must be
 * set through follow before any state-dependent call, or getProfile throws.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.WaitingDialog;

import actions.ActionRunnable;
import app.api2.StoryApi;
import bus.BusEvent;
import kotlin.enums.EnumEntries;
import event.ProfileEvent;
import event.RelationEvent;
import de.greenrobot.event.EventBus;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.scheduling.DispatchTask;
import app.api3.FriendService;
import tasks.IndexedRunnable;

public final class FollowPresenterImpl implements ProfileFollowable.FollowPresenter {
    /**
     * Holds the context, the active waiting dialog and the flag that skips the unfollow
     * confirmation.
     */
    public final DialogHolder dialogHolder;
    public ProfileFollowable.ProfileInfo profile;
    public ProfileFollowable.FollowCallback<ProfileFollowable.ProfileInfo> callback;
    public final ProfileFollowable owner;
    /**
     * The four fields below are logging context. A later follow call overwrites each of them only
     * with non-null arguments.
     */
    public String screenName;
    public String category;
    public ViewableData.Type viewableType;
    public String referrer;
    public PageMeta logBuilder;
    public final LogCodeResolver.ActionCode followLogCode;
    public final LogCodeResolver.ActionCode unfollowLogCode;

    public FollowPresenterImpl(ProfileFollowable owner, DialogHolder dialog) {
        this.owner = owner;
        this.dialogHolder = dialog;
        followLogCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_104);
        unfollowLogCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_106);
    }

    @Override
    public DialogHolder getTracker() {
        return dialogHolder;
    }

    /**
     * Posts a ProfileEvent with the new data, then a RelationEvent. The RelationEvent carries the
     * profile id in count, the follower count in index, and the presenter's current relation.
     */
    public static final void postFollowerEvent(FollowPresenterImpl presenter, ProfileModel data) {
        EventBus eventBus = EventBus.getDefault();
        BusEvent profileEvent = new ProfileEvent(data);
        profileEvent.data = data;
        eventBus.post(profileEvent);
        EventBus relationBus = EventBus.getDefault();
        int profileId = presenter.getProfile().getProfileId();
        RelationEvent relationEvent = new RelationEvent();
        relationEvent.count = profileId;
        relationEvent.index = data.getFollowerCount();
        relationEvent.relation = presenter.getProfile().getRelation();
        relationBus.post(relationEvent);
    }

    /**
     * Throws the uninitialized-property exception when follow has not yet set a profile.
     */
    public final ProfileFollowable.ProfileInfo getProfile() {
        ProfileFollowable.ProfileInfo profile = this.profile;
        if (profile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profile");
            throw null;
        }
        return profile;
    }

    /**
     * Shows a confirm dialog built from a DispatchTask with the follow log action and message id,
     * and an ActionRunnable with the cancel log action and okText.
     */
    public static final void showFollowDialog(FollowPresenterImpl presenter, Activity activity, int messageId,
                                  String title, String body, String okText, ClickLogAction followLogAction,
                                  ClickLogAction cancelLogAction) {
        DialogUtilsKt.showConfirmDialog(activity, title, body,
                new DispatchTask(presenter, activity, followLogAction, messageId),
                new ActionRunnable(presenter, activity, cancelLogAction, okText, 2), null, null, null, null, false,
                null, 8160);
    }

    /**
     * Invokes the callback with the current activity only when one exists and is not destroyed.
     * Otherwise the call is dropped silently.
     */
    public static void runIfAlive(Function1 callback) {
        Activity activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (activity == null || activity.isDestroyed()) {
            // ignore
        } else {
            callback.invoke(activity);
        }
    }

    @Override
    public <T extends ProfileFollowable.ProfileInfo> void follow(T profile,
                                                                 ProfileFollowable.FollowCallback<T> callback,
                                                                 String screenName,
                                                                 String category,
                                                                 ViewableData.Type viewableType,
                                                                 String aref) {
        Intrinsics.checkNotNullParameter(profile, "profile");

        this.profile = profile;
        this.callback = (ProfileFollowable.FollowCallback<ProfileFollowable.ProfileInfo>
                ) callback;
        this.screenName = screenName != null ? screenName : this.screenName;
        this.category = category != null ? category : this.category;
        this.viewableType = viewableType != null ? viewableType : this.viewableType;
        this.referrer = aref != null ? aref : this.referrer;
        // update the follow state, do not call onclick event
        if (owner != null) {
            owner.updateFollowState(getFollowState(), profile.getDisplayName());
        }
    }

    @Override
    public void onViewAttached() {
        // The branch depends on the stored profile's relation, so follow must have run first.
        switch (getFollowState()) {
            case NONE:
                {
                    dialogHolder.dialog = new WaitingDialog(dialogHolder.context)
                            .show2(R.string.message_for_waiting_dialog, true, null);
                    // The click is logged only when the current activity is a LoggablePage that
                    // has not been destroyed.
                    Function1 logAction = new LogProfileClickLambda(this);
                    Activity activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
                    if (activity instanceof com.kakao.story.ui.log.LoggablePage && !activity.isDestroyed()) {
                        logAction.invoke(activity);
                    }
                    FriendService friendService = StoryApi.apiRetrofit.create(FriendService.class);
                    // The request runs asynchronously, and ProfileFollowCallback handles the
                    // response with this presenter.
                    friendService.followProfile(getProfile().getProfileId(), referrer)
                            .enqueue(new ProfileFollowCallback(this));
                    break;
                }
            case SUBSCRIBED:
                {
                    boolean officialType = getProfile().isOfficialType();
                    IndexedRunnable unfollowTask = new IndexedRunnable(27, this);
                    // confirmation can be skipped by the dialog holder
                    if (dialogHolder.skipUnfollowConfirmDialog) {
                        unfollowTask.run();
                        break;
                    }
                    // Official profiles get a different confirmation message from regular users.
                    int messageId = officialType ? R.string.confirm_unfollow : R.string.confirm_unfollow_user;
                    DialogUtilsKt.showConfirmDialog(dialogHolder.context, -1, messageId, unfollowTask, null, 0, 0,
                            224);
                    break;
                }
            case ME_OR_FRIEND:
            default:
                // noop
                break;
        }
    }

    @Override
    public <T extends ProfileFollowable.ProfileInfo> void unfollow(T profile,
                                                                   ProfileFollowable.FollowCallback<T> callback) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Passing nulls keeps the logging context from the previous follow call and only refreshes
        // the stored profile, callback and shown state.
        follow(profile, callback, null, null, null, null);
    }

    public final ProfileFollowable.FollowState getFollowState() {
        Relation relation = getProfile().getRelation();
        // Following is checked first, so a followed profile is SUBSCRIBED even if it is also a
        // friend or the user.
        if (relation.isFollowing()) {
            return ProfileFollowable.FollowState.SUBSCRIBED;
        } else if (relation.isSelf() || relation.isFriend()) {
            return ProfileFollowable.FollowState.ME_OR_FRIEND;
        } else {
            return ProfileFollowable.FollowState.NONE;
        }
    }

    /**
     * Outcome reported to FollowCallback after a follow or unfollow request.
     */
    public enum FollowResult {
        SUCCESS, FAIL;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        public static final Companion Companion = new Companion();

        public static EnumEntries<FollowResult> getEntries() {
            return $ENTRIES;
        }

        public static final class Companion {
        }
    }
}

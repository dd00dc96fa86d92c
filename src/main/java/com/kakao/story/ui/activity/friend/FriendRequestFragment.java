/*
 * Shows the list of friend invitations and handles the accept, ignore, cancel and profile actions
 * on each one. The fragment builds a FriendRequestView and listens to one InvitationsService
 * together with that view. Each row action becomes a presenter call, a confirm dialog or a service
 * call. Service updates come back through onUpdated, which clears the loading state and the
 * waiting dialog. A needRefresh flag is set on creation and whenever an EventBus RelationEvent
 * arrives, and it makes the next onResume fetch once; each fetch also cancels the friend-invite
 * push notification.
 */
package com.kakao.story.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.InvitationsService;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.Refreshable;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled.CallerMethod;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.ui.widget.ActorPresenterHolder;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import kotlin.jvm.internal.Intrinsics;

import event.RelationEvent;

import text.StringFormatter;

import app.push.PushNotifier;

import app.ui.navigation.Navigator;

import app.followee.BaseInvitationView;
import app.followee.FriendRequestView;
import app.feed.ui.BaseLayout;

import de.greenrobot.event.EventBus;

@PageCodeTag(LogPageType.AddFriend)
public final class FriendRequestFragment extends BaseFragment implements BaseInvitationView.InvitationListener, BaseModel.ModelListener<BaseModel>, Refreshable, ProfileView.RequestCallback<InvitationModel> {

    /**
     * The single service behind every row; this fragment and the layout are added as its listeners
     * in onActivityCreated.
     */
    private final InvitationsService service = new InvitationsService();
    private FriendRequestView layout;
    /**
     * Created only when an activity is attached at view creation, so every use first checks it for
     * null.
     */
    private WaitingDialog dialog;
    /**
     * True means the list is stale; onResume reads it and clears it.
     */
    private boolean needRefresh;

    /**
     * EventBus delivers this method on a background thread, so it only sets the flag and leaves
     * the fetch to the next onResume on the main thread.
     */
    public final void onEventBackgroundThread(RelationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.needRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        FriendRequestView invitationView = new FriendRequestView(activity);
        layout = invitationView;
        // Both the row actions and the adapter callbacks come back to this fragment.
        invitationView.invitationListener = this;
        invitationView.adapter.listener = this;
        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            dialog = new WaitingDialog(activity1);
        }
        BaseLayout baseLayout = layout;
        if (baseLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        return baseLayout.getView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FriendRequestView invitationView = layout;
        if (invitationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // The loading state stays on until onUpdated runs; the fetch itself starts from onResume,
        // because onCreate left needRefresh true.
        invitationView.setLoading(true);
        service.addListener(this);
        BaseModel invitationView2 = service;
        FriendRequestView invitationView3 = layout;
        if (invitationView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        invitationView2.addListener(invitationView3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener calls in onActivityCreated, so each view is listened once.
        service.removeListener(this);
        service.removeListener(layout);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // This registration pairs with the unregister in onDestroyView, so RelationEvents only
        // reach the fragment while it has a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Forces the first onResume to fetch the list.
        this.needRefresh = true;
    }

    @Override
    public void onRefreshList() {
        refresh();
    }

    @Override
    public void refresh() {
        FriendRequestView invitationView = layout;
        if (invitationView != null) {
            invitationView.setLoading(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        InvitationsService invitationsService = service;
        invitationsService.fetch();
        final PushNotifier pushNotifier = PushNotifier.getInstance();
        pushNotifier.getClass();
        // Rebuilds the fixed friend-invite URI and uses its hashCode as the notification ID, so
        // the same URI always gives the same ID to cancel.
        Uri uri = new Uri.Builder().scheme("kakaostory").authority("friendship").appendPath("invited").appendQueryParameter("from", "push").appendQueryParameter("raw_message_type", "friend_invite").build();
        int notificationId = uri.hashCode();
        pushNotifier.notificationManager.cancel(notificationId);
        // The broadcast goes through LocalBroadcastManager, so it reaches receivers in this
        // process only; it carries the cancelled ID with add set to false.
        Intent updateNotification = new Intent("com.kakao.story.action.NOTIFY").putExtra("notification_id", notificationId).putExtra("add", false);
        String tagPrefix = GlobalApplication.tagPrefix;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.AppContextHolder.getInstance()).sendBroadcast(updateNotification);
    }

    @Override
    public void onGoToProfile(InvitationModel friend) {
        Intrinsics.checkNotNullParameter(friend, "friend");
        // A received invitation always opens the EvriVex screen by user ID, and other types need
        // getHasProfile for that. Without a profile, a non-empty image URL opens the image viewer
        // instead; otherwise the tap does nothing.
        if (friend.getType() == InvitationGroupModel.Type.RECEIVED || friend.getHasProfile()) {
            Navigator navigator = new Navigator(this);
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            navigator.openEvriVex(friend.getUserId());
        } else if (!TextUtils.isEmpty(friend.getProfileImageUrl())) {
            Navigator navi = new Navigator(this);
            String profileImageUrl = friend.getProfileImageUrl();
            Navigator navigator = navi;
            Context context = navi.navigatorContext;

            Intent startImageViewerIntent = ImageViewerActivity.getIntent(context, profileImageUrl, null, ImageViewerActivity.ImageType.NORMAL);
            navigator.startIntent(startImageViewerIntent, true);
        }
    }

    @Override
    public void onAcceptRequest(InvitationModel friend) {
        Intrinsics.checkNotNullParameter(friend, "friend");
        // IDs below 1, such as 0 or -1, are skipped without any feedback.
        if (friend.getUserId() < 1L) {
            return;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // This fragment is passed in as the RequestCallback, so results arrive in the after*
        // methods below; showing is set before start is called.
        ActorPresenterHolder holder = new ActorPresenterHolder<>(requireContext, friend, this);
        ((FriendButtonPresenter) holder.getPresenter()).dialogHelper.showing = true;
        ((FriendButtonPresenter) holder.getPresenter()).start();
    }


    @Override
    public void afterAcceptRequest(InvitationModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Marks the shared model object as accepted and calls update instead of fetch.
        profile.setDidAccept(true);
        service.update();
    }

    @Override
    public void afterSendRequest(InvitationModel invitation, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(invitation, "profile");
        Intrinsics.checkNotNullParameter(status, "status");
    }

    @Override
    public void onIgnoreRequest(InvitationModel friend) {
        Intrinsics.checkNotNullParameter(friend, "friend");
        // The display name fills the "name" placeholder of the message resource.
        StringFormatter formatter = StringFormatter.from(getContext(), R.string.message_for_ignore_friend);
        formatter.put(friend.getDisplayName(), "name");
        String ignoreMessage = formatter.format().toString();
        androidx.fragment.app.e_2 ignoreListener = new androidx.fragment.app.e_2(this, 8, friend);
        // This method makes no service call itself; the ignore only proceeds through
        // ignoreListener.
        DialogUtilsKt.showConfirmDialog(getContext(), null, ignoreMessage, ignoreListener, null, getString(R.string.ignore_friend), getString(android.R.string.cancel), null, null, false, null, 8064);
    }

    /**
     * A static entry point that takes the fragment explicitly. confirmIgnoreRequest leads to
     * doIgnoreRequest, and notifyRequestIgnored leads to the toast.
     */
    public static void confirmIgnoreRequest(FriendRequestFragment fragment, InvitationModel friend) {
        dispatchIgnoreRequest(fragment, friend);
    }

    public static void notifyRequestIgnored(FriendRequestFragment fragment, InvitationModel friend) {
        showIgnoredToastBody(fragment, friend);
    }

    private static void dispatchIgnoreRequest(FriendRequestFragment fragment, InvitationModel friend) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(friend, "$friend");
        fragment.doIgnoreRequest(friend);
    }

    private void doIgnoreRequest(final InvitationModel friend) {
        StoryLogger.INSTANCE.getClass();
        LogCodeResolver.ActionCode.ActionCodeFactory companion = LogCodeResolver.ActionCode.Companion;
        ClickLogAction actionCode = ClickLogAction._CO_A_175;
        companion.getClass();
        // The ignore click is logged before the request starts.
        PageLogger.logPageClickDefaults(this, LogCodeResolver.ActionCode.ActionCodeFactory.create(actionCode),
                PageMeta.putMeta("fs", "g"), 8);
        WaitingDialog dialog = this.dialog;
        if (dialog != null) {
            // onUpdated is where this fragment cancels the waiting dialog.
            WaitingDialog.showWithMessage$default(dialog, 0, 7);
        }
        // The completion callback only shows the toast; the list itself changes through the
        // service's listeners.
        service.ignore(friend, () -> notifyRequestIgnored(this, friend));
    }

    private static void showIgnoredToastBody(FriendRequestFragment fragment, InvitationModel friend) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(friend, "$friend");

        // Builds the same name-formatted message that the confirm dialog used and shows it as a
        // toast.
        StringFormatter formatter = StringFormatter.from(fragment.getSelf(), R.string.message_for_ignore_friend);
        formatter.put(friend.getDisplayName(), "name");
        String message = formatter.format().toString();
        ToastUtils.showTextToast(message);
    }

    @Override
    public void onCancelRequest(InvitationModel profile) {
        Intrinsics.checkNotNullParameter(profile, "friend");
        // Returns early when the fragment is detached, because requireContext would throw.
        if (getActivity() == null)
            return;
        final Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        ActorPresenterHolder holder = new ActorPresenterHolder<>(requireContext, profile, this);
        FriendButtonPresenter presenter = (FriendButtonPresenter) holder.getPresenter();
        presenter.dialogHelper.showing = true;
        FriendButtonPresenter presenter2 = (FriendButtonPresenter) holder.getPresenter();
        presenter2.start();
    }

    @Override
    public void afterCancelRequest(InvitationModel friend, FriendButtonPresenter.RequestResult result) {
        Intrinsics.checkNotNullParameter(friend, "profile");
        Intrinsics.checkNotNullParameter(result, "status");
        // Only SUCCESS changes anything: a toast, removal from the group model, then update. Any
        // other result leaves the list untouched.
        if (result == FriendButtonPresenter.RequestResult.SUCCESS) {
            Context context = getSelf();
            StringFormatter formatter = StringFormatter.from(context, R.string.message_toast_cancel_friend_request);
            formatter.put(friend.getDisplayName(), "name");
            String cancelMessage = formatter.format().toString();
            ToastUtils.showTextToast(cancelMessage);

            InvitationsService invitationsService = service;
            invitationsService.invitationGroupModel.remove(friend);
            invitationsService.update();
        }
    }

    @Override
    public void onUpdated(BaseModel model, ModelParam param) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(param, "param");
        WaitingDialog dialog = this.dialog;
        if (dialog != null) {
            // Any service update ends both the waiting dialog and the loading state.
            dialog.cancel2();
        }
        FriendRequestView invitationView = this.layout;
        if (invitationView != null) {
            invitationView.setLoading(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageVisible(CallerMethod.ON_RESUME);
        // The list is fetched once per stale mark and the flag is then cleared, so a plain resume
        // does not fetch again.
        if (needRefresh) {
            onRefreshList();
            needRefresh = false;
        }
    }
}

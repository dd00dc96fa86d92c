/*
 * Shows the user's message box as a list. A MessageBgPager loads pages from the message service
 * and notifies a MessageListController, which draws the rows and reports user actions back here.
 * onCreateView builds a new controller each time, makes it the pager's observer and reloads;
 * onDestroy unregisters it and this fragment's event-bus subscription. Event-bus events update
 * read state, reload on incoming-message pushes, or flag the controller so the next resume or page
 * show reloads. A single delete or a bulk delete is sent to the server first, and on success
 * deleteMessages applies it locally.
 */
package com.kakao.story.ui.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.t0_2;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import com.kakao.story.R;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.SelectFriendsActivity;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.activity.message.MessageDetailActivity;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import de.greenrobot.event.EventBus;
import event.MessageEvent;
import event.MessageReadEvent;
import event.PushMessageEvent;

import java.util.ArrayList;
import java.util.List;

import app.feed.ui.BaseLayout;

import app.adapter.MessageListAdapter;

import app.click.MessageItemHolder;
import app.click.MessageListController;
import app.click.MessageRemoveAnimator;

import app.feed.MessageBgPager;
import app.feed.MessageBgPagerCallback;

import app.ui.navigation.Navigator;

import app.prefs.RequestParamPreference;

import app.push.PushNotifier;

import app.api3.MessageService;
import kotlin.collections.CollectionsKt;

@PageCodeTag(LogPageType.NewRequestMessagebox)
public final class MessageFragment extends BaseFragment implements MessageListController.MessageListListener,
        MessageItemHolder.MessageActionListener, NotificationCenterActivity.TabListener {
    public static final int $stable = 0;
    /**
     * Current list controller. It is null until the first onCreateView and replaced on each later
     * one.
     */
    public MessageListController messageAdapter;
    /**
     * The message last opened in the detail screen. Read-state events and the fade-out after the
     * detail result use it.
     */
    public MessageModel selectedMessage;
    /**
     * Kept so a controller created later still gets the listener.
     */
    public NotificationCenterActivity.TabVisibilityListener notificationListener;
    /**
     * Not assigned in this class; updateDeleteCount does nothing visible while it is null.
     */
    public TextView deleteCountView;
    /**
     * Upper bound on selectedMessages, enforced in canToggle.
     */
    public final int maxSelectCount;
    public final int REQUEST_DETAIL;
    public final int REQUEST_SELECT_FRIENDS;
    public final MessageBgPager messageRepository;
    /**
     * Messages checked for bulk deletion. canToggle keeps it free of duplicates and within
     * maxSelectCount.
     */
    public final ArrayList<MessageModel> selectedMessages;

    /**
     * If the event is for the opened message, carries a readAt, and the opened copy has none, only
     * that copy is updated and the list is left alone. For example, with message 5 opened and
     * unread, an event for 5 with a readAt marks the opened copy and returns. Otherwise every list
     * item with the event's id takes its readAt.
     */
    public final void onEventMainThread(MessageEvent event) {
        MessageModel message = (MessageModel) event.data;
        MessageModel selected = this.selectedMessage;
        if (selected != null && message != null && selected != null && message.getId() == selected.getId()) {
            CharSequence readAt = message.getReadAt();
            if (readAt != null && readAt.length() != 0) {
                MessageModel selected1 = this.selectedMessage;
                CharSequence selectedReadAt;
                if (selected1 == null || (selectedReadAt = selected1.getReadAt()) == null || selectedReadAt.length() <= 0) {
                    MessageModel selected2 = this.selectedMessage;
                    if (selected2 != null) {
                        selected2.setReadAt(message.getReadAt());
                    }
                    return;
                }
            }
        }
        MessageListController controller = messageAdapter;
        if (controller != null) {
            MessageListAdapter listAdapter = controller.messageAdapter;
            if (listAdapter != null) {
                List<MessageModel> items = listAdapter.getItems();
                if (items != null) {
                    for (MessageModel model : items) {
                        if (message != null && model.getId() == message.getId()) {
                            model.setReadAt(message.getReadAt());
                            BaseAdapter adapter = controller.messageAdapter;
                            if (adapter != null) {
                                // Refreshes the adapter once for each matching item, inside the
                                // loop.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    public final void onEventMainThread(PushMessageEvent pushEvent) {
        PushMessageModel pushMessage = pushEvent.pushMessage;
        // Only MESSAGE_RECEIVED pushes reload. A null push message compares as null and is
        // ignored.
        if ((pushMessage != null ? pushMessage.getPushMessageType() : null) == PushMessageModel.PushMessageType.MESSAGE_RECEIVED) {
            messageRepository.reload();
        }
    }

    public final void onEventMainThread(MessageReadEvent event) {
        MessageListController controller = messageAdapter;
        if (controller != null) {
            // Reloading is deferred: onResume and onPageVisible reload only while this flag is
            // set.
            controller.isLoading = true;
        }
    }

    public MessageFragment() {
        maxSelectCount = 100;
        REQUEST_DETAIL = 100;
        REQUEST_SELECT_FRIENDS = 200;
        messageRepository = new MessageBgPager();
        selectedMessages = new ArrayList<>();
    }

    // Removes the deleted messages locally and clears their notifications and unread counts.
    public static final void deleteMessages(MessageFragment fragment, ArrayList list) {
        MessageBgPager repository = fragment.messageRepository;
        for (Object item : list) {
            MessageModel model = (MessageModel) item;
            EventBus.getDefault().post(new MessageEvent(model));
            PushNotifier.getInstance().cancelMessageNotification(String.valueOf(model.getId()));
            if (model.getType() == MessageModel.Type.RECEIVE) {
                String readAt = model.getReadAt();
                if (readAt == null || readAt.length() == 0) {
                    RequestParamPreference.getInstance().decrementMessageCount(fragment.getContext());
                }
            }
            repository.messages.remove(model);
        }
        repository.notifyUpdated(null);
        fragment.selectedMessages.clear();
        fragment.updateDeleteCount();
        EventBus.getDefault().post(new MessageReadEvent());
    }

    @Override
    public final boolean canToggle(MessageModel model) {
        // The model's checked flag already holds the requested state. Checking a message is
        // refused when the selection is full or already contains it. For example, a 101st check
        // with 100 selected returns false and leaves the list unchanged. Unchecking always returns
        // true, even for a message not in the list.
        boolean checked = model.getChecked();
        ArrayList<MessageModel> selected = selectedMessages;
        if (checked) {
            if (selected.size() >= maxSelectCount || selected.contains(model)) {
                return false;
            }
            selected.add(model);
        } else if (selected.contains(model)) {
            selected.remove(model);
        }
        updateDeleteCount();
        return true;
    }

    @Override
    public final void onReply(MessageModel model) {
        ProfileModel sender = model.getSender();
        // A message without a sender cannot be replied to, so nothing happens.
        if (sender == null) {
            return;
        }
        // A sender marked as a message rejectee gets a toast instead of the compose screen.
        if (sender.getMessageRejectee()) {
            ToastUtils.showResourceToast(R.string.message_for_go_block_management);
        } else {
            startActivity(WriteMessageActivity.Companion.getIntent(getSelf(), sender, model.getId()));
        }
    }

    @Override
    public final void onWriteMessageClick() {
        SelectFriendsActivity.Companion companion = SelectFriendsActivity.Companion;
        Context context = requireContext();
        // onActivityResult has no case for this request code, but a resultCode of 1 from it still
        // refreshes the list.
        startActivityForResult(companion.getIntent(context), REQUEST_SELECT_FRIENDS);
    }

    public final void updateDeleteCount() {
        // Fragment.getString needs an attached context, so the label is only rebuilt while
        // attached. For example, three selected messages give the delete label followed by "(3)".
        if (getContext() != null) {
            String text = getString(R.string.menu_message_delete) + "(" + selectedMessages.size() + ")";
            TextView textView = deleteCountView;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    @Override
    public final void onOpen(MessageModel model) {
        this.selectedMessage = model;
        // Only received messages with an empty readAt count as unread; the flag is passed to the
        // detail screen.
        boolean unread = model.getType() == MessageModel.Type.RECEIVE && TextUtils.isEmpty(model.getReadAt());
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode.ActionCodeFactory companion = LogCodeResolver.ActionCode.Companion;
        ClickLogAction action = ClickLogAction._ME_A_148;
        NotificationManager manager = null;
        navigator.setLogInfo(companion.create(action), null, null);
        // The request code routes the detail screen's result back to onActivityResult.
        navigator.requestCode = REQUEST_DETAIL;
        navigator.fragment = this;
        String id = String.valueOf(model.getId());
        navigator.startIntent(MessageDetailActivity.Companion.getIntent(navigator.navigatorContext, id, unread), true);
        // After opening the detail screen, cancels the system notification for this message. Its
        // id is derived from the message's URI and the push type mapped from the message type.
        if (model.getType() != null) {
            NotificationResponse.NotificationType type = NotificationResponse.NotificationType.Companion.parse(model.getType()
                    .value());
            String pushType = NotificationResponse.Companion.getPushTypeMap().get(type.value());
            int notificationId = PushNotifier.getNotificationId("sampleapp://messages/" + model.getId(), pushType);
            Context activity = getActivity();
            Object systemService;
            if (activity != null) {
                // "notification" is the name of the NotificationManager system service.
                systemService = activity.getSystemService("notification");
            } else {
                systemService = null;
            }
            if (systemService instanceof NotificationManager) {
                manager = (NotificationManager) systemService;
            }
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    @Override
    public final void onCheck(MessageModel model) {
        // Opens the sender's profile for a received message, and otherwise the first receiver's,
        // which is null when there are none.
        ProfileModel profile = model.getType() == MessageModel.Type.RECEIVE ? model.getSender()
                : CollectionsKt.firstOrNull(model.getReceivers());
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214), null, null);
        navigator.openProfile(profile);
    }

    @Override
    public final void onDelete(final MessageModel model) {
        Activity self = getSelf();
        // The waiting dialog is only created while the fragment has an activity.
        final WaitingDialog waitingDialog = self != null ? new WaitingDialog(self) : null;
        if (waitingDialog != null) {
            WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        }
        String id = String.valueOf(model.getId());
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                // The single deleted message goes through the same local removal as a bulk delete.
                ArrayList list = CollectionsKt.arrayListOf(new MessageModel[]{model});
                MessageFragment.deleteMessages(MessageFragment.this, list);
            }

            @Override
            public final void afterApiResult(int code, Object result) {
                // Closes the waiting dialog in the result callback.
                if (waitingDialog != null) {
                    waitingDialog.cancel2();
                }
            }
        };
        StoryApi.apiRetrofit.create(MessageService.class).deleteMessage(id).enqueue(apiCallback);
    }

    /**
     * Deletes the selected messages on the server in one request, then removes them locally as
     * deleteMessages does.
     */
    public final void deleteMessage() {
        // Copies the selection so that toggles made while the request is in flight do not change
        // which messages are removed locally.
        final ArrayList<MessageModel> selected = new ArrayList<>(selectedMessages);
        List<String> ids = new ArrayList<>();
        for (MessageModel model : selected) {
            ids.add(String.valueOf(model.getId()));
        }
        Activity self = getSelf();
        final WaitingDialog waitingDialog = self != null ? new WaitingDialog(self) : null;
        if (waitingDialog != null) {
            WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        }
        StoryApi.apiRetrofit.create(MessageService.class).deleteMessages(ids).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                MessageFragment.deleteMessages(MessageFragment.this, selected);
            }

            @Override
            public final void afterApiResult(int code, Object result) {
                if (waitingDialog != null) {
                    waitingDialog.cancel2();
                }
            }
        });
    }

    // Fades out the row of the message that the detail screen reported back.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2 from the detail screen fades out the opened message's row. Any other request
        // that returns 1 reloads the list.
        if (requestCode == REQUEST_DETAIL && resultCode == 2) {
            MessageModel selected = this.selectedMessage;
            if (selected != null) {
                MessageListController controller = messageAdapter;
                if (controller != null) {
                    MessageListAdapter listAdapter = controller.messageAdapter;
                    int position = -1;
                    if (listAdapter != null) {
                        List items = listAdapter.getItems();
                        int size = items.size();
                        for (int index = 0; index < size; index++) {
                            // Compares by identity, so only the same object instance that was
                            // opened is found.
                            if (items.get(index) == selected) {
                                position = index;
                                break;
                            }
                        }
                    }
                    if (position != -1) {
                        ListView listView = controller.listView;
                        // Converts an adapter position to a visible child index. For example,
                        // position 7 with the first visible position 5 and one header gives 7 - (5
                        // - 1) = 3.
                        int childIndex = position - (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                        // Rows that are scrolled off screen are not animated.
                        if (childIndex >= 0 && childIndex < listView.getChildCount()) {
                            View childAt = listView.getChildAt(childIndex);
                            ViewPropertyAnimator animator = childAt.animate().alpha(0.0F).setDuration(500L)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .setListener(new MessageRemoveAnimator(childAt, selected, controller));
                            animator.start();
                        }
                    }
                }
            }
        } else if (resultCode == 1) {
            onRefreshList();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list runs in delete mode only when it is hosted by MessageDeleteActivity.
        boolean deleteMode = getActivity() instanceof MessageDeleteActivity;
        Context context = inflater.getContext();
        MessageListController previous = messageAdapter;
        MessageListController controller = new MessageListController(context, deleteMode, this);
        messageAdapter = controller;
        NotificationCenterActivity.TabVisibilityListener listener = notificationListener;
        if (listener != null) {
            // Applies a listener that was set before this controller existed.
            controller.scrollListener = listener;
        }
        MessageBgPager repository = this.messageRepository;
        // The controller is registered before the reload so the first result reaches it. The event
        // bus registration below, made on the first view only, is undone by the matching one in onDestroy.
        if (previous != null) {
            // Detaches the previous controller so the pager stops notifying a discarded view.
            repository.unregisterObserver(previous);
        }
        repository.registerObserver(controller);
        repository.reload();
        if (previous == null) {
            EventBus.getDefault().register(this);
        }
        BaseLayout layout = messageAdapter;
        return layout != null ? layout.getView() : null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageListController controller = messageAdapter;
        // Unregisters the current controller, which is the only one still registered after
        // onCreateView's swap.
        messageRepository.unregisterObserver(controller);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onLoadMoreItems() {
        MessageBgPager repository = this.messageRepository;
        // Paging is skipped while a load is running or when there is no next page. An empty list
        // does a full reload instead of paging.
        if (!repository.refreshing && repository.hasNext) {
            ArrayList messages = repository.messages;
            if (messages.size() == 0) {
                repository.reload();
            } else {
                repository.loadFailed = false;
                repository.refreshing = true;
                // The pager is marked refreshing, and its observers are notified before the
                // request is sent.
                repository.notifyUpdated(null);
                MessageService service = StoryApi.apiRetrofit.create(MessageService.class);
                // The last loaded message's id is the paging cursor. For example, a last id of 42
                // requests getMessages("42").
                MessageModel last = (MessageModel) CollectionsKt.getOrNull(messages, messages.size() - 1);
                String lastId;
                if (last == null || (lastId = Long.valueOf(last.getId()).toString()) == null) {
                    lastId = "";
                }
                service.getMessages(lastId).enqueue(new MessageBgPagerCallback(repository));
            }
        }
    }

    @Override
    public final void onPageVisible(ViewPagerLifecycled.CallerMethod reason) {
        super.onPageVisible(reason);
        MessageListController controller = messageAdapter;
        // Reloads only when a MessageReadEvent has flagged the controller since it was loaded.
        if (controller != null && controller.isLoading) {
            messageRepository.reload();
        }
    }

    @Override
    public final void onRefreshList() {
        // The selection is cleared because the reload replaces the list items.
        selectedMessages.clear();
        updateDeleteCount();
        messageRepository.reload();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MessageListController controller = messageAdapter;
        if (controller != null && controller.isLoading) {
            messageRepository.reload();
        }
    }

    @Override
    public final void onStoryPageVisible() {
    }

    @Override
    public final void setVisibilityListener(NotificationCenterActivity.TabVisibilityListener listener) {
        // Stores the listener for controllers created later and applies it to the current one.
        notificationListener = listener;
        MessageListController controller = messageAdapter;
        if (controller != null) {
            controller.scrollListener = listener;
        }
    }

    @Override
    public final void onTabRefresh() {
        MessageListController controller = messageAdapter;
        if (controller != null) {
            // Asks the current controller, if any, to report its scroll state again.
            controller.notifyScrollState();
        }
    }
}

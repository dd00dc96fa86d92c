/*
 * Holds a message list with its paging flags and the selected background item, and notifies
 * observers on each change. reload replaces the list with the first page, MessageBgPagerCallback
 * appends further pages into the same public fields, and postMessage sends a new message through
 * MessageService.
 */
package app.feed;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.MessageService;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;

import java.util.ArrayList;
import java.util.List;

public final class MessageBgPager extends ObservableViewModel {
    /**
     * When this is null, postMessage sends nothing.
     */
    public ArrayList<SmallProfilePair> profilePairs;
    public final ArrayList messages = new ArrayList();
    /**
     * Sent as the forward post id only when it is positive.
     */
    public long lastMessageId;
    public boolean refreshing;
    public boolean loading;
    public boolean loadFailed;
    public boolean hasNext = true;
    public String cursor;
    public MessageBgItem bgItem = new MessageBgItem();

    public final void postMessage(MessageBgModel message, List<? extends DecoratorModel> decoratorModels, boolean isPush, ApiCallback<MessageModel> callback) {
        ArrayList<SmallProfilePair> arrayList = this.profilePairs;
        if (arrayList == null) {
            // Returns without calling the callback, so callers get no result while profilePairs is
            // unset.
            return;
        }
        int maxProfileId = 0;
        // The loop leaves the profileId of the last pair. An empty list keeps 0, which is then
        // sent as null.
        for (SmallProfilePair pair : arrayList) {
            maxProfileId = pair.profileId;
        }

        MessageService service = StoryApi.apiRetrofit.create(MessageService.class);

        Integer forwardProfileId = null;
        if (maxProfileId > 0) {
            forwardProfileId = maxProfileId;
        }
        Long forwardPostId = null;
        if (lastMessageId > 0) {
            forwardPostId = lastMessageId;
        }

        service.sendMessage(
                DecoratorModel.makeJsonString((List) decoratorModels),
                message.toString(),
                isPush,
                forwardProfileId,
                forwardPostId
        ).enqueue(callback);
    }

    public final void reload() {
        // A reload or page load already in progress blocks a second one.
        if (refreshing) {
            return;
        }
        // While the first page is fetched, hasNext is false and loading is true. Observers are
        // notified at once, before the request goes out.
        hasNext = false;
        loadFailed = false;
        refreshing = true;
        loading = true;
        notifyUpdated(null);

        MessageService service = StoryApi.apiRetrofit.create(MessageService.class);
        // A null cursor asks for the first page.
        service.getMessages(null).enqueue(new ApiCallback<List<MessageModel>>() {
            @Override
            public void onApiSuccess(List<MessageModel> response) {
                messages.clear();
                if (response != null) {
                    messages.addAll(response);
                }
                // Paging continues only when the page held messages and isEndOfStream reports
                // more; an empty result ends paging.
                hasNext = messages.size() > 0 && !isEndOfStream();
                loadFailed = false;
            }

            @Override
            public void onApiNotSuccess(int code, Object errorResponse) {
                loadFailed = true;
                // A failed reload leaves an empty list with loadFailed set.
                messages.clear();
            }

            @Override
            public void afterApiResult(int responseCode, Object response) {
                // Clears both flags and notifies observers once the request has finished.
                refreshing = false;
                loading = false;
                notifyUpdated(null);
            }
        });
    }

    public final void setBgItem(MessageBgItem value) {
        bgItem = value;
        BundleBuilder extras = new BundleBuilder();
        // Observers get update_bg_only=true here, while the other notifications in this class pass
        // null extras.
        extras.put("update_bg_only", true);
        notifyUpdated(extras);
    }
}

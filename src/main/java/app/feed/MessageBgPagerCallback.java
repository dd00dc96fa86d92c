/*
 * Writes a page result straight into its MessageBgPager's public fields, so its effects show up in
 * the pager's messages and its paging and failure flags.
 */
package app.feed;

import app.api2.ApiCallback;
import com.kakao.story.data.model.message.MessageModel;

import java.util.List;

/** Appends a further page of messages to the pager. */
public final class MessageBgPagerCallback extends ApiCallback<List<MessageModel>> {
    public final MessageBgPager owner;

    public MessageBgPagerCallback(MessageBgPager owner) {
        this.owner = owner;
    }

    @Override
    public void onApiSuccess(List<MessageModel> response) {
        if (response != null) {
            owner.messages.addAll(response);
        }
        // As in reload, paging stops when the list is empty or the stream has ended, and the count
        // includes earlier pages.
        owner.hasNext = owner.messages.size() > 0 && !isEndOfStream();
        owner.loadFailed = false;
    }

    @Override
    public void onApiNotSuccess(int responseCode, Object response) {
        owner.loadFailed = true;
        // A failed page clears the whole list, earlier pages included.
        owner.messages.clear();
    }

    @Override
    public void afterApiResult(int responseCode, Object response) {
        owner.refreshing = false;
        // Only refreshing is reset here before observers are notified.
        owner.notifyUpdated(null);
    }
}

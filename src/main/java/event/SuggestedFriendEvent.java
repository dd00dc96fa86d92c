/*
 * Reports a CHANGE, DELETE or RESET on suggested friends, with the action fixed at construction.
 * Each constructor fills only one payload: the single-model one sets friend and leaves friends
 * null, while the list one does the reverse. Readers must therefore check which field is present.
 */
package event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.story.data.model.SuggestedFriendModel;

import java.util.List;

import bus.BusEvent;

public final class SuggestedFriendEvent extends BusEvent {

    public enum SuggestedFriendAction {
        CHANGE, DELETE, RESET
    }

    @NonNull
    public final SuggestedFriendAction type;

    @Nullable
    public List<SuggestedFriendModel> friends;

    @Nullable
    public SuggestedFriendModel friend;

    public SuggestedFriendEvent(@NonNull SuggestedFriendAction type, @NonNull SuggestedFriendModel data) {
        this.type = type;
        this.friend = data;
    }

    public SuggestedFriendEvent(@NonNull SuggestedFriendAction type, @NonNull List<SuggestedFriendModel> list) {
        this.type = type;
        this.friends = list;
    }
}

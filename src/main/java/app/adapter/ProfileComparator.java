/*
 * Orders ProfileModels by descending priority for a FriendSelectAdapter. It uses message-receiver
 * priority when the owner is in message mode and with-friends priority otherwise.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.data.model.ProfileModel;

import java.util.Comparator;

public final class ProfileComparator implements Comparator {

    public final FriendSelectAdapter owner;

    public ProfileComparator(FriendSelectAdapter friendSelectAdapter) {
        owner = friendSelectAdapter;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        ProfileModel profileModel = (ProfileModel) obj;
        ProfileModel profileModel2 = (ProfileModel) obj2;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        long withFriendsPriority = owner.messageMode ? profileModel.getMessageReceiverPriority() : profileModel.getWithFriendsPriority();
        long withFriendsPriority2 = owner.messageMode ? profileModel2.getMessageReceiverPriority() : profileModel2.getWithFriendsPriority();
        if (withFriendsPriority == withFriendsPriority2) {
            return 0;
        }
        // Equal priorities compare as 0; otherwise the higher priority sorts first. For example,
        // priorities 5 and 2 give -1, and 2 and 5 give 1.
        return (withFriendsPriority >= withFriendsPriority2 && withFriendsPriority > withFriendsPriority2) ? -1 : 1;
    }
}

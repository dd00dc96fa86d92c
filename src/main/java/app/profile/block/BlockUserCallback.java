/*
 * When the block request succeeds, this callback removes the first profile in the shared user list
 * whose user id matches the blocked profile. It then updates the list's empty flag and notifies
 * the list's listeners with update code 8 and the removed index.
 */
package app.profile.block;

import app.api2.ApiCallback;

import com.kakao.story.data.model.ProfileModel;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class BlockUserCallback extends ApiCallback<ProfileModel> {
    public final ProfileListModel userList;
    public final ProfileModel profileModel;

    public BlockUserCallback(ProfileListModel profileListModel, ProfileModel profileModel) {
        super();
        this.userList = profileListModel;
        this.profileModel = profileModel;
    }

    @Override
    public void onApiSuccess(ProfileModel result) {
        boolean empty;
        ProfileModel item;
        final ProfileListModel userList = this.userList;
        int nextIndex = 0;
        final Iterator iterator = userList.items.iterator();
        // Remove the first entry of the blocked user and notify the view
        while (iterator.hasNext()) {
            // The index is taken before it is incremented, so it matches the iterator's position.
            // A negative value can only come from the counter wrapping past Integer.MAX_VALUE,
            // which throws an index overflow.
            final int index = nextIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            item = (ProfileModel) iterator.next();
            if (item.getUserId() == this.profileModel.getUserId()) {
                final ArrayList items = userList.items;
                // Removing by position changes the list under the iterator, but the loop breaks
                // right after, so the iterator is never advanced again.
                items.remove(index);
                empty = items.isEmpty();
                // The empty flag is read after removal, so it becomes true when the list held just
                // this one profile.
                userList.setEmpty(empty);
                userList.onModelUpdated(8, Integer.valueOf(index));
                break;
            }
        }
    }
}

/*
 * Handles the server reply after a follower change for one profile. It first removes the FOLLOWER
 * relation from that profile. It then patches the shared FollowerList in place according to the
 * action type and shows a toast with the profile's display name. Finally it copies the server's
 * follower count into both the list and the stored account. The waiting dialog is dismissed in
 * beforeApiResult, and list observers are notified in afterApiResult.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.data.model.FollowerResponse;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.WaitingDialog;

import app.api2.ApiCallback;
import app.prefs.AccountPreference;
import text.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;

public final class FollowerChangeCallback extends ApiCallback {
    public final WaitingDialog loadingView;
    public final ProfileModel profile;
    public final FollowerList followerList;
    public final LoadStateHolder.ActionType changeType;
    public final Context context;

    public FollowerChangeCallback(WaitingDialog loadingView, ProfileModel profile,
                                  FollowerList followerList, LoadStateHolder.ActionType changeType, FragmentActivity context) {
        this.loadingView = loadingView;
        this.profile = profile;
        this.followerList = followerList;
        this.changeType = changeType;
        this.context = context;
    }

    @Override
    public final void onApiSuccess(Object result) {
        FollowerResponse response = (FollowerResponse) result;
        // The relation is changed before the list is walked, so in the update branch every
        // matching entry gets the relation with FOLLOWER already removed.
        profile.getRelation().removeRelationShip(Relation.RelationShip.FOLLOWER);

        int id = profile.getId();
        ArrayList followers = followerList.followers;
        // The branch is chosen by the ActionType ordinal, so reordering that enum's constants
        // changes which branch runs. Position 0 updates matching entries, position 1 removes one
        // entry, and any other position leaves the list alone.
        switch (changeType.ordinal()) {
            case 0: {
                // update the relation of every follower entry showing this profile
                ArrayList matched = new ArrayList<>();
                for (Object item : followers) {
                    ProfileModel followerProfile = ((FollowerModel) item).getFollowerProfile();
                    if (followerProfile != null && followerProfile.getId() == id) {
                        matched.add(item);
                    }
                }
                for (FollowerModel model : (ArrayList<FollowerModel>) matched) {
                    ProfileModel followerProfile = model.getFollowerProfile();
                    if (followerProfile != null) {
                        followerProfile.setRelation(profile.getRelation());
                    }
                }
                break;
            }
            case 1: {
                // remove the first follower entry showing this profile
                Iterator iterator = followers.iterator();
                // index counts the positions walked and becomes -1 when the iterator runs out. For
                // example, with three entries and the match at the second, the loop stops with
                // index 1 and remove(1) drops that entry. Only the first match is removed.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    ProfileModel followerProfile = ((FollowerModel) iterator.next()).getFollowerProfile();
                    if (followerProfile != null && followerProfile.getId() == id) {
                        break;
                    }
                    index++;
                }
                // Removal happens after the loop, by index. Removing from the ArrayList inside the
                // loop would make the next iterator call throw ConcurrentModificationException.
                if (index != -1) {
                    followers.remove(index);
                }
                break;
            }
            default:
                break;
        }

        StringFormatter format = StringFormatter.from(context, R.string.message_for_delete_follower_official);
        format.put(profile.getDisplayName(), "name");
        ToastUtils.showTextToast(format.format().toString());

        // The total comes from the server response rather than the local list size, and a null
        // response sets it to 0.
        followerList.totalCount = (response != null) ? response.getFollowerCount() : 0;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        // The account's follower count is only updated when the preference currently holds an
        // account.
        if (account != null) {
            account.setFollowerCount(followerList.totalCount);
        }
    }

    @Override
    public final void beforeApiResult(int resultCode) {
        loadingView.dismiss2();
    }

    @Override
    public final void afterApiResult(int resultCode, Object result) {
        followerList.notifyUpdated(null);
    }
}

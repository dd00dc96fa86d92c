/*
 * After a friend's posts are hidden, shows a toast naming the friend and passes the result on to
 * an optional callback.
 */
package app.feed;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import text.StringFormatter;

public final class HideFriendPostCallback extends ApiCallback<ProfileModel> {

    public final Context context;
    public final ProfileModel profileModel;
    public final ApiCallback<ProfileModel> callback;

    public HideFriendPostCallback(final Context context, final ProfileModel profileModel, final ApiCallback<ProfileModel> callback) {
        this.context = context;
        this.profileModel = profileModel;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(final ProfileModel result) {
        StringFormatter formatter = StringFormatter.from(context, R.string.toast_message_after_hide_friend_post);
        String displayName = profileModel.getDisplayName();
        // The display name fills the "name" placeholder of the message. A null name becomes an
        // empty string, so null never reaches the formatter.
        formatter.put(displayName == null ? "" : displayName, "name");
        ToastUtils.showTextToast(formatter.format().toString());
        // The callback may be null; the toast is shown in either case.
        if (callback != null) {
            callback.onApiSuccess(result);
        }
    }
}

/*
 * Routes a tap on a popup menu row to one of two handlers, chosen by kind when the listener is
 * built. The dialog, target and data are stored untyped and cast back on each click, so whoever
 * builds the listener must pair them with the matching kind; a mismatch fails with a
 * ClassCastException at click time, not at construction. The feed branch hands the whole click to
 * PopularVideoFeedPresenter. The profile branch maps the row's menu item id to a view listener
 * call and then closes the dialog.
 */
package feed.popular;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.DefaultProfileMenuCustomizer;
import com.kakao.story.ui.FeedActivityMenu;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    // 0: feed activity menu, anything else: profile image menu
    public final int kind;
    public final BaseFeedMenuDialog menuDialog;
    /**
     * Either the feed presenter or the profile detail screen, depending on kind.
     */
    public final Object target;
    /**
     * The activity model or profile biography that the menu was opened for.
     */
    public final Object data;

    public MenuItemClickListener(BaseFeedMenuDialog menuDialog, Object target, Object data, int kind) {
        this.kind = kind;
        this.menuDialog = menuDialog;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        BaseFeedMenuDialog menuDialog = this.menuDialog;
        Object target = this.target;
        Object data = this.data;

        switch (kind){
            case 0:
                FeedActivityMenu feedActivityMenu = (FeedActivityMenu)menuDialog;
                PopularVideoFeedPresenter activity = (PopularVideoFeedPresenter)target;
                ActivityModel activityModel = (ActivityModel)data;
                // The row position is passed on unchanged for handleMenuItem to resolve, and this
                // branch does not dismiss the dialog itself.
                PopularVideoFeedPresenter.handleMenuItem(feedActivityMenu, activity, activityModel, position);
                break;
            default:
                BaseFeedMenuDialog menuHelper = (DefaultProfileMenuCustomizer)menuDialog;
                MVPActivity activity2 = (ProfileDetailActivity)target;
                ProfileBiography profileBiography = (ProfileBiography)data;
                int defaultValue = ProfileDetailActivity.defaultValue;
                // These checks throw before any menu item is read if the dialog, activity or
                // biography is null.
                Intrinsics.checkNotNullParameter(menuHelper, "$menuHelper");
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(profileBiography, "$biography");

                // The position indexes the adapter's menu, so row order must match that menu; an
                // id that matches no case still reaches dismiss.
                switch (menuHelper.getAdapter().menu.getItem(position).getItemId()) {
                    case R.id.story_album:
                        ((ProfileView.ProfileViewListener)activity2.getViewListener()).onProfileMediaDetailClick();
                        break;
                    case R.id.setting_default_image:
                        ((ProfileView.ProfileViewListener)activity2.getViewListener()).onProfileImageResetClick();
                        break;
                    case R.id.moving_media_picker:
                        ((ProfileView.ProfileViewListener)activity2.getViewListener()).onProfileMediaActivityClick();
                        break;
                    case R.id.moving_kakao_friends_image: {
                        ProfileView.ProfileViewListener viewListener = (ProfileView.ProfileViewListener)activity2.getViewListener();
                        profileBiography.isDefaultProfileImage();
                        viewListener.onProfileMediaChangeClick();
                        break;
                    }
                    case R.id.image_picker:
                        ((ProfileView.ProfileViewListener)activity2.getViewListener()).onProfileMediaTargetClick();
                        break;
                }
                // Runs after every id, handled or not, so the dialog closes on any tap.
                menuHelper.dismiss();
                break;
        }
    }
}

/*
 * Drives the screen that sets a profile or background image. It enqueues ProfileApi calls either
 * to set an image by article id or to call a delete endpoint with an image id, choosing the
 * endpoint by the view's mediaTargetType. While a request runs, the options menu is disabled and a
 * waiting dialog is shown. On success, UpdateCallback stores the returned AccountModel in
 * AccountPreference, posts a ProfileChangedEvent on the default EventBus, shows a centered toast
 * and finishes the activity with RESULT_OK. Its afterApiResult hides the dialog and enables the
 * menu again. convert hands the model's items to the adapter inside a ProfileMediaListResult.
 */
package app.profile.media;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.profilemedia.ProfileMediaDefaultImageActivity;

import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.prefs.AccountPreference;
import app.feed.ui.CustomToastView;

import event.ProfileChangedEvent;

import bus.BusEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import app.widget.adapter.PagedDataSource;
import app.widget.adapter.ContentList;

public final class ProfileMediaDefaultImagePresenter extends RecyclerPresenter<ProfileMediaDefaultImageActivity, MediaListModel> {

    /**
     * Static accessor that lets the inner UpdateCallback reach the presenter's view.
     */
    public static final CommonView getView(ProfileMediaDefaultImagePresenter presenter) {
        return presenter.view;
    }

    public final void setMenuEnabled(boolean enabled) {
        ProfileMediaDefaultImageActivity view = this.view;
        view.menuEnabled = enabled;
        // invalidateOptionsMenu makes Android rebuild the menu, so the new flag takes effect.
        view.invalidateOptionsMenu();
    }

    public final void setArticleImage(String articleId) {
        // The menu is disabled before the request is enqueued; UpdateCallback.afterApiResult
        // enables it again.
        setMenuEnabled(false);
        view.setSelectedId(articleId);
        // Any target type other than BACKGROUND updates the profile image by article id.
        // BACKGROUND sends the id to the background image settings path instead.
        if (view.mediaTargetType != MediaTargetType.BACKGROUND) {
            UpdateCallback callback = new UpdateCallback();
            List<String> values = ServiceLocator.allowedDomains;
            ServiceLocator.getService(ProfileApi.class).updateProfileImage(null, articleId).enqueue(callback);
        } else {
            UpdateCallback callback = new UpdateCallback();
            List<String> values = ServiceLocator.allowedDomains;
            ServiceLocator.getService(ProfileApi.class).updateImage("settings/profile/image/background", articleId, null, null).enqueue(callback);
        }
        // The waiting dialog is shown after enqueue; afterApiResult hides it.
        view.showWaitingDialog();
    }

    public final void setDefaultImage(String imageId) {
        setMenuEnabled(false);
        UpdateCallback callback = new UpdateCallback();
        List<String> values = ServiceLocator.allowedDomains;
        ProfileApi profileApi = ServiceLocator.getService(ProfileApi.class);
        (view.mediaTargetType == MediaTargetType.BACKGROUND ? profileApi.deleteBackgroundImage(imageId) : profileApi.deleteProfileImage(imageId)).enqueue(callback);
        view.setSelectedId(imageId);
        view.showWaitingDialog();
    }

    @Override
    public final ContentList convert(int i, Object... data) {
        ProfileMediaListResult result = new ProfileMediaListResult();
        // The int and varargs are not read; the adapter receives whatever model.getItems()
        // returns.
        result.mediaList = model.getItems();
        return result;
    }

    /** The set button in the options menu is enabled only while an image is selected. */
    public final void setOptionsMenuVisible(boolean visible) {
        view.menuEnabled = visible;
        view.invalidateOptionsMenu();
    }

    public ProfileMediaDefaultImagePresenter(ProfileMediaDefaultImageActivity view, MediaListModel model) {
        super(view, model);
    }

    /**
     * An inner, non-static class, so it can reach the enclosing presenter and its view.
     */
    public final class UpdateCallback extends ApiCallback {
        @Override
        public final void onApiSuccess(Object result) {
            // The response is cast to AccountModel, so any other result type throws
            // ClassCastException.
            AccountModel accountModel = (AccountModel) result;
            int mode = AccountPreference.VERSION;
            AccountPreference.Companion.getInstance().setAccount(accountModel);
            EventBus eventBus = EventBus.getDefault();
            BusEvent event = new ProfileChangedEvent();
            // The event carries the new account, so subscribers get it without reading
            // preferences.
            event.data = accountModel;
            eventBus.post(event);
            final ProfileMediaDefaultImageActivity profileMediaDefaultImageActivity = (ProfileMediaDefaultImageActivity) ProfileMediaDefaultImagePresenter.getView(ProfileMediaDefaultImagePresenter.this);
            // The toast text follows the target type: the background message for BACKGROUND, the
            // profile message otherwise.
            final int i = profileMediaDefaultImageActivity.mediaTargetType == MediaTargetType.BACKGROUND ? R.string.toast_set_profile_background : R.string.toast_set_profile;
            final CustomToastView customToastView = new CustomToastView(profileMediaDefaultImageActivity);
            customToastView.setIconResource(0);
            customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
            customToastView.setNoticeText(i);
            customToastView.showToast(0);
            // The caller gets imageSelected back under extra_is_image together with RESULT_OK.
            final Intent putExtra = new Intent().putExtra("extra_is_image", profileMediaDefaultImageActivity.imageSelected);
            profileMediaDefaultImageActivity.setResult(Activity.RESULT_OK, putExtra);
            profileMediaDefaultImageActivity.finish();
        }

        @Override
        public final void afterApiResult(int code, Object result) {
            // super runs first; then the dialog is hidden and the menu re-enabled.
            super.afterApiResult(code, result);
            final ProfileMediaDefaultImageActivity profileMediaDefaultImageActivity = (ProfileMediaDefaultImageActivity) ProfileMediaDefaultImagePresenter.getView(ProfileMediaDefaultImagePresenter.this);
            profileMediaDefaultImageActivity.hideWaitingDialog();
            ProfileMediaDefaultImagePresenter.this.setMenuEnabled(true);
        }
    }
}

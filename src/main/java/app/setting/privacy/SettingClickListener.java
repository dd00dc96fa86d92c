/*
 * One click listener shared by many screens: id picks the action, and target is the object it acts
 * on, cast to the type that id expects. The cases cover the blocked-user retry, switching to the
 * notification tab, requesting an activity's permissions, opening the profile info notice,
 * returning a business-info privacy result, highlight deletion and title clicks, finding friends,
 * video timelapse speed, hiding a location suggestion, and focusing a search field for any other
 * id. A target whose type does not match its id throws a ClassCastException when clicked.
 */
package app.setting.privacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.notification.NotificationCenterActivity;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.setting.bizinfo.BizInfoMenuType;
import com.kakao.story.ui.setting.bizinfo.BizInfoPrivacyActivity;
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity;
import com.kakao.story.ui.suggest.friends.SuggestedFriendsView;
import com.kakao.story.ui.video.VideoEditFragment;
import com.kakao.story.ui.video.VideoEditView;
import com.kakao.story.ui.widget.LocationSuggestionWidget;
import com.kakao.story.ui.widget.VideoClipThumbnailView;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;
import com.kakao.story.util.ToastWrapper;

import app.highlight.HighlightCaseArticleView;
import app.highlight.MyStoryTitleView;
import app.feed.ui.LocationCallback;
import app.feed.ui.WriteArticleController;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; ids 0 to 10 have their own cases, and any other value uses
     * the default branch.
     */
    public final int id;
    /**
     * Cast inside each case, so it must have the type that id expects.
     */
    public final Object target;

    public SettingClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0: {
                BlockUserManagementView blockView = (BlockUserManagementView) obj;
                Intrinsics.checkNotNullParameter(blockView, "this$0");
                BlockUserManagementView.BlockUserActionListener blockUserActionListener = blockView.listener;
                // Only with a listener present is the view reset and a fetch requested; without
                // one, the click does nothing.
                if (blockUserActionListener != null) {
                    blockView.updateEmptyState();
                    blockUserActionListener.fetch();
                }
                return;
            }
            case 1: {
                NotificationCenterActivity notificationActivity = (NotificationCenterActivity) obj;
                int initialPosition = NotificationCenterActivity.initialPosition;
                Intrinsics.checkNotNullParameter(notificationActivity, "this$0");
                // The tab index is the ordinal of NOTIFICATION.
                notificationActivity.selectTab(NotificationCenterActivity.Tab.NOTIFICATION.ordinal());
                return;
            }
            case 2: {
                PermissionActivity permissionActivity = (PermissionActivity) obj;
                int defaultIndex = PermissionActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
                // Requests the list of permissions that the activity itself reports.
                permissionActivity.requestPermissions(permissionActivity.getPermissions());
                return;
            }
            case 3: {
                ProfileDetailActivity profileActivity = (ProfileDetailActivity) obj;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                ProfileDetailActivity.openMyInfoNotice(profileActivity);
                return;
            }
            case 4: {
                BizInfoPrivacyActivity privacyActivity = (BizInfoPrivacyActivity) obj;
                int noValue = BizInfoPrivacyActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(privacyActivity, "this$0");
                // The result carries the agree-state label under "value" and the PRIVACY ordinal
                // under "ordinal", and the activity then finishes.
                Intent putExtra = new Intent().putExtra("value", privacyActivity.getString(R.string.biz_info_privacy_agree_state)).putExtra("ordinal", BizInfoMenuType.PRIVACY.ordinal());
                privacyActivity.setResult(Activity.RESULT_OK, putExtra);
                privacyActivity.finish();
                return;
            }
            case 5: {
                HighlightCaseArticleView articleView = (HighlightCaseArticleView) obj;
                Intrinsics.checkNotNullParameter(articleView, "this$0");
                // Forwards straight to the view's listener to delete the case.
                articleView.listener.onCaseDelete();
                return;
            }
            case 6: {
                MyStoryTitleView titleView = (MyStoryTitleView) obj;
                Intrinsics.checkNotNullParameter(titleView, "this$0");
                // The clicked view is checked non-null before it is handed to the title view's own
                // onClick.
                Intrinsics.checkNotNull(view);
                titleView.onClick(view);
                return;
            }
            case 7: {
                MVPActivity friendsActivity = (RecommendFriendsActivity) obj;
                int initialIndex = RecommendFriendsActivity.INITIAL_INDEX;
                // The activity's view listener is cast to the suggested-friends listener type.
                Intrinsics.checkNotNullParameter(friendsActivity, "this$0");
                ((SuggestedFriendsView.SuggestedFriendsEventListener) friendsActivity.getViewListener()).onFindFriendClick();
                return;
            }
            case 8: {
                VideoEditFragment videoEditFragment = (VideoEditFragment) obj;
                videoEditFragment.getClass();
                // A tap on the speed button that is already selected is ignored.
                if (!view.isSelected()) {
                    // Any speed other than 1x first shows a centred toast with the
                    // mute-on-timelapse message.
                    if (view.getId() != R.id.tv_btn_1x) {
                        ToastWrapper toastWrapper = videoEditFragment.toast;
                        toastWrapper.center();
                        toastWrapper.showResourceMessage(R.string.video_editor_mute_on_timelapse);
                    }
                    // The button id maps to a speed factor from 1 to 4, so tv_btn_3x sets 3; an
                    // unknown id sets nothing but still reaches the save.
                    switch (view.getId()) {
                        case R.id.tv_btn_1x:
                            videoEditFragment.setTimelapse(1);
                            break;
                        case R.id.tv_btn_2x:
                            videoEditFragment.setTimelapse(2);
                            break;
                        case R.id.tv_btn_3x:
                            videoEditFragment.setTimelapse(3);
                            break;
                        case R.id.tv_btn_4x:
                            videoEditFragment.setTimelapse(4);
                            break;
                        default:
                            break;
                    }
                    // Edit info is saved only when a presenter exists.
                    VideoEditView.Presenter presenter = videoEditFragment.presenter;
                    if (presenter != null) {
                        presenter.saveEditInfo();
                    }
                }
                return;
            }
            case 9: {
                // Acts only when the widget has a listener, which is cast to LocationCallback to
                // reach its controller.
                LocationSuggestionWidget.OnLocationSelectedListener onLocationSelectedListener = ((LocationSuggestionWidget.FooterViewHolder) obj).widget.listener;
                if (onLocationSelectedListener != null) {
                    WriteArticleController writeArticleController = ((LocationCallback) onLocationSelectedListener).owner;
                    LoggablePage storyPage = writeArticleController.getStoryPage();
                    ClickLogAction action = ClickLogAction._WA_A_4;
                    LogCodeResolver.ActionCode.Companion.getClass();
                    // Logs the click with action _WA_A_4 on the controller's page before the
                    // suggestion is hidden.
                    PageLogger.logPageClick(storyPage, LogCodeResolver.ActionCode.ActionCodeFactory.create(action));
                    View rootView = writeArticleController.locationSuggestionHelper.rootView;
                    // The suggestion root is hidden if present, and stickerVisible is set to true
                    // in either case.
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                    writeArticleController.stickerVisible = true;
                }
                return;
            }
            case 10: {
                VideoClipThumbnailView thumbnailView = (VideoClipThumbnailView) obj;
                int defaultIndex = VideoClipThumbnailView.DEFAULT_INDEX;
                thumbnailView.getClass();
                return;
            }
            default: {
                ActionBarEditTextView editTextView = (ActionBarEditTextView) obj;
                int initialValue = ActionBarEditTextView.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(editTextView, "this$0");
                // Focus and the delayed keyboard apply only when the search field is enabled.
                if (editTextView.getEtSearch().isEnabled()) {
                    editTextView.getEtSearch().requestFocus();
                    editTextView.showKeyboardDelayed();
                }
                return;
            }
        }
    }
}

/*
 * Lets the user pick who can see a post (PUBLIC, FRIEND_ONLY, PARTIAL or ME) and toggle its
 * comment and share options, drawing the screen from a PermissionSettingViewModel taken from the
 * launching intent. onCreate reads the model, hands it to the presenter and wires the row clicks.
 * Each change goes through setPermission, which checks the shared-post limit and the must-read
 * confirmation before asking the presenter to apply it. The view callbacks showPartialFriends,
 * showCommentAllowed and updateShareState then redraw from the model and the stored partial
 * friends, and finish posts the model on EventBus.
 */
package com.kakao.story.ui.article_detail.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import bus.BusEvent;

import app.clicks.ClickRouter;

import com.google.android.material.datepicker.r_2;
import com.google.android.material.textfield.i_2;
import com.kakao.story.R;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;

import de.greenrobot.event.EventBus;
import event.PermissionChangeEvent;

import app.feed.FriendStore;

import kotlin.LazyKt;
import listener.DispatchClickListener;

import java.util.ArrayList;

import app.permission.ui.PermissionClickListener;
import app.permission.ui.PermissionSettingState;
import app.permission.ui.PermissionUpdateTask;

import app.feed.ui.CustomToastView;

import app.ui.binding.PermissionSettingBinding;

import kotlin.Lazy;

/**
 * 게시물 설정화면 Activity
 */
public final class PermissionSettingActivity extends MVPActivity implements ArticlePermissionView
{
  public static final int NO_FLAG = 0;
  /**
   * Read from the intent extra "permission_setting" in onCreate and may stay null, in which case
   * setPermission and showPartialFriends return at once. Its permission field is what the four
   * buttons reflect, and this same object is posted in the event on finish.
   */
  public PermissionSettingViewModel viewModel;
  /**
   * Friends chosen for partial visibility; replaced by a picker result or by a non-null argument
   * to showPartialFriends, and kept when a redraw passes null.
   */
  public SelectedPartialFriends partialFriends;
  // 처음 사용할 때 레이아웃을 inflate 하고, 필수 뷰가 없으면 해당 ID 로 예외 발생
  public final Lazy binding = LazyKt.lazy(() -> {
    View view = getLayoutInflater().inflate(R.layout.activity_permission_setting, null, false);
    int id;
    // The labeled block lets any missing view jump straight to the exception below; id is set
    // before each lookup so the message names the first view that was not found.
    missingId: {
      id = R.id.iv_permission_friends_button;
      ImageView ivPermissionFriendsButton = ViewBindings.findChildViewById(view, R.id.iv_permission_friends_button);
      if (ivPermissionFriendsButton == null) {
        break missingId;
      }
      id = R.id.iv_permission_friends_share_switch;
      ImageView ivPermissionFriendsShareSwitch = ViewBindings.findChildViewById(view, R.id.iv_permission_friends_share_switch);
      if (ivPermissionFriendsShareSwitch == null) {
        break missingId;
      }
      id = R.id.iv_permission_partial_friends_button;
      ImageView ivPermissionPartialFriendsButton = ViewBindings.findChildViewById(view, R.id.iv_permission_partial_friends_button);
      if (ivPermissionPartialFriendsButton == null) {
        break missingId;
      }
      id = R.id.iv_permission_private_button;
      ImageView ivPermissionPrivateButton = ViewBindings.findChildViewById(view, R.id.iv_permission_private_button);
      if (ivPermissionPrivateButton == null) {
        break missingId;
      }
      id = R.id.iv_permission_public_button;
      ImageView ivPermissionPublicButton = ViewBindings.findChildViewById(view, R.id.iv_permission_public_button);
      if (ivPermissionPublicButton == null) {
        break missingId;
      }
      id = R.id.iv_permission_public_friend_comment_switch;
      ImageView ivPermissionPublicFriendCommentSwitch = ViewBindings.findChildViewById(view, R.id.iv_permission_public_friend_comment_switch);
      if (ivPermissionPublicFriendCommentSwitch == null) {
        break missingId;
      }
      id = R.id.iv_permission_public_share_switch;
      ImageView ivPermissionPublicShareSwitch = ViewBindings.findChildViewById(view, R.id.iv_permission_public_share_switch);
      if (ivPermissionPublicShareSwitch == null) {
        break missingId;
      }
      id = R.id.ll_permission_friends_layout;
      LinearLayout llPermissionFriendsLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_friends_layout);
      if (llPermissionFriendsLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_friends_share_layout;
      LinearLayout llPermissionFriendsShareLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_friends_share_layout);
      if (llPermissionFriendsShareLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_partial_friends_layout;
      LinearLayout llPermissionPartialFriendsLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_partial_friends_layout);
      if (llPermissionPartialFriendsLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_partial_friends_name_layout;
      LinearLayout llPermissionPartialFriendsNameLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_partial_friends_name_layout);
      if (llPermissionPartialFriendsNameLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_private_layout;
      LinearLayout llPermissionPrivateLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_private_layout);
      if (llPermissionPrivateLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_public_friends_comment_layout;
      LinearLayout llPermissionPublicFriendsCommentLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_public_friends_comment_layout);
      if (llPermissionPublicFriendsCommentLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_public_layout;
      LinearLayout llPermissionPublicLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_public_layout);
      if (llPermissionPublicLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_public_share_layout;
      LinearLayout llPermissionPublicShareLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_public_share_layout);
      if (llPermissionPublicShareLayout == null) {
        break missingId;
      }
      id = R.id.ll_permission_public_sub_layout;
      LinearLayout llPermissionPublicSubLayout = ViewBindings.findChildViewById(view, R.id.ll_permission_public_sub_layout);
      if (llPermissionPublicSubLayout == null) {
        break missingId;
      }
      id = R.id.tv_permission_partial_friends_count;
      TextView tvPermissionPartialFriendsCount = ViewBindings.findChildViewById(view, R.id.tv_permission_partial_friends_count);
      if (tvPermissionPartialFriendsCount == null) {
        break missingId;
      }
      id = R.id.tv_permission_partial_friends_must_read;
      TextView tvPermissionPartialFriendsMustRead = ViewBindings.findChildViewById(view, R.id.tv_permission_partial_friends_must_read);
      if (tvPermissionPartialFriendsMustRead == null) {
        break missingId;
      }
      id = R.id.tv_permission_partial_friends_name_title;
      TextView tvPermissionPartialFriendsNameTitle = ViewBindings.findChildViewById(view, R.id.tv_permission_partial_friends_name_title);
      if (tvPermissionPartialFriendsNameTitle == null) {
        break missingId;
      }
      // Reached only when all nineteen views were found; the root is cast to RelativeLayout, so
      // the layout's root element must be one.
      return new PermissionSettingBinding((RelativeLayout) view, ivPermissionFriendsButton,
          ivPermissionFriendsShareSwitch, ivPermissionPartialFriendsButton, ivPermissionPrivateButton,
          ivPermissionPublicButton, ivPermissionPublicFriendCommentSwitch, ivPermissionPublicShareSwitch,
          llPermissionFriendsLayout, llPermissionFriendsShareLayout, llPermissionPartialFriendsLayout,
          llPermissionPartialFriendsNameLayout, llPermissionPrivateLayout, llPermissionPublicFriendsCommentLayout,
          llPermissionPublicLayout, llPermissionPublicShareLayout, llPermissionPublicSubLayout,
          tvPermissionPartialFriendsCount, tvPermissionPartialFriendsMustRead, tvPermissionPartialFriendsNameTitle);
    }
    // getResourceName turns the numeric id into its resource name so the exception text is
    // readable.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  });

  /**
   * Applies a permission with no partial-friend list, keeping the model's current must-read flag,
   * or false when there is no model.
   */
  public static void applyPermissionFromModel(PermissionSettingActivity permissionSettingActivity, ActivityModel.Permission permission) {
    PermissionSettingViewModel model = permissionSettingActivity.viewModel;
    permissionSettingActivity.setPermission(permission, null, model != null && model.isMustRead);
  }
  /**
   * The first call runs the lazy block and inflates the layout; later calls return the same
   * binding, so every view reference below points into one hierarchy.
   */
  public final PermissionSettingBinding getBinding() {
    return (PermissionSettingBinding) this.binding.getValue();
  }

  @Override
  public CommonView.Presenter createPresenter() {
    // The presenter starts with a fresh PermissionSettingState; the view model reaches it later,
    // in onCreate.
    return new ArticlePermissionPresenter(this, new PermissionSettingState());
  }

  @Override
  public void finish() {
    // RESULT_OK is set even if nothing changed, so the caller always gets a result with an empty
    // intent.
    setResult(Activity.RESULT_OK, new Intent());
    EventBus eventBus = EventBus.getDefault();
    BusEvent busEvent = new PermissionChangeEvent();
    // The posted event carries the live model, including any changes made here, and may carry null
    // if no model was read.
    busEvent.data = this.viewModel;
    eventBus.post(busEvent);
    super.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    ArrayList parcelableArrayListExtra;
    super.onActivityResult(requestCode, resultCode, intent);
    // -1 is Activity.RESULT_OK. A successful result for request 800 must hold a user list under
    // "EXTRA_RECEIVED_USER_DATA"; without it nothing changes.
    if (resultCode == -1) {
      if (requestCode == 800 && intent != null && (parcelableArrayListExtra = intent.getParcelableArrayListExtra("EXTRA_RECEIVED_USER_DATA")) != null) {
        this.partialFriends = new SelectedPartialFriends(parcelableArrayListExtra);
        boolean booleanExtra = intent.getBooleanExtra("EXTRA_IS_MUST_READ", false);
        // PARTIAL is applied even when the model already holds PARTIAL, because setPermission lets
        // a repeated PARTIAL through so a new friend list can be applied.
        setPermission(ActivityModel.Permission.PARTIAL, this.partialFriends, booleanExtra);
      }
    } else if (requestCode == 800) {
      // Any other result for request 800 redraws from the model, so the PARTIAL button selected on
      // tap goes back to the stored permission.
      showPartialFriends(null);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Getting the root view here triggers the first inflation of the lazy binding.
    setContentView(getBinding().rootView);
    if (getIntent() != null) {
      // The extra may be absent, which leaves viewModel null and turns the later calls into
      // no-ops.
      this.viewModel = (PermissionSettingViewModel) getIntent().getParcelableExtra("permission_setting");
      FriendStore.Companion.getInstance().getProfiles();
    }
    // The shared dialog helper's dialog can be dismissed with back or by touching outside it.
    getDialogHelper().getDialog().setCancelable(true);
    getDialogHelper().getDialog().setCanceledOnTouchOutside(true);
    ((ArticlePermissionView.ArticlePermissionPresenterContract) getViewListener()).setPermissionSetting(this.viewModel);
    // When the model carries selected user ids the presenter is asked to update the friend list
    // from them; otherwise the screen is drawn straight from the model and the friends already
    // stored.
    PermissionSettingViewModel permissionSettingViewModel = this.viewModel;
    if ((permissionSettingViewModel != null ? permissionSettingViewModel.selectedUserIds : null) != null) {
      ArticlePermissionView.ArticlePermissionPresenterContract viewListener = (ArticlePermissionView.ArticlePermissionPresenterContract) getViewListener();
      PermissionSettingViewModel model = this.viewModel;
      ArrayList<Integer> selectedUserIds = model != null ? model.selectedUserIds : null;
      viewListener.updateFriendList(selectedUserIds);
    }
    else {
      showPartialFriends(null);
    }

    // The public and friends-share rows use PermissionClickListener with the arguments 0 and 1;
    // the other rows get listeners built from a number and this activity.
    getBinding().llPermissionPublicLayout.setOnClickListener(new PermissionClickListener(this, 0));
    getBinding().llPermissionFriendsLayout.setOnClickListener(new ClickRouter(6, this));
    getBinding().llPermissionPartialFriendsLayout.setOnClickListener(new i_2(11, this));
    getBinding().llPermissionPrivateLayout.setOnClickListener(new DispatchClickListener(9, this));
    getBinding().llPermissionPublicFriendsCommentLayout.setOnClickListener(new com.google.android.material.search.k_2(9, this));
    getBinding().llPermissionPublicShareLayout.setOnClickListener(new r_2(10, this));
    getBinding().llPermissionFriendsShareLayout.setOnClickListener(new PermissionClickListener(this, 1));
  }

  /**
   * Clears all four main buttons so that only one can appear selected afterwards.
   */
  public final void resetPermissionButtons() {
    getBinding().ivPermissionPublicButton.setSelected(false);
    getBinding().ivPermissionFriendsButton.setSelected(false);
    getBinding().ivPermissionPartialFriendsButton.setSelected(false);
    getBinding().ivPermissionPrivateButton.setSelected(false);
  }

  /**
   * A null permission leaves the buttons as they are. Each matched case clears all four buttons
   * first and then selects the matching one.
   */
  public final void selectPermissionButton(ActivityModel.Permission permission) {
    if (permission == null) {
      return;
    }
    switch (permission) {
      case PUBLIC:
        resetPermissionButtons();
        ImageView ivPermissionPublicButton = getBinding().ivPermissionPublicButton;
        ivPermissionPublicButton.setSelected(true);
        break;
      case FRIEND_ONLY:
        resetPermissionButtons();
        ImageView ivPermissionFriendsButton = getBinding().ivPermissionFriendsButton;
        ivPermissionFriendsButton.setSelected(true);
        break;
      case ME:
        resetPermissionButtons();
        ImageView ivPermissionPrivateButton = getBinding().ivPermissionPrivateButton;
        ivPermissionPrivateButton.setSelected(true);
        break;
      case PARTIAL:
        resetPermissionButtons();
        ImageView ivPermissionPartialFriendsButton = getBinding().ivPermissionPartialFriendsButton;
        ivPermissionPartialFriendsButton.setSelected(true);
        break;
      // Any value not listed leaves the current selection untouched.
      default:
        return;
    }
  }

  /**
   * Rules, in order: no model means no change; picking the current permission again is ignored
   * unless it is PARTIAL; a shared post cannot go below its minimum ordinal; leaving a must-read
   * PARTIAL needs confirmation. Only when all of these pass is the change handed to the presenter.
   */
  public final void setPermission(ActivityModel.Permission target, SelectedPartialFriends totalPartial, boolean mustRead) {
    String permissionSettingNotAllowedOriginPrivate;
    PermissionSettingViewModel permissionSettingViewModel = this.viewModel;
    if (permissionSettingViewModel == null) {
      return;
    }
    ActivityModel.Permission permission = permissionSettingViewModel.permission;
    // A repeated PARTIAL passes so that a new friend list or must-read flag can be applied.
    if (permission == target && target != ActivityModel.Permission.PARTIAL) {
      return;
    }
    if (permissionSettingViewModel.isSharedArticle) {
      // The floor is the lower of the current and origin ordinals. For example, current ordinal 2
      // and origin ordinal 1 give a floor of 1, so a target with ordinal 0 is refused while
      // ordinal 1 or higher goes on.
      permissionSettingViewModel.minPermissionOrdinal = Math.min(permission.ordinal(), permissionSettingViewModel.originPermission.ordinal());
      if (target.ordinal() < permissionSettingViewModel.minPermissionOrdinal) {
        ActivityModel.Permission publicPermission = ActivityModel.Permission.PUBLIC;
        if (publicPermission == target) {
          ActivityModel.Permission friendOnlyPermission = ActivityModel.Permission.FRIEND_ONLY;
          ActivityModel.Permission originPermission = permissionSettingViewModel.originPermission;
          if (friendOnlyPermission == originPermission) {
            // The message depends on the origin permission; an origin other than FRIEND_ONLY or ME
            // leaves no message, and the refusal is then silent.
            permissionSettingNotAllowedOriginPrivate = getString(R.string.cannot_change_shared_article_permission_to_public);
          } else {
            if (ActivityModel.Permission.ME == originPermission) {
              permissionSettingNotAllowedOriginPrivate = getString(R.string.cant_change_to_public_origin_private);
            } else {
              permissionSettingNotAllowedOriginPrivate = null;
            }
          }
        } else {
          if (ActivityModel.Permission.FRIEND_ONLY == target) {
            permissionSettingNotAllowedOriginPrivate = getString(R.string.cant_change_to_friend_origin_private);
          } else {
            // A refused target other than PUBLIC or FRIEND_ONLY gets no message.
            permissionSettingNotAllowedOriginPrivate = null;
          }
        }
        if (permissionSettingNotAllowedOriginPrivate != null) {
          DialogHelper.showText(self, permissionSettingNotAllowedOriginPrivate);
        }
        // Re-selects the current button, so the tapped choice does not stay highlighted after the
        // refusal.
        selectPermissionButton(permission);
        return;
      }
    }
    else {
      // A post that is not shared may use any level down to PUBLIC's ordinal.
      permissionSettingViewModel.minPermissionOrdinal = ActivityModel.Permission.PUBLIC.ordinal();
    }
    ActivityModel.Permission partialPermission = ActivityModel.Permission.PARTIAL;
    // Leaving PARTIAL while must-read is on opens a confirmation dialog whose PermissionUpdateTask
    // holds the target, friends and flag. The old button is selected again, so the screen keeps
    // the current permission while the dialog is open.
    if (permission == partialPermission && mustRead && target != partialPermission) {
      DialogUtilsKt.showConfirmDialog(this, 0, R.string.dialog_change_permission_which_is_must_read, new PermissionUpdateTask(this, target, totalPartial, mustRead), null, 0, 0, 224);
      selectPermissionButton(permission);
    }
    else {
      ((ArticlePermissionView.ArticlePermissionPresenterContract) getViewListener()).changePermission(target, totalPartial, mustRead);
    }
  }

  @Override
  public void showCommentAllowed(boolean valueToChange) {
    // Shows a toast whose text says whether only friends may comment, chosen by the flag passed
    // in.
    CustomToastView customToastView = new CustomToastView(this);
    customToastView.setIconResource(0);
    customToastView.setNoticeText(valueToChange ? R.string.comment_only_to_friends_allowed : R.string.comment_only_to_friends_not_allowed);
    customToastView.showToast(0);
  }

  @Override
  public void showPartialFriends(SelectedPartialFriends totalPartial) {
    // Redraws the whole screen from the model. It hides every sub-option and clears its switch
    // first, then shows only the rows that the current permission and flags call for, so no row is
    // left over from an earlier permission.
    PermissionSettingViewModel permissionSettingViewModel = this.viewModel;
    if (permissionSettingViewModel == null) {
      return;
    }
    // A null argument keeps the previously stored friends, which is how onCreate and a canceled
    // picker redraw without losing them.
    if (totalPartial != null) {
      this.partialFriends = totalPartial;
    }
    getBinding().llPermissionPublicSubLayout.setVisibility(View.GONE);
    getBinding().llPermissionPublicFriendsCommentLayout.setVisibility(View.GONE);
    getBinding().ivPermissionPublicFriendCommentSwitch.setSelected(false);
    getBinding().llPermissionPublicShareLayout.setVisibility(View.GONE);
    getBinding().ivPermissionPublicShareSwitch.setSelected(false);
    getBinding().llPermissionFriendsShareLayout.setVisibility(View.GONE);
    getBinding().ivPermissionFriendsShareSwitch.setSelected(false);
    getBinding().llPermissionPartialFriendsNameLayout.setVisibility(View.GONE);
    getBinding().tvPermissionPartialFriendsNameTitle.setText("");
    selectPermissionButton(permissionSettingViewModel != null ? permissionSettingViewModel.permission : null);
    PermissionSettingViewModel permissionSettingViewModel2 = this.viewModel;
    ActivityModel.Permission permission = permissionSettingViewModel2 != null ? permissionSettingViewModel2.permission : null;
    boolean isCommentOnlyToFriends = permissionSettingViewModel2 != null && permissionSettingViewModel2.isCommentOnlyToFriends;

    // The comments-only-by-friends row appears only for PUBLIC, with its switch taken from the
    // model.
    if (permission == ActivityModel.Permission.PUBLIC) {
      getBinding().llPermissionPublicSubLayout.setVisibility(View.VISIBLE);
      getBinding().llPermissionPublicFriendsCommentLayout.setVisibility(View.VISIBLE);
      getBinding().ivPermissionPublicFriendCommentSwitch.setSelected(isCommentOnlyToFriends);
    }
    PermissionSettingViewModel permissionSettingViewModel3 = this.viewModel;
    ActivityModel.Permission permission2 = permissionSettingViewModel3 != null ? permissionSettingViewModel3.permission : null;
    boolean isShareAllowed = permissionSettingViewModel3 != null && permissionSettingViewModel3.isShareAllowed;
    boolean isSharedArticle = permissionSettingViewModel3 != null && permissionSettingViewModel3.isSharedArticle;

    // For FRIEND_ONLY the share row appears only on posts that are not shared. For PUBLIC the
    // share row appears only when the post is not shared, and then the public sub-layout is shown
    // as well.
    if (permission2 != null) {
      if (permission2 != ActivityModel.Permission.PUBLIC) {
        if (permission2 == ActivityModel.Permission.FRIEND_ONLY) {
          if (isSharedArticle) {
            getBinding().llPermissionFriendsShareLayout.setVisibility(View.GONE);
          }
          else {
            getBinding().llPermissionFriendsShareLayout.setVisibility(View.VISIBLE);
            getBinding().ivPermissionFriendsShareSwitch.setSelected(isShareAllowed);
          }
        }
      }
      else if (isSharedArticle) {
        // For a shared PUBLIC post the share row stays hidden, while the comment row above stays
        // visible.
        getBinding().llPermissionPublicShareLayout.setVisibility(View.GONE);
        if (getBinding().llPermissionPublicFriendsCommentLayout.getVisibility() == View.GONE) {
          getBinding().llPermissionPublicShareLayout.setVisibility(View.GONE);
        }
      }
      else {
        getBinding().llPermissionPublicSubLayout.setVisibility(View.VISIBLE);
        getBinding().llPermissionPublicShareLayout.setVisibility(View.VISIBLE);
        getBinding().ivPermissionPublicShareSwitch.setSelected(isShareAllowed);
      }
    }
    PermissionSettingViewModel permissionSettingViewModel4 = this.viewModel;
    ActivityModel.Permission permission3 = permissionSettingViewModel4 != null ? permissionSettingViewModel4.permission : null;
    boolean isMustRead = permissionSettingViewModel4 != null && permissionSettingViewModel4.isMustRead;
    // For PARTIAL the names and a count in parentheses are shown; three stored friends give "(3)",
    // and no stored friends give no names and "(0)".
    if (permission3 == ActivityModel.Permission.PARTIAL) {
      getBinding().llPermissionPartialFriendsNameLayout.setVisibility(View.VISIBLE);
      String str = partialFriends != null ? partialFriends.displayNames : null;
      int count = partialFriends != null ? partialFriends.count : 0;
      StringBuilder countBuilder = new StringBuilder();
      countBuilder.append("(");
      countBuilder.append(count);
      countBuilder.append(")");
      String countText = countBuilder.toString();
      getBinding().tvPermissionPartialFriendsNameTitle.setText(str);
      getBinding().tvPermissionPartialFriendsCount.setText(countText);
      // The must-read label follows the model's flag, not the flag of the latest picker result.
      getBinding().tvPermissionPartialFriendsMustRead.setVisibility(isMustRead ? View.VISIBLE : View.GONE);
      // Asks for a new layout pass after the name text changes.
      getBinding().tvPermissionPartialFriendsNameTitle.requestLayout();
    }
  }

  @Override
  public void updateShareState(boolean isFriendOnly, boolean valueToChange) {
    // isFriendOnly picks the friends-share or the public-share message pair, and valueToChange
    // picks the allowed or disallowed text within it.
    if (isFriendOnly) {
      CustomToastView customToastView = new CustomToastView(this);
      customToastView.setIconResource(0);
      customToastView.setNoticeText(valueToChange ? R.string.share_by_friends_allowed : R.string.share_by_friends_not_allowed);
      customToastView.showToast(0);
    }
    else {
      CustomToastView customToastView2 = new CustomToastView(this);
      customToastView2.setIconResource(0);
      customToastView2.setNoticeText(valueToChange ? R.string.message_for_allowing_to_share_for_public : R.string.message_for_disallowing_to_share_for_public);
      customToastView2.showToast(0);
    }
  }
}

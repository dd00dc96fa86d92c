/*
 * Builds an article's more-actions menu from one inflated layout, shows or hides each entry on
 * request, and turns taps into callbacks on a MoreActionListener. The constructor inflates the
 * layout and checks every required view. It makes closing the share menu close the popup, and
 * registers this class as the click handler for the other entries. The MoreActionView methods are
 * setters for the visibility and titles of entries. hideAllItems clears the menu so that callers
 * can then switch on only the entries that apply. Taps do nothing here until setListener supplies
 * a listener. A few entries close the popup themselves; the rest leave that to
 * MoreActionPopupLayout.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.MoreActionBinding;
import collections.ListUtils;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.DialogUtils;
import tasks.LayoutRefreshTask;
import ui.ViewUtils;
import views.ViewFinder;

/**
 * Both the constructor and onClick cast this to MoreActionPopupLayout, so only instances of that
 * subclass can be built and clicked.
 */
public abstract class MoreActionLayout extends BaseLayout<MoreActionBinding>
        implements View.OnClickListener, MoreActionContract.MoreActionView {

    /**
     * Public so that the popup subclass can read it in show. It stays null until setListener is
     * called, and while it is null the click dispatch below does nothing.
     */
    public MoreActionContract.MoreActionListener listener;

    public MoreActionLayout(Context context) {
        // The binding comes from a static helper because Java allows no instance access before the
        // super call completes, and BaseLayout needs the binding at that point.
        super(context, inflateBinding(context));

        // When the share menu reports that it was dismissed, the whole popup dialog closes,
        // through ShareMenuDismissListener.
        getBinding().llShareMenu.setMenuClickedListener(new ShareMenuDismissListener((MoreActionPopupLayout) this));

        // Each listed entry sends its taps to onClick. The share menu is absent from this list;
        // its events come through the listeners set on it directly.
        ViewUtils.setClickListeners(ListUtils.listOf(new View[] {
                getBinding().llAddBookmark,
                getBinding().llRemoveBookmark,
                getBinding().llPermission,
                getBinding().llHideFriendPosts,
                getBinding().llHideFriendPosts,
                getBinding().llUnhideFriendPosts,
                getBinding().llUpdateArticle,
                getBinding().llGetPushOthersArticle,
                getBinding().llMutePushOthersArticle,
                getBinding().llDeleteArticle,
                getBinding().llReportAbuse,
                getBinding().llSavePhoto,
                getBinding().llSaveVideo,
                getBinding().llUnfollowChannel,
                getBinding().llRefollowChannel,
                getBinding().llRequestTalkPlusFriends
        }), this);
    }

    // Inflates the menu and binds every required view; a missing view is reported by its resource name.
    private static MoreActionBinding inflateBinding(Context context) {
        // Inflated with no parent. The root is passed to the binding as a RelativeLayout, and the
        // popup subclass later places it in a dialog through getView().
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detail_article_menu, null, false);
        int id;
        // Every lookup stores its id before it searches, so breaking out of this labeled block
        // leaves id holding the first view that was not found. For example, if ll_permission is
        // absent, the five lookups before it succeed, id holds R.id.ll_permission, and the
        // exception names that resource.
        missingId: {
            id = R.id.ll_add_bookmark;
            LinearLayout llAddBookmark = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llAddBookmark == null) {
                break missingId;
            }
            id = R.id.ll_delete_article;
            LinearLayout llDeleteArticle = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llDeleteArticle == null) {
                break missingId;
            }
            id = R.id.ll_get_push_others_article;
            LinearLayout llGetPushOthersArticle = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llGetPushOthersArticle == null) {
                break missingId;
            }
            id = R.id.ll_hide_friend_posts;
            LinearLayout llHideFriendPosts = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llHideFriendPosts == null) {
                break missingId;
            }
            id = R.id.ll_mute_push_others_article;
            LinearLayout llMutePushOthersArticle = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llMutePushOthersArticle == null) {
                break missingId;
            }
            id = R.id.ll_permission;
            LinearLayout llPermission = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llPermission == null) {
                break missingId;
            }
            id = R.id.ll_refollow_channel;
            LinearLayout llRefollowChannel = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llRefollowChannel == null) {
                break missingId;
            }
            id = R.id.ll_remove_bookmark;
            LinearLayout llRemoveBookmark = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llRemoveBookmark == null) {
                break missingId;
            }
            id = R.id.ll_report_abuse;
            LinearLayout llReportAbuse = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llReportAbuse == null) {
                break missingId;
            }
            id = R.id.ll_request_talk_plus_friends;
            LinearLayout llRequestTalkPlusFriends = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llRequestTalkPlusFriends == null) {
                break missingId;
            }
            id = R.id.ll_save_photo;
            LinearLayout llSavePhoto = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llSavePhoto == null) {
                break missingId;
            }
            id = R.id.ll_save_video;
            LinearLayout llSaveVideo = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llSaveVideo == null) {
                break missingId;
            }
            id = R.id.ll_share_menu;
            ShareMenuLayout llShareMenu = (ShareMenuLayout) ViewFinder.findChildViewById(id, view);
            if (llShareMenu == null) {
                break missingId;
            }
            id = R.id.ll_unfollow_channel;
            LinearLayout llUnfollowChannel = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llUnfollowChannel == null) {
                break missingId;
            }
            id = R.id.ll_unhide_friend_posts;
            LinearLayout llUnhideFriendPosts = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llUnhideFriendPosts == null) {
                break missingId;
            }
            id = R.id.ll_update_article;
            LinearLayout llUpdateArticle = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llUpdateArticle == null) {
                break missingId;
            }
            id = R.id.tv_hide_friend_posts_title;
            TextView tvHideFriendPostsTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvHideFriendPostsTitle == null) {
                break missingId;
            }
            id = R.id.tv_permission_title;
            TextView tvPermissionTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvPermissionTitle == null) {
                break missingId;
            }
            id = R.id.tv_refollow_channel_title;
            TextView tvRefollowChannelTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRefollowChannelTitle == null) {
                break missingId;
            }
            id = R.id.tv_unfollow_channel_title;
            TextView tvUnfollowChannelTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvUnfollowChannelTitle == null) {
                break missingId;
            }
            id = R.id.tv_unhide_friend_posts_title;
            TextView tvUnhideFriendPostsTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvUnhideFriendPostsTitle == null) {
                break missingId;
            }
            // Reached only when all twenty-one lookups have found a view; every break skips this
            // return and falls through to the throw.
            return new MoreActionBinding((RelativeLayout) view, llAddBookmark, llDeleteArticle,
                    llGetPushOthersArticle, llHideFriendPosts, llMutePushOthersArticle, llPermission,
                    llRefollowChannel, llRemoveBookmark, llReportAbuse, llRequestTalkPlusFriends, llSavePhoto,
                    llSaveVideo, llShareMenu, llUnfollowChannel, llUnhideFriendPosts, llUpdateArticle,
                    tvHideFriendPostsTitle, tvPermissionTitle, tvRefollowChannelTitle, tvUnfollowChannelTitle,
                    tvUnhideFriendPostsTitle);
        }
        // getResourceName gives the full package:type/name form, which makes the missing view easy
        // to identify in the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void hideAllItems(boolean reportItemHidden) {
        MoreActionBinding binding = getBinding();

        binding.llShareMenu.setVisibility(View.GONE);
        binding.llAddBookmark.setVisibility(View.GONE);
        binding.llRemoveBookmark.setVisibility(View.GONE);
        binding.llPermission.setVisibility(View.GONE);
        binding.llHideFriendPosts.setVisibility(View.GONE);
        binding.llUnhideFriendPosts.setVisibility(View.GONE);
        binding.llUpdateArticle.setVisibility(View.GONE);
        binding.llUnfollowChannel.setVisibility(View.GONE);
        binding.llRefollowChannel.setVisibility(View.GONE);
        binding.llMutePushOthersArticle.setVisibility(View.GONE);
        binding.llGetPushOthersArticle.setVisibility(View.GONE);
        binding.llDeleteArticle.setVisibility(View.GONE);
        binding.llReportAbuse.setVisibility(reportItemHidden ? View.GONE : View.VISIBLE);
        binding.llRequestTalkPlusFriends.setVisibility(View.GONE);
    }

    @Override
    public final void setShareActionListener(ShareActionLayout.ShareActionListener listener) {
        // Passed straight to the share menu. The dismiss listener installed in the constructor is
        // a separate hook, and this call does not replace it.
        getBinding().llShareMenu.setShareActionListener(listener);
    }

    @Override
    public final void setPermissionType(ArticlePermission.PermissionType type, boolean isMustRead, int allowedFriendsCount) {
        switch (type) {
            case PUBLIC:
                getBinding().tvPermissionTitle.setText(R.string.permission_public);
                break;
            case FRIEND_ONLY:
                getBinding().tvPermissionTitle.setText(R.string.permission_friends);
                break;
            case ME:
                getBinding().tvPermissionTitle.setText(R.string.permission_private);
                break;
            case PARTIAL:
                // A partial permission gets a composed label: the partial text, then an optional
                // must-read suffix after a comma, then the friend count in parentheses with no
                // space before it. With isMustRead true and allowedFriendsCount 3, the result is
                // partial-text, must-read-text(3). With isMustRead false it is partial-text(3).
                StringBuilder permissionTextBuilder = new StringBuilder();
                permissionTextBuilder.append(getContext().getString(R.string.permission_partial));

                if (isMustRead) {
                    permissionTextBuilder.append(", ")
                            .append(getContext().getString(R.string.must_read));
                }

                permissionTextBuilder.append("(")
                        .append(allowedFriendsCount)
                        .append(")");
                getBinding().tvPermissionTitle.setText(permissionTextBuilder.toString());
                break;
        }
    }

    @Override
    public final void bindActivity(ActivityModel activityModel) {
        // Only the share menu receives the activity model; the other entries take their state from
        // the setters.
        getBinding().llShareMenu.bind(activityModel);
    }

    @Override
    public final void setSavePhotoVisibility(int visibility) {
        // Takes a raw View visibility constant, unlike the boolean setters, so callers can pass
        // VISIBLE, INVISIBLE or GONE.
        getBinding().llSavePhoto.setVisibility(visibility);
    }

    @Override
    public final void setSaveVideoVisibility(int visibility) {
        getBinding().llSaveVideo.setVisibility(visibility);
    }

    @Override
    public final void setUpdateArticleVisible(boolean visible) {
        // The accessibility description is rebuilt on every call, even when the entry is being
        // hidden. It joins the edit title and the button suffix with no separator between them.
        getBinding().llUpdateArticle.setContentDescription(getContext().getString(R.string.title_edit) + getContext().getString(R.string.ko_talkback_description_button));
        ViewUtils.setVisible(getBinding().llUpdateArticle, visible);
    }

    @Override
    public final void setHideFriendPostsItem(String hideFriendPostsItemTitle, boolean visible) {
        // A null title keeps whatever text the entry showed before, so visibility can be changed
        // without restating the title. The unhide, unfollow and refollow setters below follow the
        // same rule.
        if (hideFriendPostsItemTitle != null) {
            getBinding().tvHideFriendPostsTitle.setText(hideFriendPostsItemTitle);
        }
        ViewUtils.setVisible(getBinding().llHideFriendPosts, visible);
    }

    @Override
    public final void setUnhideFriendPostsItem(String unhideFriendPostsItemTitle, boolean visible) {
        if (unhideFriendPostsItemTitle != null) {
            getBinding().tvUnhideFriendPostsTitle.setText(unhideFriendPostsItemTitle);
        }
        ViewUtils.setVisible(getBinding().llUnhideFriendPosts, visible);
    }

    @Override
    public final void setDeleteArticleVisible(boolean visible) {
        // Same order as the edit entry: the description is set on every call, then the visibility
        // is applied.
        getBinding().llDeleteArticle.setContentDescription(getContext().getString(R.string.delete_story) + getContext().getString(R.string.ko_talkback_description_button));
        ViewUtils.setVisible(getBinding().llDeleteArticle, visible);
    }

    @Override
    public final void setAddBookmarkVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llAddBookmark, visible);
    }

    @Override
    public final void setPermissionVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llPermission, visible);
    }

    @Override
    public final void setRemoveBookmarkVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llRemoveBookmark, visible);
    }

    @Override
    public final void setGetPushOthersVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llGetPushOthersArticle, visible);
    }

    @Override
    public final void setMutePushOthersVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llMutePushOthersArticle, visible);
    }

    @Override
    public final void setUnfollowChannelItem(String unfollowChannelTitle, boolean visible) {
        if (unfollowChannelTitle != null) {
            getBinding().tvUnfollowChannelTitle.setText(unfollowChannelTitle);
        }
        ViewUtils.setVisible(getBinding().llUnfollowChannel, visible);
    }

    @Override
    public final void setRefollowChannelItem(String refollowChannelTitle, boolean visible) {
        if (refollowChannelTitle != null) {
            getBinding().tvRefollowChannelTitle.setText(refollowChannelTitle);
        }
        ViewUtils.setVisible(getBinding().llRefollowChannel, visible);
    }

    @Override
    public final void setReportAbuseVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llReportAbuse, visible);
    }

    @Override
    public final void setRequestTalkPlusFriendsVisible(boolean visible) {
        ViewUtils.setVisible(getBinding().llRequestTalkPlusFriends, visible);
    }

    @Override
    public final void setListener(MoreActionContract.MoreActionListener listener) {
        // A new listener takes effect on the next tap. Passing null turns this class's click
        // dispatch into a no-op.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This early return also skips every dismiss in this method. The subclass still closes the
        // dialog for its own list of ids, because that list is checked after this method returns.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_add_bookmark:
                listener.onAddBookmark();
                break;

            case R.id.ll_get_push_others_article:
                listener.onGetPushOthers();
                break;

            case R.id.ll_mute_push_others_article:
                listener.onMutePushOthers();
                break;

            case R.id.ll_hide_friend_posts:
                listener.onHideFriendPosts();
                break;

            case R.id.ll_unhide_friend_posts:
                listener.onUnhideFriendPosts();
                break;

            // These four entries are not in the subclass's dismiss list, so the dismiss calls in
            // their cases are the only thing that closes the popup after them.
            case R.id.ll_delete_article:
                // Deletion does not call the listener here. The listener is wrapped in a
                // LayoutRefreshTask and passed to a confirmation dialog, and the menu closes at
                // once so that only the confirmation remains on screen.
                DialogUtils.showConfirmDialog(getContext(), -1, R.string.confirm_delete_article,
                        new LayoutRefreshTask(21, listener), null,
                        0, 0, 224);
                ((MoreActionPopupLayout) this).dismiss();
                break;

            case R.id.ll_permission:
                listener.onPermissionClick();
                ((MoreActionPopupLayout) this).dismiss();
                break;

            case R.id.ll_remove_bookmark:
                listener.onRemoveBookmark();
                break;

            case R.id.ll_save_photo:
                listener.onSavePhoto();
                break;

            case R.id.ll_save_video:
                listener.onSaveVideo();
                break;

            case R.id.ll_unfollow_channel:
                listener.onUnfollowChannel();
                break;

            case R.id.ll_refollow_channel:
                listener.onRefollowChannel();
                break;

            case R.id.ll_report_abuse:
                listener.onReportAbuse();
                break;

            case R.id.ll_update_article:
                listener.onUpdateArticle();
                ((MoreActionPopupLayout) this).dismiss();
                break;

            case R.id.ll_request_talk_plus_friends:
                listener.onRequestTalkPlusFriends();
                ((MoreActionPopupLayout) this).dismiss();
                break;

            default:
                break;
        }
    }
}

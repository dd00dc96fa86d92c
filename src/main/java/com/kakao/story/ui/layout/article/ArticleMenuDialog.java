/*
 * Builds the bottom-sheet form of the article menu. A static helper inflates
 * dialog_detail_article_menu and resolves every required child into an ArticleMenuBinding, which
 * is handed to the ArticleMenuSheet superclass before anything else runs. The constructor then
 * routes clicks from the action rows to this object and wraps the inflated view in a cancelable
 * RoundedBottomSheetDialog. The isShowing, dismiss and showMenu overrides all delegate to that
 * dialog. Each click first goes through the superclass handler, and afterwards only some rows also
 * close the sheet. No event bus is used, so both registration methods are empty.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.RoundedBottomSheetDialog;

import app.ui.binding.ArticleMenuBinding;
import app.util.CommonUtilsKt;
import app.view.ViewUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 게시글 상세 메뉴 다이얼로그.
 */
public final class ArticleMenuDialog extends ArticleMenuSheet {
    /**
     * Assigned once, at the very end of the constructor, from the inflated root. Every show,
     * dismiss and isShowing call in this class goes through it, so it exists only once
     * construction has finished.
     */
    public final RoundedBottomSheetDialog dialog;

    /**
     * themeResId is passed unchanged to RoundedBottomSheetDialog. Java allows no statements before
     * the super call, so inflation has to happen inside a static helper that is called as its
     * argument.
     */
    public ArticleMenuDialog(Context context, int themeResId) {
        // createBinding runs before the superclass constructor body. The binding is therefore
        // complete before getBinding() is first used below. If a required view is missing,
        // construction fails right here with a NullPointerException.
        super(context, createBinding(context));

        // Clicks on the share rows go to a MenuDismissListener that holds this dialog. They are
        // wired separately from the action rows below.
        getBinding().shareMenu.setMenuClickedListener(new MenuDismissListener(this));

        // Each row is read from the binding and passed through the Kotlin intrinsic, which throws
        // a NullPointerException naming the field if the binding holds null for it.
        LinearLayout llAddBookmark = getBinding().llAddBookmark;
        Intrinsics.checkNotNullExpressionValue(llAddBookmark, "llAddBookmark");
        LinearLayout llRemoveBookmark = getBinding().llRemoveBookmark;
        Intrinsics.checkNotNullExpressionValue(llRemoveBookmark, "llRemoveBookmark");
        LinearLayout llPermission = getBinding().llPermission;
        Intrinsics.checkNotNullExpressionValue(llPermission, "llPermission");
        LinearLayout llHideFriendPosts = getBinding().llHideFriendPosts;
        Intrinsics.checkNotNullExpressionValue(llHideFriendPosts, "llHideFriendPosts");
        LinearLayout llHideFriendPosts2 = getBinding().llHideFriendPosts;
        Intrinsics.checkNotNullExpressionValue(llHideFriendPosts2, "llHideFriendPosts");
        LinearLayout llUnhideFriendPosts = getBinding().llUnhideFriendPosts;
        Intrinsics.checkNotNullExpressionValue(llUnhideFriendPosts, "llUnhideFriendPosts");
        LinearLayout llUpdateArticle = getBinding().llUpdateArticle;
        Intrinsics.checkNotNullExpressionValue(llUpdateArticle, "llUpdateArticle");
        LinearLayout llGetPushOthersArticle = getBinding().llGetPushOthersArticle;
        Intrinsics.checkNotNullExpressionValue(llGetPushOthersArticle, "llGetPushOthersArticle");
        LinearLayout llMutePushOthersArticle = getBinding().llMutePushOthersArticle;
        Intrinsics.checkNotNullExpressionValue(llMutePushOthersArticle, "llMutePushOthersArticle");
        LinearLayout llDeleteArticle = getBinding().llDeleteArticle;
        Intrinsics.checkNotNullExpressionValue(llDeleteArticle, "llDeleteArticle");
        LinearLayout llReportAbuse = getBinding().llReportAbuse;
        Intrinsics.checkNotNullExpressionValue(llReportAbuse, "llReportAbuse");
        LinearLayout llSavePhoto = getBinding().llSavePhoto;
        Intrinsics.checkNotNullExpressionValue(llSavePhoto, "llSavePhoto");
        LinearLayout llSaveVideo = getBinding().llSaveVideo;
        Intrinsics.checkNotNullExpressionValue(llSaveVideo, "llSaveVideo");
        LinearLayout llUnfollowChannel = getBinding().llUnfollowChannel;
        Intrinsics.checkNotNullExpressionValue(llUnfollowChannel, "llUnfollowChannel");
        LinearLayout llRefollowChannel = getBinding().llRefollowChannel;
        Intrinsics.checkNotNullExpressionValue(llRefollowChannel, "llRefollowChannel");
        LinearLayout llRequestTalkPlusFriends = getBinding().llRequestTalkPlusFriends;
        Intrinsics.checkNotNullExpressionValue(llRequestTalkPlusFriends, "llRequestTalkPlusFriends");
        // Every row in this list shares this object as its click listener, so onClick has to tell
        // them apart by view id. Some rows reach super.onClick but are not matched in onClick's
        // switch: permission, update, delete and the Talk Plus request row. Those rows keep the
        // sheet open.
        ViewUtils.setOnClickListeners(CollectionsKt.arrayListOf(new View[]{llAddBookmark, llRemoveBookmark, llPermission, llHideFriendPosts, llHideFriendPosts2, llUnhideFriendPosts, llUpdateArticle, llGetPushOthersArticle, llMutePushOthersArticle, llDeleteArticle, llReportAbuse, llSavePhoto, llSaveVideo, llUnfollowChannel, llRefollowChannel, llRequestTalkPlusFriends}), this);

        // The dialog is built after the listeners, so its content is the root returned by
        // getView(), which is already wired. Being cancelable and cancelled on an outside touch
        // lets Back or a tap outside the sheet close it without going through onClick.
        RoundedBottomSheetDialog roundedBottomSheetDialog = new RoundedBottomSheetDialog(context, themeResId);
        roundedBottomSheetDialog.setContentView(getView());
        roundedBottomSheetDialog.setCancelable(true);
        roundedBottomSheetDialog.setCanceledOnTouchOutside(true);
        this.dialog = roundedBottomSheetDialog;
    }

    /**
     * Inflates the layout with no parent and attachToRoot false, then looks up each required child
     * in a fixed order. viewId is updated before every lookup, so the first lookup that returns
     * null falls through all the nested checks to the throw while holding that lookup's id.
     * Example: if ll_add_bookmark and ll_delete_article exist but ll_get_push_others_article does
     * not, viewId holds R.id.ll_get_push_others_article and the message ends with that id's
     * resource name.
     */
    private static ArticleMenuBinding createBinding(Context context) {
        View root = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.dialog_detail_article_menu, null, false);
        int viewId = R.id.ll_add_bookmark;
        LinearLayout llAddBookmark = ViewBindings.findChildViewById(root, R.id.ll_add_bookmark);
        if (llAddBookmark != null) {
            viewId = R.id.ll_delete_article;
            LinearLayout llDeleteArticle = ViewBindings.findChildViewById(root, R.id.ll_delete_article);
            if (llDeleteArticle != null) {
                viewId = R.id.ll_get_push_others_article;
                LinearLayout llGetPushOthersArticle = ViewBindings.findChildViewById(root, R.id.ll_get_push_others_article);
                if (llGetPushOthersArticle != null) {
                    viewId = R.id.ll_hide_friend_posts;
                    LinearLayout llHideFriendPosts = ViewBindings.findChildViewById(root, R.id.ll_hide_friend_posts);
                    if (llHideFriendPosts != null) {
                        viewId = R.id.ll_mute_push_others_article;
                        LinearLayout llMutePushOthersArticle = ViewBindings.findChildViewById(root, R.id.ll_mute_push_others_article);
                        if (llMutePushOthersArticle != null) {
                            viewId = R.id.ll_permission;
                            LinearLayout llPermission = ViewBindings.findChildViewById(root, R.id.ll_permission);
                            if (llPermission != null) {
                                viewId = R.id.ll_refollow_channel;
                                LinearLayout llRefollowChannel = ViewBindings.findChildViewById(root, R.id.ll_refollow_channel);
                                if (llRefollowChannel != null) {
                                    viewId = R.id.ll_remove_bookmark;
                                    LinearLayout llRemoveBookmark = ViewBindings.findChildViewById(root, R.id.ll_remove_bookmark);
                                    if (llRemoveBookmark != null) {
                                        viewId = R.id.ll_report_abuse;
                                        LinearLayout llReportAbuse = ViewBindings.findChildViewById(root, R.id.ll_report_abuse);
                                        if (llReportAbuse != null) {
                                            viewId = R.id.ll_request_talk_plus_friends;
                                            LinearLayout llRequestTalkPlusFriends = ViewBindings.findChildViewById(root, R.id.ll_request_talk_plus_friends);
                                            if (llRequestTalkPlusFriends != null) {
                                                viewId = R.id.ll_save_photo;
                                                LinearLayout llSavePhoto = ViewBindings.findChildViewById(root, R.id.ll_save_photo);
                                                if (llSavePhoto != null) {
                                                    viewId = R.id.ll_save_video;
                                                    LinearLayout llSaveVideo = ViewBindings.findChildViewById(root, R.id.ll_save_video);
                                                    if (llSaveVideo != null) {
                                                        viewId = R.id.ll_share_menu;
                                                        // This row is a ShareMenuLayout, not a LinearLayout.
                                                        // The generic lookup result is cast to the declared
                                                        // type, so a view of another type under this id
                                                        // fails with a ClassCastException.
                                                        ShareMenuLayout shareMenuLayout = ViewBindings.findChildViewById(root, R.id.ll_share_menu);
                                                        if (shareMenuLayout != null) {
                                                            viewId = R.id.ll_unfollow_channel;
                                                            LinearLayout llUnfollowChannel = ViewBindings.findChildViewById(root, R.id.ll_unfollow_channel);
                                                            if (llUnfollowChannel != null) {
                                                                viewId = R.id.ll_unhide_friend_posts;
                                                                LinearLayout llUnhideFriendPosts = ViewBindings.findChildViewById(root, R.id.ll_unhide_friend_posts);
                                                                if (llUnhideFriendPosts != null) {
                                                                    viewId = R.id.ll_update_article;
                                                                    LinearLayout llUpdateArticle = ViewBindings.findChildViewById(root, R.id.ll_update_article);
                                                                    if (llUpdateArticle != null) {
                                                                        viewId = R.id.tv_hide_friend_posts_title;
                                                                        TextView tvHideFriendPostsTitle = ViewBindings.findChildViewById(root, R.id.tv_hide_friend_posts_title);
                                                                        if (tvHideFriendPostsTitle != null) {
                                                                            viewId = R.id.tv_permission_title;
                                                                            TextView tvPermissionTitle = ViewBindings.findChildViewById(root, R.id.tv_permission_title);
                                                                            if (tvPermissionTitle != null) {
                                                                                viewId = R.id.tv_refollow_channel_title;
                                                                                TextView tvRefollowChannelTitle = ViewBindings.findChildViewById(root, R.id.tv_refollow_channel_title);
                                                                                if (tvRefollowChannelTitle != null) {
                                                                                    viewId = R.id.tv_unfollow_channel_title;
                                                                                    TextView tvUnfollowChannelTitle = ViewBindings.findChildViewById(root, R.id.tv_unfollow_channel_title);
                                                                                    if (tvUnfollowChannelTitle != null) {
                                                                                        viewId = R.id.tv_unhide_friend_posts_title;
                                                                                        TextView tvUnhideFriendPostsTitle = ViewBindings.findChildViewById(root, R.id.tv_unhide_friend_posts_title);
                                                                                        if (tvUnhideFriendPostsTitle != null) {
                                                                                            // Reached only when all 21 lookups succeed. The root
                                                                                            // itself is cast to RelativeLayout, so the top
                                                                                            // element of the layout must be one.
                                                                                            return new ArticleMenuBinding((RelativeLayout) root, llAddBookmark, llDeleteArticle, llGetPushOthersArticle, llHideFriendPosts, llMutePushOthersArticle, llPermission, llRefollowChannel, llRemoveBookmark, llReportAbuse, llRequestTalkPlusFriends, llSavePhoto, llSaveVideo, shareMenuLayout, llUnfollowChannel, llUnhideFriendPosts, llUpdateArticle, tvHideFriendPostsTitle, tvPermissionTitle, tvRefollowChannelTitle, tvUnfollowChannelTitle, tvUnhideFriendPostsTitle);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric viewId into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean isShowing() {
        // A caller that checks isShowing before updating rows, as ArticleMenuPresenter.render
        // does, skips its work until the dialog has been shown.
        return this.dialog.isShowing();
    }

    @Override
    public final void dismiss() {
        this.dialog.dismiss();
    }

    @Override
    public final void showMenu(View view) {
        // The passed view is only null-checked and otherwise unused. A null argument throws before
        // the dialog is shown.
        Intrinsics.checkNotNullParameter(view, "v");
        // The dialog is shown before onMenuShown fires. A listener that re-renders while handling
        // the callback therefore already sees isShowing() as true.
        this.dialog.show();
        // listener is inherited. When no listener is set, the sheet still opens and nothing is
        // notified.
        ArticleMenuPresenter.ArticleMenuActions articleMenuActions = this.listener;
        if (articleMenuActions != null) {
            articleMenuActions.onMenuShown();
        }
    }

    @Override
    public final boolean hasObserver() {
        // Returns false unconditionally, which matches the empty event-bus methods below.
        return false;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // The superclass handler runs first for every click, including the ids handled below.
        // Anything it dispatches happens before the sheet closes.
        super.onClick(view);
        // Only the ids listed here close the sheet. Any other id, such as permission, update,
        // delete or the Talk Plus request row, falls out of the switch and leaves the sheet open.
        switch (view.getId()) {
            case R.id.ll_add_bookmark:
            case R.id.ll_get_push_others_article:
            case R.id.ll_hide_friend_posts:
            case R.id.ll_mute_push_others_article:
            case R.id.ll_refollow_channel:
            case R.id.ll_remove_bookmark:
            case R.id.ll_report_abuse:
            case R.id.ll_save_photo:
            case R.id.ll_save_video:
            case R.id.ll_unfollow_channel:
            case R.id.ll_unhide_friend_posts:
                RoundedBottomSheetDialog roundedBottomSheetDialog = this.dialog;
                // isShowing is checked before dismiss. Both paths return, so nothing runs after
                // the switch for these ids.
                if (roundedBottomSheetDialog.isShowing()) {
                    roundedBottomSheetDialog.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Empty, because this sheet subscribes to no event bus. Calling register and unregister in any
     * order has no effect.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}

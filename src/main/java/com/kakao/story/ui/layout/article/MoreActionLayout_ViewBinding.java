/*
 * Connects a MoreActionLayout to its inflated view tree. The constructor looks up the share menu,
 * fifteen clickable option rows and five title text views by resource id, and assigns them to the
 * layout's fields. It gives every row a debounced listener that forwards to the layout's single
 * onClick. The rows are also kept in this object's own fields so that unbind can detach their
 * listeners later. Construction must come first; unbind clears everything once and throws if it is
 * called again.
 */
package com.kakao.story.ui.layout.article;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MoreActionLayout_ViewBinding implements Unbinder {
    /**
     * The layout being bound; the constructor sets it and unbind clears it, and unbind's null
     * check relies on it to detect a second call.
     */
    public MoreActionLayout target;
    /**
     * Each row view here is the same object assigned to the matching target field; keeping it here
     * lets unbind remove its listener even after the target's field has been nulled.
     */
    public View addBookmarkView;
    public View removeBookmarkView;
    public View permissionView;
    public View hideFriendPostsView;
    public View unhideFriendPostsView;
    public View updateArticleView;
    public View unFollowChannelView;
    public View reFollowChannelView;
    public View mutePushOthersArticleView;
    public View getPushOthersArticleView;
    public View deleteArticleView;
    public View reportAbuseView;
    public View savePhotoView;
    public View saveVideoView;
    public View requestTalkPlusFriendsView;

    /**
     * Every lookup here is required, so a layout lacking any of these ids makes construction fail
     * with an exception whose message names the field and method given in the description string.
     */
    public MoreActionLayout_ViewBinding(MoreActionLayout target, View source) {
        this.target = target;

        // Looks up the view and casts it to ShareMenuLayout in one step; a view of another type
        // also makes construction fail.
        target.shareMenuLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_menu, "field 'shareMenuLayout'", ShareMenuLayout.class);
        // The found view goes both to the target field and to addBookmarkView; every later row
        // repeats this pattern.
        View view = Utils.findRequiredView(source, R.id.ll_add_bookmark, "field 'llAddBookmark' and method 'onClick'");
        target.llAddBookmark = view;
        addBookmarkView = view;
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs
        // its posted re-enable, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All rows call the same onClick, so the layout must tell them apart by the view
                // passed in.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_remove_bookmark, "field 'llRemoveBookmark' and method 'onClick'");
        target.llRemoveBookmark = view2;
        removeBookmarkView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission' and method 'onClick'");
        target.llPermission = view3;
        permissionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Title text views get no listener, so their only cleanup is nulling the target field.
        target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_hide_friend_posts, "field 'llHideFriendPosts' and method 'onClick'");
        target.llHideFriendPosts = view4;
        hideFriendPostsView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_unhide_friend_posts, "field 'llUnhideFriendPosts' and method 'onClick'");
        target.llUnhideFriendPosts = view5;
        unhideFriendPostsView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.hideFriendPostsTitle = Utils.findRequiredViewAsType(source, R.id.tv_hide_friend_posts_title, "field 'hideFriendPostsTitle'", TextView.class);
        target.unHideFriendPostsTitle = Utils.findRequiredViewAsType(source, R.id.tv_unhide_friend_posts_title, "field 'unHideFriendPostsTitle'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.ll_update_article, "field 'llUpdateArticle' and method 'onClick'");
        target.llUpdateArticle = view6;
        updateArticleView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ll_unfollow_channel, "field 'llUnFollowChannel' and method 'onClick'");
        target.llUnFollowChannel = view7;
        unFollowChannelView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.unFollowChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_unfollow_channel_title, "field 'unFollowChannelTitle'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.ll_refollow_channel, "field 'llReFollowChannel' and method 'onClick'");
        target.llReFollowChannel = view8;
        reFollowChannelView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.followChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_refollow_channel_title, "field 'followChannelTitle'", TextView.class);
        View view9 = Utils.findRequiredView(source, R.id.ll_mute_push_others_article, "field 'llMutePushOthersArticle' and method 'onClick'");
        target.llMutePushOthersArticle = view9;
        mutePushOthersArticleView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.ll_get_push_others_article, "field 'llGetPushOthersArticle' and method 'onClick'");
        target.llGetPushOthersArticle = view10;
        getPushOthersArticleView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.ll_delete_article, "field 'llDeleteArticle' and method 'onClick'");
        target.llDeleteArticle = view11;
        deleteArticleView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field named tvReportAbuse receives the ll_report_abuse row as a plain View, not a
        // TextView.
        View view12 = Utils.findRequiredView(source, R.id.ll_report_abuse, "field 'tvReportAbuse' and method 'onClick'");
        target.tvReportAbuse = view12;
        reportAbuseView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ll_save_photo, "field 'savePhoto' and method 'onClick'");
        target.savePhoto = view13;
        savePhotoView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.ll_save_video, "field 'saveVideo' and method 'onClick'");
        target.saveVideo = view14;
        saveVideoView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The fifteenth and last clickable row; any row added here also needs a field above and a
        // matching cleanup step in unbind.
        View view15 = Utils.findRequiredView(source, R.id.ll_request_talk_plus_friends, "field 'requestTalkPlusFriends' and method 'onClick'");
        target.requestTalkPlusFriends = view15;
        requestTalkPlusFriendsView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the target's view fields, then removes each row's listener, which holds the target, so
     * the views no longer reach the layout.
     */
    @Override
    public void unbind() {
        MoreActionLayout target = this.target;
        // A second call finds target already null and throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the guard trips on a repeat call even if a later step
        // here throws.
        this.target = null;

        target.shareMenuLayout = null;
        target.llAddBookmark = null;
        target.llRemoveBookmark = null;
        target.llPermission = null;
        target.tvPermissionTitle = null;
        target.llHideFriendPosts = null;
        target.llUnhideFriendPosts = null;
        target.hideFriendPostsTitle = null;
        target.unHideFriendPostsTitle = null;
        target.llUpdateArticle = null;
        target.llUnFollowChannel = null;
        target.unFollowChannelTitle = null;
        target.llReFollowChannel = null;
        target.followChannelTitle = null;
        target.llMutePushOthersArticle = null;
        target.llGetPushOthersArticle = null;
        target.llDeleteArticle = null;
        target.tvReportAbuse = null;
        target.savePhoto = null;
        target.saveVideo = null;
        target.requestTalkPlusFriends = null;

        // No null checks are needed here, because the constructor's required lookups make every
        // kept row non-null until this point.
        addBookmarkView.setOnClickListener(null);
        addBookmarkView = null;
        removeBookmarkView.setOnClickListener(null);
        removeBookmarkView = null;
        permissionView.setOnClickListener(null);
        permissionView = null;
        hideFriendPostsView.setOnClickListener(null);
        hideFriendPostsView = null;
        unhideFriendPostsView.setOnClickListener(null);
        unhideFriendPostsView = null;
        updateArticleView.setOnClickListener(null);
        updateArticleView = null;
        unFollowChannelView.setOnClickListener(null);
        unFollowChannelView = null;
        reFollowChannelView.setOnClickListener(null);
        reFollowChannelView = null;
        mutePushOthersArticleView.setOnClickListener(null);
        mutePushOthersArticleView = null;
        getPushOthersArticleView.setOnClickListener(null);
        getPushOthersArticleView = null;
        deleteArticleView.setOnClickListener(null);
        deleteArticleView = null;
        reportAbuseView.setOnClickListener(null);
        reportAbuseView = null;
        savePhotoView.setOnClickListener(null);
        savePhotoView = null;
        saveVideoView.setOnClickListener(null);
        saveVideoView = null;
        requestTalkPlusFriendsView.setOnClickListener(null);
        requestTalkPlusFriendsView = null;
    }
}

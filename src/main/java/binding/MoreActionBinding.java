/*
 * Holds the article menu dialog's action rows and the title labels of five of them, all passed in
 * through the constructor. Fifteen rows are LinearLayouts and the share row is a ShareMenuLayout.
 * Nothing here looks views up, checks for null or wires up clicks.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.layout.article.ShareMenuLayout;

/**
 * Binding of dialog_detail_article_menu: the views its callers read, found by id.
 */
public final class MoreActionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llAddBookmark;
    public final LinearLayout llDeleteArticle;
    public final LinearLayout llGetPushOthersArticle;
    public final LinearLayout llHideFriendPosts;
    public final LinearLayout llMutePushOthersArticle;
    public final LinearLayout llPermission;
    public final LinearLayout llRefollowChannel;
    public final LinearLayout llRemoveBookmark;
    public final LinearLayout llReportAbuse;
    public final LinearLayout llRequestTalkPlusFriends;
    public final LinearLayout llSavePhoto;
    public final LinearLayout llSaveVideo;
    /**
     * Despite its ll prefix, this row is typed ShareMenuLayout. Code that treats every row as a
     * LinearLayout has to handle it separately.
     */
    public final ShareMenuLayout llShareMenu;
    public final LinearLayout llUnfollowChannel;
    public final LinearLayout llUnhideFriendPosts;
    public final LinearLayout llUpdateArticle;
    /**
     * Each of the five title fields shares its middle name with a row field; for example,
     * tvPermissionTitle pairs with llPermission. The binding itself creates no link between them,
     * so updating a title is done separately from the row.
     */
    public final TextView tvHideFriendPostsTitle;
    public final TextView tvPermissionTitle;
    public final TextView tvRefollowChannelTitle;
    public final TextView tvUnfollowChannelTitle;
    public final TextView tvUnhideFriendPostsTitle;

    /**
     * Twenty-one positional parameters, fifteen of them LinearLayout. Passing two rows in swapped
     * order compiles without error and silently attaches views to the wrong actions. The order
     * here matches the order the fields are declared.
     */
    public MoreActionBinding(RelativeLayout rootView, LinearLayout llAddBookmark,
            LinearLayout llDeleteArticle, LinearLayout llGetPushOthersArticle,
            LinearLayout llHideFriendPosts, LinearLayout llMutePushOthersArticle, LinearLayout llPermission,
            LinearLayout llRefollowChannel, LinearLayout llRemoveBookmark, LinearLayout llReportAbuse,
            LinearLayout llRequestTalkPlusFriends, LinearLayout llSavePhoto, LinearLayout llSaveVideo,
            ShareMenuLayout llShareMenu, LinearLayout llUnfollowChannel, LinearLayout llUnhideFriendPosts,
            LinearLayout llUpdateArticle, TextView tvHideFriendPostsTitle, TextView tvPermissionTitle,
            TextView tvRefollowChannelTitle, TextView tvUnfollowChannelTitle,
            TextView tvUnhideFriendPostsTitle) {
        this.rootView = rootView;
        this.llAddBookmark = llAddBookmark;
        this.llDeleteArticle = llDeleteArticle;
        this.llGetPushOthersArticle = llGetPushOthersArticle;
        this.llHideFriendPosts = llHideFriendPosts;
        this.llMutePushOthersArticle = llMutePushOthersArticle;
        this.llPermission = llPermission;
        this.llRefollowChannel = llRefollowChannel;
        this.llRemoveBookmark = llRemoveBookmark;
        this.llReportAbuse = llReportAbuse;
        this.llRequestTalkPlusFriends = llRequestTalkPlusFriends;
        this.llSavePhoto = llSavePhoto;
        this.llSaveVideo = llSaveVideo;
        this.llShareMenu = llShareMenu;
        this.llUnfollowChannel = llUnfollowChannel;
        this.llUnhideFriendPosts = llUnhideFriendPosts;
        this.llUpdateArticle = llUpdateArticle;
        this.tvHideFriendPostsTitle = tvHideFriendPostsTitle;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvRefollowChannelTitle = tvRefollowChannelTitle;
        this.tvUnfollowChannelTitle = tvUnfollowChannelTitle;
        this.tvUnhideFriendPostsTitle = tvUnhideFriendPostsTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

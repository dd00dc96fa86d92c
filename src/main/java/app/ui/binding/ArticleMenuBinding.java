/*
 * Holds the rows of an article's action menu, and the title texts of the rows whose wording
 * changes, each under two names. The public constructor takes views its caller has already found
 * and does no lookup or null check of its own. The only exceptions are icon and title, which it
 * searches for itself below rootView. Each alias field is assigned from the same parameter as its
 * original field, and all fields are final. Showing, hiding or retitling a row through either name
 * therefore acts on one view object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.layout.article.ShareMenuLayout;

/**
 * Binding of dialog_detail_article_menu: the rows of the article menu and the titles of the rows
 * whose text changes. ArticleMenuDialog builds it with the constructor; ArticleMenuSheet reads the
 * same rows under its shorter names (addBookmark, permission, update ...), which point at the same
 * views. icon and title stand only in layouts that hold iv_icon and tv_title, else they are null.
 */
public final class ArticleMenuBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot; both give the same RelativeLayout.
     */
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
    public final ShareMenuLayout shareMenu;
    public final LinearLayout llUnfollowChannel;
    public final LinearLayout llUnhideFriendPosts;
    public final LinearLayout llUpdateArticle;
    public final TextView tvHideFriendPostsTitle;
    public final TextView tvPermissionTitle;
    public final TextView tvRefollowChannelTitle;
    public final TextView tvUnfollowChannelTitle;
    public final TextView tvUnhideFriendPostsTitle;

    // The same views under the names ArticleMenuSheet reads (its reportAbuse setter speaks of deleting
    // the post, so reportAbuse is the delete row and myArticleActions the report row)
    public final LinearLayout addBookmark;
    public final LinearLayout removeBookmark;
    public final TextView permission;
    public final LinearLayout update;
    public final LinearLayout myArticleActions;
    public final LinearLayout mutePush;
    public final LinearLayout unmutePush;
    public final LinearLayout reportAbuse;
    public final LinearLayout saveMedia;
    public final LinearLayout hideFriendPosts;
    public final TextView hideFriendPostsText;
    public final LinearLayout unhideFriendPosts;
    public final TextView unhideFriendPostsText;
    public final LinearLayout unfollowChannel;
    public final TextView unfollowChannelText;
    public final LinearLayout refollowChannel;
    public final TextView refollowChannelText;
    public final ShareMenuLayout share;
    public final View icon;
    public final View title;

    /**
     * Argument order must match the parameter list exactly. Most parameters share the type
     * LinearLayout, so two swapped rows still compile and bind the wrong views. Nothing here
     * checks for null, so a missing row shows up only when its field or alias is used.
     */
    public ArticleMenuBinding(RelativeLayout rootView, LinearLayout llAddBookmark, LinearLayout llDeleteArticle,
            LinearLayout llGetPushOthersArticle, LinearLayout llHideFriendPosts, LinearLayout llMutePushOthersArticle,
            LinearLayout llPermission, LinearLayout llRefollowChannel, LinearLayout llRemoveBookmark,
            LinearLayout llReportAbuse, LinearLayout llRequestTalkPlusFriends, LinearLayout llSavePhoto,
            LinearLayout llSaveVideo, ShareMenuLayout shareMenu, LinearLayout llUnfollowChannel,
            LinearLayout llUnhideFriendPosts, LinearLayout llUpdateArticle, TextView tvHideFriendPostsTitle,
            TextView tvPermissionTitle, TextView tvRefollowChannelTitle, TextView tvUnfollowChannelTitle,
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
        this.shareMenu = shareMenu;
        this.llUnfollowChannel = llUnfollowChannel;
        this.llUnhideFriendPosts = llUnhideFriendPosts;
        this.llUpdateArticle = llUpdateArticle;
        this.tvHideFriendPostsTitle = tvHideFriendPostsTitle;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvRefollowChannelTitle = tvRefollowChannelTitle;
        this.tvUnfollowChannelTitle = tvUnfollowChannelTitle;
        this.tvUnhideFriendPostsTitle = tvUnhideFriendPostsTitle;

        // The aliases are set from the same parameters as the originals, never from lookups, so a
        // field and its alias always hold the same view.
        this.addBookmark = llAddBookmark;
        this.removeBookmark = llRemoveBookmark;
        // permission is the title TextView of the audience row, not the row itself. It carries the
        // changing text, while llPermission is the row container.
        this.permission = tvPermissionTitle;
        this.update = llUpdateArticle;
        this.myArticleActions = llReportAbuse;
        this.mutePush = llMutePushOthersArticle;
        // unmutePush points at llGetPushOthersArticle, the counterpart row of mutePush.
        this.unmutePush = llGetPushOthersArticle;
        this.reportAbuse = llDeleteArticle;
        // the audience row: shown where setPermission writes its title (one's own post), hidden on the others;
        // the save rows have their own setters (setIconRes, setTitleRes)
        this.saveMedia = llPermission;
        this.hideFriendPosts = llHideFriendPosts;
        this.hideFriendPostsText = tvHideFriendPostsTitle;
        this.unhideFriendPosts = llUnhideFriendPosts;
        this.unhideFriendPostsText = tvUnhideFriendPostsTitle;
        this.unfollowChannel = llUnfollowChannel;
        this.unfollowChannelText = tvUnfollowChannelTitle;
        this.refollowChannel = llRefollowChannel;
        this.refollowChannelText = tvRefollowChannelTitle;
        // share keeps the ShareMenuLayout type, so callers reach that widget's own methods without
        // a cast.
        this.share = shareMenu;
        // These two are looked up once, here, with ViewBindings.findChildViewById. It searches the
        // children of rootView and returns null when no view carries the id. A view added to the
        // tree later is not picked up. Both are typed View, so callers cast before using them as
        // an image or a text view.
        this.icon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        this.title = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

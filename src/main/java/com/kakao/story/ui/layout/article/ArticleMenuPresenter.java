/*
 * Turns an ActivityModel into an ArticleMenuOptions snapshot and then drives an ArticleMenuView
 * from it. bind fills menuState from the article and its actor, and maps the article permission
 * only for bookmarkable articles. It then hands the model to the view and renders. render reads
 * menuState and sets each row's visibility or label. The view field must be assigned before bind
 * or render is called, or a Kotlin uninitialized-property exception naming "layout" is thrown.
 * render does nothing until menuState exists and the view reports isShowing(), so it must be
 * called again once the menu is on screen.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.StringUtils;

import app.prefs.AccountPreference;

import text.StringFormatter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 글 더보기 메뉴 프리젠터.
 */
public final class ArticleMenuPresenter {
    /**
     * Used only to resolve the string resources for row labels in render.
     */
    public final Context context;
    /**
     * Null until bind receives a model that has an actor, and render returns early while it is
     * null. Each successful bind replaces it with a fresh instance.
     */
    public ArticleMenuOptions menuState;
    /**
     * Must be set by the caller before bind or render. Every access throws while it is still null.
     */
    public ArticleMenuView view;
    /**
     * When true, render only updates delete visibility and returns, leaving every other row as it
     * was.
     */
    public boolean mine;

    public ArticleMenuPresenter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * The early return on a null model or actor leaves menuState and the view untouched, so the
     * previous article's state stays in place.
     */
    public final void bind(ActivityModel activityModel) {
        if (activityModel == null || activityModel.getActor() == null) {
            return;
        }
        ActivityModel.Verb verb = activityModel.getVerb();
        ProfileModel actor = activityModel.getActor();
        ArticleMenuOptions articleMenuOptions = new ArticleMenuOptions();
        // channelFollowing takes its value from isBlinded. When it is true, render hides almost
        // every row and shows only report abuse.
        articleMenuOptions.channelFollowing = activityModel.isBlinded();
        if (actor != null) {
            articleMenuOptions.relation = actor.getRelation();
            articleMenuOptions.hideable = actor.isFeedBlocked();
            articleMenuOptions.deleteMessage = actor.getDisplayName();
            articleMenuOptions.shareUrl = actor.getFirstScheme();
            // bookmarkable is true when AccountPreference.isAccountId accepts the actor's id.
            // render uses it to gate the delete row, the permission mapping, the account lookup
            // and the my-article actions flag, which it inverts.
            articleMenuOptions.bookmarkable = AccountPreference.Companion.isAccountId(actor.getId());
            articleMenuOptions.reportable = actor.isOfficialType();
        }
        // Example: bookmarkable true, verb SHARE, not blinded and an actor that is not a birth
        // profile gives true. The same inputs with any verb other than POST or SHARE, or with a
        // blinded article, give false. render uses this value for update visibility.
        articleMenuOptions.deletable = articleMenuOptions.bookmarkable && (verb == ActivityModel.Verb.POST || verb == ActivityModel.Verb.SHARE) && !activityModel.isBlinded() && actor != null && !actor.isBirthProfile();
        // updatable copies isBookmarked and pushEnabled copies isPushMute. render shows
        // remove-bookmark when updatable is true and unmute when pushEnabled is true, and the
        // opposite rows otherwise.
        articleMenuOptions.updatable = activityModel.isBookmarked();
        articleMenuOptions.pushEnabled = activityModel.isPushMute();
        this.menuState = articleMenuOptions;
        ActivityModel.Permission permission = activityModel.getPermission();
        // Built for every article but kept only for PARTIAL permission. The second constructor
        // argument is always 0 here.
        SelectedPartialFriends selectedPartialFriends = new SelectedPartialFriends(activityModel.getAllowedProfileIds(), 0);
        boolean isMustRead = activityModel.isMustRead();
        ArticleMenuOptions articleMenuOptions2 = this.menuState;
        // The permission is mapped only for bookmarkable articles. Otherwise it stays null, and
        // render treats null as PUBLIC.
        if (articleMenuOptions2 != null && articleMenuOptions2.bookmarkable) {
            if (permission == null) {
                // With a null permission, render runs here and again at the end of bind. Both
                // calls do nothing unless the view is showing.
                render();
            } else {
                // Only PARTIAL also stores the partial-friends list and takes talkPlusRequestable
                // from isMustRead. The other values leave partialFriends unset, so render passes a
                // friend count of 0 for them.
                switch (permission) {
                    case PUBLIC:
                        articleMenuOptions2.permission = ArticleMenuOptions.Permission.PUBLIC;
                        break;
                    case FRIEND_ONLY:
                        articleMenuOptions2.permission = ArticleMenuOptions.Permission.FRIEND_ONLY;
                        break;
                    case PARTIAL:
                        articleMenuOptions2.permission = ArticleMenuOptions.Permission.PARTIAL;
                        articleMenuOptions2.partialFriends = selectedPartialFriends;
                        articleMenuOptions2.talkPlusRequestable = isMustRead;
                        break;
                    case ME:
                        articleMenuOptions2.permission = ArticleMenuOptions.Permission.ME;
                        break;
                    default:
                        break;
                }
                render();
            }
        }
        ArticleMenuView articleMenuView = this.view;
        if (articleMenuView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // The article is handed to the view before the final render, whether or not it is
        // bookmarkable, so the view has it even when the menu is not showing yet.
        articleMenuView.bindArticle(activityModel);
        render();
    }

    /**
     * Recomputes the rows from menuState. It may be called repeatedly, and bind alone calls it up
     * to twice. It acts only while the view is showing.
     */
    public final void render() {
        ArticleMenuOptions articleMenuOptions = this.menuState;
        if (articleMenuOptions == null) {
            return;
        }
        ArticleMenuView articleMenuView = this.view;
        if (articleMenuView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        if (!articleMenuView.isShowing()) {
            return;
        }
        // Blinded-article path: everything except report abuse is hidden, and the common bookmark
        // and share tail below is skipped.
        if (articleMenuOptions.channelFollowing) {
            ArticleMenuView articleMenuView2 = this.view;
            if (articleMenuView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            articleMenuView2.setSaveMediaVisible(false);
            articleMenuView2.setAddBookmarkVisible(false);
            articleMenuView2.setRemoveBookmarkVisible(false);
            articleMenuView2.setHideFriendPostsText((String) null, false);
            articleMenuView2.setUnhideFriendPostsText((String) null, false);
            articleMenuView2.setUnfollowChannelText((String) null, false);
            articleMenuView2.setRefollowChannelText((String) null, false);
            articleMenuView2.setMutePushVisible(false);
            articleMenuView2.setUnmutePushVisible(false);
            articleMenuView2.setUpdateVisible(false);
            articleMenuView2.setMyArticleActionsVisible(false);
            articleMenuView2.setReportAbuseVisible(true);
            articleMenuView2.setShareVisible(false);
            return;
        }
        // Own-article path: only the delete row is toggled, and the common bookmark and share rows
        // below are not updated.
        if (this.mine) {
            ArticleMenuView articleMenuView3 = this.view;
            if (articleMenuView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            articleMenuView3.setDeleteVisible(articleMenuOptions.bookmarkable);
            return;
        }
        // onlyMe hides both push rows in the account branch below.
        boolean onlyMe = articleMenuOptions.permission == ArticleMenuOptions.Permission.ME;
        // 계정 정보는 bookmarkable 일 때만 조회한다
        AccountModel account = null;
        if (articleMenuOptions.bookmarkable) {
            account = AccountPreference.Companion.getInstance().getAccount();
        }
        // The account branch applies only to a bookmarkable article whose account is not an
        // official type. A non-bookmarkable article, a missing account or an official account all
        // take the else branch.
        if (account != null && !account.isOfficialType()) {
            ArticleMenuView articleMenuView4 = this.view;
            if (articleMenuView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            articleMenuView4.setSaveMediaVisible(true);
            // A null permission, meaning the article had none, is shown as PUBLIC. The partial
            // count is 0 when no partialFriends list was stored.
            ArticleMenuOptions.Permission permission = articleMenuOptions.permission;
            if (permission == null) {
                permission = ArticleMenuOptions.Permission.PUBLIC;
            }
            boolean talkPlusRequestable = articleMenuOptions.talkPlusRequestable;
            SelectedPartialFriends partialFriends = articleMenuOptions.partialFriends;
            articleMenuView4.setPermission(permission, talkPlusRequestable, partialFriends != null ? partialFriends.count : 0);
            articleMenuView4.setUnfollowChannelText((String) null, false);
            articleMenuView4.setRefollowChannelText((String) null, false);
            articleMenuView4.setUpdateVisible(articleMenuOptions.deletable);
            articleMenuView4.setHideFriendPostsText((String) null, false);
            articleMenuView4.setUnhideFriendPostsText((String) null, false);
            // With permission ME both push rows are hidden. Otherwise exactly one of mute and
            // unmute appears, chosen by pushEnabled.
            articleMenuView4.setMutePushVisible(!this.mine && !articleMenuOptions.pushEnabled && !onlyMe);
            articleMenuView4.setUnmutePushVisible(!this.mine && articleMenuOptions.pushEnabled && !onlyMe);
        } else {
            ArticleMenuView articleMenuView9 = this.view;
            if (articleMenuView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
            articleMenuView9.setSaveMediaVisible(false);
            articleMenuView9.setUnfollowChannelText((String) null, false);
            articleMenuView9.setRefollowChannelText((String) null, false);
            articleMenuView9.setUpdateVisible(false);
            articleMenuView9.setReportAbuseVisible(false);
            // In this branch exactly one push row always shows, whatever the permission.
            articleMenuView9.setMutePushVisible(!articleMenuOptions.pushEnabled);
            articleMenuView9.setUnmutePushVisible(articleMenuOptions.pushEnabled);
            Relation relation = articleMenuOptions.relation;
            Context context = this.context;
            // Hide and unhide labels are cleared for a reportable actor, for a relation that is
            // present but not a friend, or when mine is set. A null relation on a non-reportable
            // actor still gets labels.
            if (articleMenuOptions.reportable || (relation != null && !relation.isFriend()) || this.mine) {
                articleMenuView9.setHideFriendPostsText((String) null, false);
                articleMenuView9.setUnhideFriendPostsText((String) null, false);
            } else {
                // Example: actor not reportable, relation a friend, hideable true. The
                // unhide-friend-post string is formatted with the "name" placeholder, and the hide
                // row gets it with false while the unhide row gets it with true. When hideable is
                // false, both the string and the flags swap.
                String quotedName = android.support.v4.media.session.a_2.l(new StringBuilder("'"), articleMenuOptions.deleteMessage, '\'');
                StringFormatter formatter = StringFormatter.from(context, articleMenuOptions.hideable ? R.string.feed_menu_unhide_friend_post : R.string.format_feed_menu_block_user_with_name);
                formatter.put(quotedName, "name");
                String formatted = formatter.format().toString();
                articleMenuView9.setHideFriendPostsText(formatted, !articleMenuOptions.hideable);
                articleMenuView9.setUnhideFriendPostsText(formatted, articleMenuOptions.hideable);
            }
            // For a reportable actor with a relation, isFollowing picks both the string and the
            // row. Following fills the unfollow row, and not following fills the refollow row,
            // each with true.
            if (articleMenuOptions.reportable && relation != null) {
                String quotedName = android.support.v4.media.session.a_2.l(new StringBuilder("'"), articleMenuOptions.deleteMessage, '\'');
                StringFormatter formatter = StringFormatter.from(context, relation.isFollowing() ? R.string.feed_menu_unfollow_channel : R.string.feed_menu_refollow_channel);
                formatter.put(quotedName, "name");
                String formatted = formatter.format().toString();
                if (relation.isFollowing()) {
                    articleMenuView9.setUnfollowChannelText(formatted, true);
                } else {
                    articleMenuView9.setRefollowChannelText(formatted, true);
                }
            }
        }
        ArticleMenuView articleMenuView5 = this.view;
        if (articleMenuView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // This tail is shared by both non-channel branches. My-article actions appear only when
        // bookmarkable is false, and the two bookmark rows follow updatable.
        articleMenuView5.setMyArticleActionsVisible(!articleMenuOptions.bookmarkable);
        ArticleMenuView articleMenuView6 = this.view;
        if (articleMenuView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        articleMenuView6.setAddBookmarkVisible(!articleMenuOptions.updatable);
        ArticleMenuView articleMenuView7 = this.view;
        if (articleMenuView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        articleMenuView7.setRemoveBookmarkVisible(articleMenuOptions.updatable);
        ArticleMenuView articleMenuView8 = this.view;
        if (articleMenuView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // shareUrl holds the actor's first scheme. The share row appears only when
        // StringUtils.isEmpty reports it as non-empty.
        articleMenuView8.setShareVisible(!StringUtils.isEmpty(articleMenuOptions.shareUrl));
    }

    /**
     * Callbacks for each menu row. ArticleMenuDialog.showMenu calls onMenuShown after its dialog
     * is shown.
     */
    public interface ArticleMenuActions {
        void onBookmarkAdd();

        void onBookmarkRemove();

        void onPermissionClick();

        void onHideFriendPosts();

        void onUnhideFriendPosts();

        void onUpdateArticle();

        void onGetPushOthers();

        void onMenuShown();

        void onMutePush();

        void onDeleteArticle();

        void onReportAbuse();

        void onSavePhoto();

        void onSaveVideo();

        void onUnfollowChannel();

        void onRefollowChannel();

        void onRequestTalkPlusFriends();
    }

    /**
     * Everything bind and render call on the menu. For the String and boolean setters, render
     * pairs a null label with false and a formatted label with a flag.
     */
    public interface ArticleMenuView {
        void bindArticle(ActivityModel activityModel);

        void dismiss();

        boolean isShowing();

        void setActionListener(ArticleMenuActions articleMenuActions);

        void setAddBookmarkVisible(boolean z);

        void setDeleteVisible(boolean z);

        void setHideFriendPostsText(String str, boolean z);

        void setIconRes(int i);

        void setMutePushVisible(boolean z);

        void setMyArticleActionsVisible(boolean z);

        /**
         * render passes the permission (PUBLIC when it was null), talkPlusRequestable and the
         * partial-friends count, which is 0 when no list was stored.
         */
        void setPermission(ArticleMenuOptions.Permission permission, boolean z, int i);

        void setRefollowChannelText(String str, boolean z);

        void setRemoveBookmarkVisible(boolean z);

        void setReportAbuseVisible(boolean z);

        void setSaveMediaVisible(boolean z);

        void setShareMenuListener(ShareMenuPresenter.ShareMenuActions shareMenuActions);

        void setShareVisible(boolean z);

        void setTitleRes(int i);

        void setUnfollowChannelText(String str, boolean z);

        void setUnhideFriendPostsText(String str, boolean z);

        void setUnmutePushVisible(boolean z);

        void setUpdateVisible(boolean z);

        void showMenu(View view);
    }
}

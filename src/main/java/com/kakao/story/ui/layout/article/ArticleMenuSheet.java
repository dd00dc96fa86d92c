/*
 * Base class for the article action menu. It implements the presenter's view interface by toggling
 * rows in an ArticleMenuBinding, and it turns row clicks into calls on the presenter's action
 * interface. A presenter supplies the listener through setActionListener and then calls the
 * visibility and text setters; clicks that arrive before a listener is set are ignored. Several
 * click branches, and MenuDismissListener, cast this sheet to ArticleMenuDialog to close it, so a
 * concrete sheet must be that class.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.DialogUtilsKt;

import app.feed.ui.BaseLayout;
import app.ui.binding.ArticleMenuBinding;
import app.view.ViewUtils;

public abstract class ArticleMenuSheet extends BaseLayout<ArticleMenuBinding> implements ArticleMenuPresenter.ArticleMenuView, View.OnClickListener {
    /**
     * Null until setActionListener runs; onClick reads it once per click.
     */
    public ArticleMenuPresenter.ArticleMenuActions listener;

    public ArticleMenuSheet(Context context,
                         ArticleMenuBinding binding) {
        super(context, binding);
    }

    @Override
    public final void setShareMenuListener(ShareMenuPresenter.ShareMenuActions listener) {
        // Forwards the share actions to the embedded ShareMenuLayout, whose share clicks throw
        // until this has run.
        getBinding().shareMenu.setShareActionListener(listener);

    }

    @Override
    public final void setAddBookmarkVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().addBookmark, visible);
    }

    @Override
    public final void setMyArticleActionsVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().myArticleActions, visible);
    }

    @Override
    public final void setActionListener(ArticleMenuPresenter.ArticleMenuActions listener) {
        this.listener = listener;
    }

    @Override
    public final void setMutePushVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().mutePush, visible);
    }

    @Override
    public final void setPermission(ArticleMenuOptions.Permission type, boolean mustRead, int usersCount) {
        // A null type throws NullPointerException at the switch. Example: PARTIAL with mustRead
        // true and 3 users gives the partial label, then ", " and the must-read label, then "(3)"
        // with no space before it. PUBLIC, FRIEND_ONLY and ME ignore mustRead and usersCount.
        switch (type) {
            case PUBLIC:
                getBinding().permission.setText(R.string.permission_public);
                break;
            case FRIEND_ONLY:
                getBinding().permission.setText(R.string.permission_friends);
                break;
            case ME:
                getBinding().permission.setText(R.string.permission_private);
                break;
            case PARTIAL: {
                StringBuilder sb = new StringBuilder();
                sb.append(getContext().getString(R.string.permission_partial));

                if (mustRead) {
                    sb.append(", ").append(getContext().getString(R.string.must_read));
                }
                sb.append("(").append(usersCount).append(")");

                getBinding().permission.setText(sb.toString());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void setUpdateVisible(boolean visible) {
        // The content description is the edit title followed by the button suffix, and it is
        // rebuilt on every call whatever visible is.
        getBinding().update.setContentDescription(getContext().getString(R.string.title_edit) + getContext().getString(R.string.ko_talkback_description_button));
        ViewUtils.setVisibleOrGone(getBinding().update, visible);
    }

    @Override
    public final void setUnmutePushVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().unmutePush, visible);
    }

    @Override
    public final void setRemoveBookmarkVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().removeBookmark, visible);
    }

    @Override
    public final void setDeleteVisible(boolean visible) {
        // Sets every listed row to GONE; myArticleActions is the only row the argument affects,
        // shown when visible is false and hidden when it is true.
        ArticleMenuBinding binding = getBinding();
        ShareMenuLayout shareMenuLayout = binding.shareMenu;

        int noneFlag = View.GONE;
        shareMenuLayout.setVisibility(noneFlag);
        binding.addBookmark.setVisibility(noneFlag);
        binding.removeBookmark.setVisibility(noneFlag);
        binding.hideFriendPosts.setVisibility(noneFlag);
        binding.unhideFriendPosts.setVisibility(noneFlag);
        binding.update.setVisibility(noneFlag);
        binding.unfollowChannel.setVisibility(noneFlag);
        binding.refollowChannel.setVisibility(noneFlag);
        binding.mutePush.setVisibility(noneFlag);
        binding.unmutePush.setVisibility(noneFlag);
        binding.reportAbuse.setVisibility(noneFlag);
        binding.myArticleActions.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.share.setVisibility(noneFlag);
    }

    @Override
    public final void setRefollowChannelText(String title, boolean visible) {
        // A null title keeps the previous text while visibility is still applied; the other text
        // setters below behave the same way.
        if (title != null) {
            getBinding().refollowChannelText.setText(title);
        }
        ViewUtils.setVisibleOrGone(getBinding().refollowChannel, visible);
    }

    @Override
    public final void setTitleRes(int titleRes) {
        getBinding().llSaveVideo.setVisibility(titleRes);
    }

    @Override
    public final void bindArticle(ActivityModel activityModel) {
        // Stores the model in the share menu, whose click handlers throw until a model is set.
        getBinding().shareMenu.updateActivity(activityModel);
    }

    @Override
    public final void setShareVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().share, visible);
    }

    @Override
    public final void setUnhideFriendPostsText(String title, boolean visible) {
        if (title != null) {
            getBinding().unhideFriendPostsText.setText(title);
        }
        ViewUtils.setVisibleOrGone(getBinding().unhideFriendPosts, visible);
    }

    @Override
    public final void setHideFriendPostsText(String title, boolean visible) {
        if (title != null) {
            getBinding().hideFriendPostsText.setText(title);
        }
        ViewUtils.setVisibleOrGone(getBinding().hideFriendPosts, visible);
    }

    @Override
    public final void setUnfollowChannelText(String title, boolean visible) {
        if (title != null) {
            getBinding().unfollowChannelText.setText(title);
        }
        ViewUtils.setVisibleOrGone(getBinding().unfollowChannel, visible);
    }

    @Override
    public final void setReportAbuseVisible(boolean visible) {
        getBinding().reportAbuse.setContentDescription(getContext().getString(R.string.delete_story) + getContext().getString(R.string.ko_talkback_description_button));
        ViewUtils.setVisibleOrGone(getBinding().reportAbuse, visible);
    }

    @Override
    public void onClick(View v) {
        // Copied to a local so the delete confirmation lambda keeps the listener that was current
        // at click time.
        ArticleMenuPresenter.ArticleMenuActions articleMenuActions = this.listener;
        if (articleMenuActions != null) {
            int viewId = v.getId();
            // IDs that match no branch make no call. Update, delete, talk-plus and permission
            // close the dialog after their action, and the other rows leave it open.
            if (viewId == R.id.ll_add_bookmark) {
                articleMenuActions.onBookmarkAdd();
            } else if (viewId == R.id.ll_update_article) {
                articleMenuActions.onUpdateArticle();
                ((ArticleMenuDialog) this).dismiss();
            } else if (viewId != R.id.ll_save_video) {
                if (viewId == R.id.ll_refollow_channel) {
                    articleMenuActions.onRefollowChannel();
                } else if (viewId != R.id.ll_save_photo) {
                    if (viewId == R.id.ll_report_abuse) {
                        articleMenuActions.onReportAbuse();
                    } else if (viewId == R.id.ll_delete_article) {
                        // The delete action runs only from the confirmation callback, and the menu
                        // is dismissed as soon as the dialog is shown, before the user answers.
                        DialogUtilsKt.showConfirmDialog(getContext(), -1, R.string.confirm_delete_article, () -> articleMenuActions.onDeleteArticle(), null, 0, 0, 224);
                        ((ArticleMenuDialog) this).dismiss();
                    } else if (viewId == R.id.ll_mute_push_others_article) {
                        articleMenuActions.onMutePush();
                    } else if (viewId == R.id.ll_get_push_others_article) {
                        articleMenuActions.onGetPushOthers();
                    } else if (viewId == R.id.ll_hide_friend_posts) {
                        articleMenuActions.onHideFriendPosts();
                    } else if (viewId == R.id.ll_unfollow_channel) {
                        articleMenuActions.onUnfollowChannel();
                    } else if (viewId == R.id.ll_remove_bookmark) {
                        articleMenuActions.onBookmarkRemove();
                    } else if (viewId == R.id.ll_request_talk_plus_friends) {
                        articleMenuActions.onRequestTalkPlusFriends();
                        ((ArticleMenuDialog) this).dismiss();
                    } else if (viewId == R.id.ll_permission) {
                        articleMenuActions.onPermissionClick();
                        ((ArticleMenuDialog) this).dismiss();
                    } else if (viewId == R.id.ll_unhide_friend_posts) {
                        articleMenuActions.onUnhideFriendPosts();
                    }
                } else {
                    articleMenuActions.onSavePhoto();
                }
            } else {
                articleMenuActions.onSaveVideo();
            }
        }
    }

    @Override
    public final void setSaveMediaVisible(boolean visible) {
        ViewUtils.setVisibleOrGone(getBinding().saveMedia, visible);
    }

    @Override
    public final void setIconRes(int iconRes) {
        getBinding().llSavePhoto.setVisibility(iconRes);
    }
}

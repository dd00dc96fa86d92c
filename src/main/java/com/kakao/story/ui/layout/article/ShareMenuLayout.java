/*
 * Shows the share row inside the article menu: the talk, story, copy-URL, others and up actions,
 * plus the account's profile thumbnail. The constructor inflates and binds the children, wires
 * each click to the share action listener and loads the thumbnail. Before any click, callers must
 * set the action listener and call updateActivity, because the getters throw when either is
 * missing. The optional MenuClickedListener closes the enclosing menu after a share.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.util.ShareUtils;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.prefs.AccountPreference;
import app.ui.binding.ProfileRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ShareMenuLayout extends LinearLayout {
    public final ProfileRowBinding binding;
    /**
     * Unset until setShareActionListener runs; getShareActionListener throws if a click comes
     * first.
     */
    public ShareMenuPresenter.ShareMenuActions shareActionListener;
    /**
     * Optional; when null, share clicks run without closing any menu.
     */
    public MenuClickedListener menuClickedListener;
    /**
     * Set by updateActivity; every click passes it to the listener, and getActivityModel throws
     * while it is null.
     */
    public ActivityModel activityModel;

    public ShareMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and added as this layout's child before the children are
        // looked up in order.
        View inflate = inflater.inflate(R.layout.menu_share_menu_layout, this, false);
        addView(inflate);
        // i tracks the ID being looked up, so the exception below names the first missing child.
        int i = R.id.article_detail_menu_line;
        View articleDetailMenuLine = ViewBindings.findChildViewById(inflate, i);
        if (articleDetailMenuLine != null) {
            i = R.id.iv_article_detail_menu_share_story_profile;
            CircleImageView ivArticleDetailMenuShareStoryProfile = ViewBindings.findChildViewById(inflate, i);
            if (ivArticleDetailMenuShareStoryProfile != null) {
                i = R.id.ll_article_detail_menu_share_layout;
                LinearLayout llArticleDetailMenuShareLayout = ViewBindings.findChildViewById(inflate, i);
                if (llArticleDetailMenuShareLayout != null) {
                    i = R.id.rl_article_detail_menu_share_story;
                    RelativeLayout rlArticleDetailMenuShareStory = ViewBindings.findChildViewById(inflate, i);
                    if (rlArticleDetailMenuShareStory != null) {
                        i = R.id.tv_article_detail_menu_share_copy_url;
                        TextView tvArticleDetailMenuShareCopyUrl = ViewBindings.findChildViewById(inflate, i);
                        if (tvArticleDetailMenuShareCopyUrl != null) {
                            i = R.id.tv_article_detail_menu_share_kakao;
                            TextView tvArticleDetailMenuShareKakao = ViewBindings.findChildViewById(inflate, i);
                            if (tvArticleDetailMenuShareKakao != null) {
                                i = R.id.tv_article_detail_menu_share_others;
                                TextView tvArticleDetailMenuShareOthers = ViewBindings.findChildViewById(inflate, i);
                                if (tvArticleDetailMenuShareOthers != null) {
                                    i = R.id.tv_article_detail_menu_share_story;
                                    TextView tvArticleDetailMenuShareStory = ViewBindings.findChildViewById(inflate, i);
                                    if (tvArticleDetailMenuShareStory != null) {
                                        i = R.id.tv_article_detail_menu_up;
                                        TextView tvArticleDetailMenuUp = ViewBindings.findChildViewById(inflate, i);
                                        if (tvArticleDetailMenuUp != null) {
                                            binding = new ProfileRowBinding((LinearLayout) inflate, articleDetailMenuLine, ivArticleDetailMenuShareStoryProfile, rlArticleDetailMenuShareStory, tvArticleDetailMenuShareCopyUrl, tvArticleDetailMenuShareKakao, tvArticleDetailMenuShareOthers, tvArticleDetailMenuUp);

                                            // Talk, story, copy-URL and others each run their
                                            // action first and then ask the menu to close.
                                            tvArticleDetailMenuShareKakao.setOnClickListener(v -> {
                                                getShareActionListener().onShareViaTalk(getActivityModel());
                                                if (menuClickedListener != null) {
                                                    menuClickedListener.onDismiss();
                                                }
                                            });
                                            rlArticleDetailMenuShareStory.setOnClickListener(v -> {
                                                getShareActionListener().onShareViaStory(getActivityModel());
                                                if (menuClickedListener != null) {
                                                    menuClickedListener.onDismiss();
                                                }
                                            });
                                            tvArticleDetailMenuShareCopyUrl.setOnClickListener(v -> {
                                                getShareActionListener().onCopyUrl(getActivityModel());
                                                if (menuClickedListener != null) {
                                                    menuClickedListener.onDismiss();
                                                }
                                            });
                                            tvArticleDetailMenuShareOthers.setOnClickListener(v -> {
                                                getShareActionListener().onShareViaOthers(getActivityModel());
                                                if (menuClickedListener != null) {
                                                    menuClickedListener.onDismiss();
                                                }
                                            });
                                            // Up makes no dismiss call, so a surrounding menu
                                            // stays open after it is used.
                                            tvArticleDetailMenuUp.setOnClickListener(v ->
                                                    getShareActionListener().onUp(getActivityModel()));

                                            // With no stored account the URL passed is null, and
                                            // the image loader decides what to show.
                                            AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                                            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, account != null ? account.getProfileThumbnailUrl() : null, ivArticleDetailMenuShareStoryProfile, ImageOptions.downsampleOptions, null, 112);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        // Reached only after a failed lookup, so construction fails and the binding is never
        // assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void updateActivity(ActivityModel activityModel) {
        setActivityModel(activityModel);
        // The icon reflects the unwrapped model's sympathized state (on when true, off otherwise)
        // and is drawn above the text. Call this again after that state changes to refresh the
        // icon.
        int iconResId = (ShareUtils.unwrapSharedModel(activityModel).isSympathized() ? R.drawable.btn_more_up_on : R.drawable.btn_more_up_off);
        binding.lastTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
    }

    public final ActivityModel getActivityModel() {
        ActivityModel activityModel = this.activityModel;
        if (activityModel != null) {
            return activityModel;
        }
        // Throws UninitializedPropertyAccessException naming the field instead of returning null.
        Intrinsics.throwUninitializedPropertyAccessException("activityModel");
        throw null;
    }

    public final MenuClickedListener getMenuClickedListener() {
        return this.menuClickedListener;
    }

    public final ShareMenuPresenter.ShareMenuActions getShareActionListener() {
        ShareMenuPresenter.ShareMenuActions shareMenuActions = this.shareActionListener;
        if (shareMenuActions != null) {
            return shareMenuActions;
        }
        // Fails the same way as getActivityModel when no listener has been set.
        Intrinsics.throwUninitializedPropertyAccessException("shareActionListener");
        throw null;
    }

    public final void setActivityModel(ActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    public final void setMenuClickedListener(MenuClickedListener menuClickedListener) {
        this.menuClickedListener = menuClickedListener;
    }

    public final void setShareActionListener(ShareMenuPresenter.ShareMenuActions shareMenuActions) {
        this.shareActionListener = shareMenuActions;
    }

    /**
     * Callback for closing the surrounding menu after a share action; MenuDismissListener
     * implements it.
     */
    public interface MenuClickedListener {
        void onDismiss();
    }
}

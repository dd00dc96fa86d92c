/*
 * Shows an article's comment list as a screen: it lazily inflates its layout, checks that each
 * required child view exists, and hands the base class a binding holding only the root and the
 * new-comment label. A presenter, built with a fresh model, receives menu actions such as jumping
 * to the first or latest comments. It also supplies the flags that decide which menu items are
 * visible, and the activity re-reads them whenever it is told to update its menus. A bold title
 * TextView is added to the toolbar in onCreate and filled with the comment count by
 * updateToolbarTitle.
 */
package com.kakao.story.ui.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import binding.PostAreaBinding;
import app.ui.binding.RelativeLabelBinding;

import com.kakao.story.R;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import app.feed3.CommentViewHolder;

import compat.ColorResources;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import text.StringFormatter;

@PageCodeTag(LogPageType.CommentModal)
public final class ArticleCommentsActivity extends BaseArticleCommentsActivity<ArticleCommentsView.ViewListener, RelativeLabelBinding> {
    /**
     * Only entry point for building this screen's Intent; the null argument just satisfies the
     * marker constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Built on first getBinding call, which keeps inflation out of the constructor, where the
     * activity has no context attached yet.
     */
    private final Lazy<RelativeLabelBinding> bindingDelegate;
    private final Lazy<TextView> tvTitleDelegate;

    public ArticleCommentsActivity() {
        // Deferred for the same reason, since the TextView needs the activity as its context.
        this.tvTitleDelegate = LazyKt.lazy(() -> new TextView(this));
        // Inflates the layout and verifies that every required view is present.
        this.bindingDelegate = LazyKt.lazy(() -> {
            View view = getLayoutInflater().inflate(R.layout.article_comments_activity, (ViewGroup) null, false);
            // Tracks the ID currently being checked so the thrown message names the first missing
            // view; for example, if fl_more is absent, i is R.id.fl_more when the chain falls
            // through.
            int i = R.id.comment_media_preview;
            if ((CommentMediaPreview) ViewBindings.findChildViewById(view, R.id.comment_media_preview) != null) {
                RelativeLayout layout = (RelativeLayout) view;
                i = R.id.fl_more;
                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_more) != null) {
                    i = R.id.fl_post_area;
                    View postArea = ViewBindings.findChildViewById(view, R.id.fl_post_area);
                    if (postArea != null) {
                        PostAreaBinding.bind(postArea);
                        i = R.id.iv_commentbox_shadow;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_commentbox_shadow) != null) {
                            i = R.id.lv_list;
                            if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.lv_list) != null) {
                                i = R.id.pb_loading;
                                if ((StoryLoadingProgress) ViewBindings.findChildViewById(view, R.id.pb_loading) != null) {
                                    i = R.id.srl_refresh;
                                    if ((StorySwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.srl_refresh) != null) {
                                        i = R.id.tv_arrived_new_comment;
                                        TextView arrivedNewComment = ViewBindings.findChildViewById(view, R.id.tv_arrived_new_comment);
                                        if (arrivedNewComment != null) {
                                            i = R.id.vs_empty_view;
                                            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_empty_view) != null) {
                                                i = R.id.vs_retry;
                                                if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_retry) != null) {
                                                    // Only the root layout and the arrived-new-comment
                                                    // label are kept; the other views are checked for
                                                    // presence but not stored.
                                                    return new RelativeLabelBinding(layout, arrivedNewComment);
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
            // Reached as soon as any lookup in the chain returns null.
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        });
    }

    @Override
    public ArticleCommentsView.ViewListener createPresenter() {
        // Each call creates a new presenter and model, so nothing is shared with earlier
        // instances.
        return new ArticleCommentsPresenter<>(this, new ArticleCommentsModel());
    }

    @Override
    public RelativeLabelBinding getBinding() {
        Object value = this.bindingDelegate.getValue();
        return (RelativeLabelBinding) value;
    }

    private final TextView getTvTitle() {
        Object value = this.tvTitleDelegate.getValue();
        return (TextView) value;
    }

    @Override
    public View getArrivedNewComment() {
        // The binding's label is the tv_arrived_new_comment view found during inflation.
        TextView textView = getBinding().label;
        return textView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView tvTitle = getTvTitle();
        // Passing the current typeface keeps its family and only adds bold.
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        // Unit 0 is pixels, matching getDimension, which already returns pixels, so the size is
        // not scaled twice.
        tvTitle.setTextSize(0, tvTitle.getResources().getDimension(R.dimen.text_5));
        tvTitle.setTextColor(ColorResources.ColorResolver.getColor(tvTitle.getContext(), R.color.text_type1));
        // Gravity 0 places the title by the toolbar's default layout.
        tvTitle.setLayoutParams(new Toolbar.LayoutParams(0));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Blanking the built-in title leaves the custom TextView as the only visible title.
            supportActionBar.setTitle("");
        }
        // Without a toolbar the custom title is never shown, though it can still be updated.
        ViewGroup toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.addView(tvTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_comments_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each choice triggers a fetch and then sets a focus flag on the presenter, so the list
        // can scroll to the first or last comment once the data arrives.
        if (menuItem.getItemId() == R.id.see_first_comment) {
            getViewListener().onFetchFirstComments();
            getViewListener().setFocusFirstComment(true);
        } else if (menuItem.getItemId() == R.id.see_latest_comment) {
            getViewListener().onFetch();
            getViewListener().setFocusLastComment(true);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = null;
        // Both lookups tolerate a null menu, and each item's visibility comes from its own
        // presenter flag, so the items can be shown or hidden independently.
        MenuItem findItem2 = menu != null ? menu.findItem(R.id.see_latest_comment) : null;
        if (findItem2 != null) {
            findItem2.setVisible(getViewListener().getShowLatestCommentOptionsMenu());
        }
        if (menu != null) {
            findItem = menu.findItem(R.id.see_first_comment);
        }
        if (findItem != null) {
            findItem.setVisible(getViewListener().getShowFirstCommentOptionsMenu());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setData() {
        CommentMediaView mediaView;
        CommentViewHolder<RelativeLabelBinding> commentMediaLayout = getCommentMediaLayout();
        // The input area is limited to plain comments and its emotion panel is hidden; this is
        // skipped if either the layout or its media view is missing.
        if (commentMediaLayout != null && (mediaView = commentMediaLayout.mediaView) != null) {
            mediaView.inputMode = CommentMediaView.InputMode.COMMENTS_ONLY;
            View llEmotionView = mediaView.getLlEmotionView();
            if (llEmotionView != null) {
                llEmotionView.setVisibility(View.GONE);
            }
        }
        // Set before super.setData runs, so the focus request is in place during the base class's
        // setup.
        getViewListener().setFocusLastComment(true);
        super.setData();
    }

    @Override
    public void setEmptyVisibility(boolean z) {
        // The message is only set when showing the empty view; hiding it leaves the message
        // unchanged.
        if (z) {
            getEmptyView().setMessageRes(R.string.empty_view_message_no_comments);
        }
        super.setEmptyVisibility(z);
    }

    @Override
    public void updateInitialFetch(int i) {
        CommentViewHolder<RelativeLabelBinding> commentMediaLayout;
        // Only a count of zero or less with an existing layout focuses the comment input; for
        // example, 0 focuses it, while 3 returns early.
        if (i > 0 || (commentMediaLayout = getCommentMediaLayout()) == null) {
            return;
        }
        commentMediaLayout.focusComment();
    }

    @Override
    public void updateOptionMenus() {
        // Causes onPrepareOptionsMenu to run again, re-reading the presenter's visibility flags.
        invalidateOptionsMenu();
    }

    @Override
    public void updateToolbarTitle(int i) {
        // A count of 0 shows the plain comment label; any other count, for example 5, is put under
        // the "count" key and formatted into the title string.
        if (i == 0) {
            getTvTitle().setText(R.string.button_comment);
            return;
        }
        TextView tvTitle = getTvTitle();
        StringFormatter create = StringFormatter.create(getNavigatorContext(), R.string.article_comment_activity_title);
        create.put(i, "count");
        tvTitle.setText(create.format());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Intent getIntent(Context context, String str) {
            // Carries the article ID under "article_id" and marks the source with "EXTRA_FROM" set
            // to "feed_modal".
            Intent putExtra = new Intent(context, ArticleCommentsActivity.class).putExtra("article_id", str).putExtra("EXTRA_FROM", "feed_modal");
            return putExtra;
        }
    }
}

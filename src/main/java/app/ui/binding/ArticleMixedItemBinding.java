/*
 * Inflates the mixed article item layout and confirms that ten required child views exist before
 * wrapping its root. The inflate method looks up each child in a fixed order, and each lookup runs
 * only after the previous one succeeded. Only the root RelativeLayout is kept, so the children act
 * as presence checks. If any child is absent, the method throws instead of returning a partial
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.ArticleDetailImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

public final class ArticleMixedItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the only view this binding holds.
     */
    public final RelativeLayout rootView;

    public ArticleMixedItemBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent and is not attached, so the caller must add the root
     * to a view tree, and the root's XML layout params are not applied until then.
     */
    public static ArticleMixedItemBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.article_mixed_item_view, null, false);

        // i is reassigned before each lookup. When a check fails, control falls out of the nesting
        // with i still naming that view, and the throw below reports it.
        int i = R.id.fl_media_controller;
        FrameLayout flMediaController = ViewBindings.findChildViewById(rootView, i);
        if (flMediaController != null) {
            i = R.id.iv_gif;
            StoryGifImageView ivGif = ViewBindings.findChildViewById(rootView, i);
            if (ivGif != null) {
                i = R.id.iv_image;
                ArticleDetailImageView ivImage = ViewBindings.findChildViewById(rootView, i);
                if (ivImage != null) {
                    i = R.id.iv_meta;
                    ImageView ivMeta = ViewBindings.findChildViewById(rootView, i);
                    if (ivMeta != null) {
                        i = R.id.iv_pause_btn;
                        ImageView ivPauseBtn = ViewBindings.findChildViewById(rootView, i);
                        if (ivPauseBtn != null) {
                            i = R.id.iv_play_btn;
                            ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, i);
                            if (ivPlayBtn != null) {
                                i = R.id.iv_video_thumbnail;
                                ImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, i);
                                if (ivVideoThumbnail != null) {
                                    i = R.id.ll_video_holder;
                                    RelativeLayout llVideoHolder = ViewBindings.findChildViewById(rootView, i);
                                    if (llVideoHolder != null) {
                                        i = R.id.pb_loading;
                                        RelativeLayout pbLoading = ViewBindings.findChildViewById(rootView, i);
                                        if (pbLoading != null) {
                                            i = R.id.rl_video;
                                            StoryVideoViewContainer rlVideo = ViewBindings.findChildViewById(rootView, i);
                                            if (rlVideo != null) {
                                                // Reached only when all ten lookups return non-null.
                                                // The cast throws ClassCastException if the layout
                                                // root is not a RelativeLayout.
                                                return new ArticleMixedItemBinding((RelativeLayout) rootView);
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

        // getResourceName turns the numeric ID into its package:type/entry name. For example, if
        // iv_meta is absent, the first three checks pass, i holds R.id.iv_meta, and the message
        // ends with that entry.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

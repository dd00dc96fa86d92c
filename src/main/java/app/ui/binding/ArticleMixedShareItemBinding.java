/*
 * Inflates the share variant of the mixed article item and confirms eleven required children: a
 * card view first, then the same media controller, image, video and loading views. The lookups run
 * in a fixed nested order, each only after the previous one succeeded. The binding keeps only the
 * root RelativeLayout. An absent child stops the chain and produces an exception that names that
 * child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.ArticleDetailImageView;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

public final class ArticleMixedShareItemBinding implements ViewBinding {
    /**
     * The only view this binding retains. The looked-up children are dropped once their presence
     * is confirmed.
     */
    public final RelativeLayout rootView;


    /**
     * Stores the root as given. No presence checks run on this path; inflate performs them.
     */
    public ArticleMixedShareItemBinding(RelativeLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent and attach set to false returns a detached root whose XML
     * layout params are not applied, so the caller must attach it.
     */
    public static ArticleMixedShareItemBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.article_mixed_share_item_view, null, false);

        // The card is checked first, so a layout that lacks both the card and the media controller
        // reports the card. i always holds the ID most recently tried.
        int i = R.id.cv_article_detail_adapter_media_item_card;
        CardView cvArticleDetailAdapterMediaItemCard = ViewBindings.findChildViewById(rootView, i);
        if (cvArticleDetailAdapterMediaItemCard != null) {
            i = R.id.fl_media_controller;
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
                                                    // Reached only after all eleven checks pass. A root
                                                    // of any type other than RelativeLayout fails this
                                                    // cast with ClassCastException.
                                                    return new ArticleMixedShareItemBinding(
                                                            (RelativeLayout) rootView
                                                    );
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

        // i still holds the ID whose lookup returned null. For example, a missing rl_video leaves
        // i at R.id.rl_video after ten successful checks, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of one campaign card. inflate builds the card from
 * R.layout.feed_campaign_item and passes its root to bind. bind finds eighteen child views by id,
 * stops at the first one missing, and gives them with the root to the private constructor, which
 * only stores them. bind requires the views of both card types, so the layout must hold all of
 * them whichever type a card shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.AspectRatioImageView;

/**
 * Binding of feed_campaign_item, a campaign card of the feed in one of two types: type 1, an image
 * (still or gif) with a close button; type 2, an image with a title, a text, up to two action
 * buttons and a close button. itemLayout is the card and vMarginBottom the margin under it.
 */
public final class CampaignItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView itemLayout;
    public final RelativeLayout rlType1;
    public final FrameLayout flImagesType1;
    public final AspectRatioImageView ivImageType1;
    /**
     * Each type's FrameLayout holds both a still image view and a gif view, so either kind of
     * image can fill the same slot.
     */
    public final StoryGifImageView ivGifType1;
    public final ImageButton ibClose1;
    public final RelativeLayout rlType2;
    public final FrameLayout flImagesType2;
    public final AspectRatioImageView ivImageType2;
    public final StoryGifImageView ivGifType2;
    public final RelativeLayout rlTitleAndContent2;
    public final TextView tvTitle2;
    public final TextView tvContent2;
    public final LinearLayout llBtnLayer;
    public final Button btAction1;
    public final Button btAction2;
    public final ImageButton ibClose2;
    /**
     * A separate view under the card, so its visibility or size can be set apart from the card's.
     */
    public final View vMarginBottom;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private CampaignItemBinding(LinearLayout rootView, CardView itemLayout, RelativeLayout rlType1,
            FrameLayout flImagesType1, AspectRatioImageView ivImageType1, StoryGifImageView ivGifType1,
            ImageButton ibClose1, RelativeLayout rlType2, FrameLayout flImagesType2,
            AspectRatioImageView ivImageType2, StoryGifImageView ivGifType2,
            RelativeLayout rlTitleAndContent2, TextView tvTitle2, TextView tvContent2,
            LinearLayout llBtnLayer, Button btAction1, Button btAction2, ImageButton ibClose2,
            View vMarginBottom) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.rlType1 = rlType1;
        this.flImagesType1 = flImagesType1;
        this.ivImageType1 = ivImageType1;
        this.ivGifType1 = ivGifType1;
        this.ibClose1 = ibClose1;
        this.rlType2 = rlType2;
        this.flImagesType2 = flImagesType2;
        this.ivImageType2 = ivImageType2;
        this.ivGifType2 = ivGifType2;
        this.rlTitleAndContent2 = rlTitleAndContent2;
        this.tvTitle2 = tvTitle2;
        this.tvContent2 = tvContent2;
        this.llBtnLayer = llBtnLayer;
        this.btAction1 = btAction1;
        this.btAction2 = btAction2;
        this.ibClose2 = ibClose2;
        this.vMarginBottom = vMarginBottom;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent is used only to build the
     * root's LayoutParams. When attachToParent is true, the root is then added with addView, so
     * parent must be non-null in that case. Adding after inflating means the binding's root is the
     * card itself; inflate with attachToRoot true would return the parent instead.
     */
    public static CampaignItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_campaign_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CampaignItemBinding bind(View view) {
        // id is reassigned before each lookup so that the exception built after a failed lookup
        // names the id just searched for.
        int id;
        id = R.id.item_layout;
        // ViewBindings.findChildViewById searches the children of view, not view itself, and
        // returns null when nothing matches. Its result is unchecked, so the cast to CardView
        // happens at this assignment. An id that names a view of another class throws
        // ClassCastException here.
        CardView itemLayout = ViewBindings.findChildViewById(view, id);
        if (itemLayout == null) {
            // getResourceName turns the int id back into its full name. A missing second close
            // button, for example, reads "Missing required view with ID: <package>:id/ib_close2".
            // The string is built only when a lookup fails.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_type1;
        RelativeLayout rlType1 = ViewBindings.findChildViewById(view, id);
        if (rlType1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.fl_images_type1;
        FrameLayout flImagesType1 = ViewBindings.findChildViewById(view, id);
        if (flImagesType1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_image_type1;
        AspectRatioImageView ivImageType1 = ViewBindings.findChildViewById(view, id);
        if (ivImageType1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_gif_type1;
        StoryGifImageView ivGifType1 = ViewBindings.findChildViewById(view, id);
        if (ivGifType1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ib_close1;
        ImageButton ibClose1 = ViewBindings.findChildViewById(view, id);
        if (ibClose1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The type 2 views are checked after the type 1 views. When several ids are missing, the
        // message names the earliest in this order, e.g. rl_type1 before rl_type2.
        id = R.id.rl_type2;
        RelativeLayout rlType2 = ViewBindings.findChildViewById(view, id);
        if (rlType2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.fl_images_type2;
        FrameLayout flImagesType2 = ViewBindings.findChildViewById(view, id);
        if (flImagesType2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_image_type2;
        AspectRatioImageView ivImageType2 = ViewBindings.findChildViewById(view, id);
        if (ivImageType2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_gif_type2;
        StoryGifImageView ivGifType2 = ViewBindings.findChildViewById(view, id);
        if (ivGifType2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_title_and_content2;
        RelativeLayout rlTitleAndContent2 = ViewBindings.findChildViewById(view, id);
        if (rlTitleAndContent2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_title2;
        TextView tvTitle2 = ViewBindings.findChildViewById(view, id);
        if (tvTitle2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_content2;
        TextView tvContent2 = ViewBindings.findChildViewById(view, id);
        if (tvContent2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The button row and both action buttons are required even though a card has up to two
        // actions. A card with one action still needs bt_action2 in the layout, or bind throws.
        id = R.id.ll_btn_layer;
        LinearLayout llBtnLayer = ViewBindings.findChildViewById(view, id);
        if (llBtnLayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.bt_action1;
        Button btAction1 = ViewBindings.findChildViewById(view, id);
        if (btAction1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.bt_action2;
        Button btAction2 = ViewBindings.findChildViewById(view, id);
        if (btAction2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ib_close2;
        ImageButton ibClose2 = ViewBindings.findChildViewById(view, id);
        if (ibClose2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_margin_bottom;
        View vMarginBottom = ViewBindings.findChildViewById(view, id);
        if (vMarginBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Every lookup has passed, so the constructor never gets a null child. The cast of view to
        // LinearLayout happens only now, so a wrong root type is reported after all ids have been
        // found.
        return new CampaignItemBinding((LinearLayout) view, itemLayout, rlType1, flImagesType1,
                ivImageType1, ivGifType1, ibClose1, rlType2, flImagesType2, ivImageType2, ivGifType2,
                rlTitleAndContent2, tvTitle2, tvContent2, llBtnLayer, btAction1, btAction2, ibClose2,
                vMarginBottom);
    }
}

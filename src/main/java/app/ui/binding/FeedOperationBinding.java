/*
 * Holds the eight views of an operator card of the feed, so its code can fill the title, menu and
 * card pager without repeated lookups. inflate creates the feed_operation_image_item tree, adds it
 * to the parent only when asked, and hands the root to bind. bind resolves the seven children in a
 * fixed order and throws a NullPointerException naming the first one missing. The private
 * constructor leaves bind as the only source of instances, so every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.EmojiImageView;

/**
 * Binding of feed_operation_image_item, an operator card of the feed: the menu button, the
 * operator container with its title (text and emoji) and the pager of multiple cards in its
 * layout.
 */
public final class FeedOperationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivMenu;
    public final RelativeLayout rlOperatorContainer;
    public final LinearLayout llTextTitle;
    public final TextView tvContainerTitle;
    public final EmojiImageView tvContainerEmojiTitle;
    public final FrameLayout rlContentMultipleCard;
    public final RecyclerView vpMultiplyCard;

    /**
     * Private, so that instances come only from bind after every view has been checked.
     */
    private FeedOperationBinding(LinearLayout rootView, ImageView ivMenu,
            RelativeLayout rlOperatorContainer, LinearLayout llTextTitle, TextView tvContainerTitle,
            EmojiImageView tvContainerEmojiTitle, FrameLayout rlContentMultipleCard,
            RecyclerView vpMultiplyCard) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.rlOperatorContainer = rlOperatorContainer;
        this.llTextTitle = llTextTitle;
        this.tvContainerTitle = tvContainerTitle;
        this.tvContainerEmojiTitle = tvContainerEmojiTitle;
        this.rlContentMultipleCard = rlContentMultipleCard;
        this.vpMultiplyCard = vpMultiplyCard;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent supplies layout params even when attachToParent is false; when attachToParent is
     * true, parent must be non-null or addView throws a NullPointerException.
     */
    public static FeedOperationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView separately makes inflate return the inflated root;
        // with true, inflate would return the parent instead, and bind would then search and cast
        // the parent.
        View root = inflater.inflate(R.layout.feed_operation_image_item, parent, false);
        if (attachToParent) {
            // The root is added before binding, so if bind then throws, the half-bound root stays
            // attached to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go from the menu icon through the title views to the pager; this order decides which
     * id the message reports when several are missing.
     */
    public static FeedOperationBinding bind(View view) {
        int id;
        id = R.id.iv_menu;
        ImageView ivMenu = ViewBindings.findChildViewById(view, id);
        if (ivMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_operator_container;
        RelativeLayout rlOperatorContainer = ViewBindings.findChildViewById(view, id);
        if (rlOperatorContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_text_title;
        LinearLayout llTextTitle = ViewBindings.findChildViewById(view, id);
        if (llTextTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_container_title;
        TextView tvContainerTitle = ViewBindings.findChildViewById(view, id);
        if (tvContainerTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_container_emoji_title;
        EmojiImageView tvContainerEmojiTitle = ViewBindings.findChildViewById(view, id);
        if (tvContainerEmojiTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_content_multiple_card;
        FrameLayout rlContentMultipleCard = ViewBindings.findChildViewById(view, id);
        if (rlContentMultipleCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // findChildViewById searches the descendants below view, so the pager can sit inside
        // rl_content_multiple_card rather than directly under the root.
        id = R.id.vp_multiply_card;
        RecyclerView vpMultiplyCard = ViewBindings.findChildViewById(view, id);
        if (vpMultiplyCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast to LinearLayout; a layout whose top view is another type throws
        // ClassCastException here.
        return new FeedOperationBinding((LinearLayout) view, ivMenu, rlOperatorContainer, llTextTitle,
                tvContainerTitle, tvContainerEmojiTitle, rlContentMultipleCard, vpMultiplyCard);
    }
}

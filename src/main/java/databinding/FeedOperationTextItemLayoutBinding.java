/*
 * Holds the views of an operator text card in the feed: a title, a description, an EmojiImageView,
 * an IncludedAppUpdateButton and a menu icon under a FrameLayout root. The constructor fills each
 * final field once, and getRoot returns that root typed as FrameLayout, so callers need no cast.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.EmojiImageView;
import com.kakao.story.ui.widget.IncludedAppUpdateButton;

/**
 * Binding of feed_operation_text_item_layout: the views its callers read, found by id.
 */
public final class FeedOperationTextItemLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivMenu;
    public final IncludedAppUpdateButton oneCardButton;
    public final TextView oneCardDescription;
    public final EmojiImageView oneCardEmoji;
    public final TextView oneCardTitle;
    public final LinearLayout rlContentOneCard;
    public final RelativeLayout rlOperatorContainer;

    /**
     * No argument is checked: a null passed here stays null in its field and surfaces only when a
     * caller reads it, and the two TextView parameters can be swapped without a compile error.
     */
    public FeedOperationTextItemLayoutBinding(FrameLayout rootView, ImageView ivMenu,
            IncludedAppUpdateButton oneCardButton, TextView oneCardDescription, EmojiImageView oneCardEmoji,
            TextView oneCardTitle, LinearLayout rlContentOneCard, RelativeLayout rlOperatorContainer) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.oneCardButton = oneCardButton;
        this.oneCardDescription = oneCardDescription;
        this.oneCardEmoji = oneCardEmoji;
        this.oneCardTitle = oneCardTitle;
        this.rlContentOneCard = rlContentOneCard;
        this.rlOperatorContainer = rlOperatorContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

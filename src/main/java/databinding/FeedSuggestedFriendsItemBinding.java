/*
 * Builds the suggested-friends card binding from an inflated view. bind looks up five child views
 * by resource id in a fixed order, stops with an exception at the first one absent, and passes
 * them, with the root cast to LinearLayout, to the private constructor. Because that constructor
 * is private, code outside the class must go through bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.FriendshipTextButton;
import com.kakao.story.ui.widget.ItemPaddingViewPager;

/**
 * Binding of feed_suggested_friends_item, the feed card of suggested friends: a pager of friends,
 * the card's titles, a shared add-friend button and the menu button.
 */
public final class FeedSuggestedFriendsItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivMenu;
    public final TextView tvSuggestedContainerTitle;
    public final TextView tvContainerTitle;
    public final ItemPaddingViewPager vpSuggest;
    public final FriendshipTextButton tvAddFriend;

    private FeedSuggestedFriendsItemBinding(LinearLayout rootView, ImageView ivMenu,
            TextView tvSuggestedContainerTitle, TextView tvContainerTitle, ItemPaddingViewPager vpSuggest,
            FriendshipTextButton tvAddFriend) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.tvSuggestedContainerTitle = tvSuggestedContainerTitle;
        this.tvContainerTitle = tvContainerTitle;
        this.vpSuggest = vpSuggest;
        this.tvAddFriend = tvAddFriend;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The single id variable is reused for every lookup so each error message names the resource
     * that failed; for example, if tv_container_title is absent, the two earlier lookups succeed
     * and the message ends with that id's full resource name. The view passed in must itself be a
     * LinearLayout, or the final cast throws ClassCastException after all lookups have passed.
     */
    public static FeedSuggestedFriendsItemBinding bind(View view) {
        int id;
        id = R.id.iv_menu;
        ImageView ivMenu = ViewBindings.findChildViewById(view, id);
        if (ivMenu == null) {
            // Throwing here makes a layout without this id fail at bind time, instead of leaving a
            // null field that would fail later when read.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_suggested_container_title;
        TextView tvSuggestedContainerTitle = ViewBindings.findChildViewById(view, id);
        if (tvSuggestedContainerTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_container_title;
        TextView tvContainerTitle = ViewBindings.findChildViewById(view, id);
        if (tvContainerTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vp_suggest;
        ItemPaddingViewPager vpSuggest = ViewBindings.findChildViewById(view, id);
        if (vpSuggest == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_add_friend;
        FriendshipTextButton tvAddFriend = ViewBindings.findChildViewById(view, id);
        if (tvAddFriend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new FeedSuggestedFriendsItemBinding((LinearLayout) view, ivMenu, tvSuggestedContainerTitle,
                tvContainerTitle, vpSuggest, tvAddFriend);
    }
}

/*
 * Holds the views of a favorite-channel feed card in final fields, filled once by the constructor
 * and never reassigned; getRoot hands the RelativeLayout root back through the ViewBinding
 * interface.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of feed_favorite_channel_layout: the views its callers read, found by id.
 */
public final class FeedFavoriteChannelLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnMore;
    public final View dividerLower;
    public final View dividerUpper;
    public final ImageView ivMenu;
    public final TextView tvTitle;
    public final DividedLinearLayout vgActivities;

    /**
     * Each argument is stored exactly as given and none is checked for null, so whoever builds the
     * binding decides which views it holds, and a null shows up only when a caller reads that
     * field.
     */
    public FeedFavoriteChannelLayoutBinding(RelativeLayout rootView, Button btnMore, View dividerLower,
            View dividerUpper, ImageView ivMenu, TextView tvTitle, DividedLinearLayout vgActivities) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.dividerLower = dividerLower;
        this.dividerUpper = dividerUpper;
        this.ivMenu = ivMenu;
        this.tvTitle = tvTitle;
        this.vgActivities = vgActivities;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

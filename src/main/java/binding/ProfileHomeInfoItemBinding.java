/*
 * Holds the RelativeLayout root of one info row together with its icon and text views, so callers
 * reach them as fields instead of looking them up each time.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SpanRespectingTextView;

/**
 * Binding of profile_home_info_item: the views its callers read, found by id.
 */
public final class ProfileHomeInfoItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivInfoViewIcon;
    public final SpanRespectingTextView tvInfo;

    /**
     * Stores each argument as given, without null checks, so a null passed here surfaces only when
     * a caller uses that field.
     */
    public ProfileHomeInfoItemBinding(RelativeLayout rootView, ImageView ivInfoViewIcon,
            SpanRespectingTextView tvInfo) {
        this.rootView = rootView;
        this.ivInfoViewIcon = ivInfoViewIcon;
        this.tvInfo = tvInfo;
    }

    /**
     * Narrows the return type from View to RelativeLayout, so callers can use layout methods
     * without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

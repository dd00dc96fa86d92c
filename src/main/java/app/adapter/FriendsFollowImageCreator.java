/*
 * Supplies image-grid cells for the friends-follow feed item, each a plain ImageViewHolder around
 * one inflated layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import kotlin.jvm.internal.Intrinsics;

public final class FriendsFollowImageCreator extends ImageGridAdapter {
    public FriendsFollowImageCreator(Context context) {
        super(context);
    }

    @Override
    public final ImageGridAdapter.ImageViewHolder createHolder() {
        // Inflated without a parent, so no parent layout params are applied to the root view.
        View inflate = View.inflate(this.context, R.layout.feed_friends_follow_image_layout, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ImageGridAdapter.ImageViewHolder(inflate);
    }
}

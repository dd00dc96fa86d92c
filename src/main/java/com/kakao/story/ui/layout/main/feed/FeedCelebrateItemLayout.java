/*
 * Item view that shows a profile image and a name. It inflates its own binding from
 * feed_celebrate_item and fails at once if either child view is missing. Both views are exposed
 * through lazy fields that read the binding on first access. It observes no event bus: the bus
 * hooks are empty and hasObserver returns false.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import binding.FeedCelebrateItemBinding;
import app.feed.ui.BaseLayout;
import app.util.CommonUtilsKt;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedCelebrateItemLayout extends BaseLayout<FeedCelebrateItemBinding> {
    /**
     * Kotlin Lazy; getValue returns the CircleImageView taken from the binding on first access and
     * the same instance afterwards.
     */
    public final kotlin.Lazy profileImage;

    public final kotlin.Lazy nameView;

    @Nullable public BaseFeedItemLayout.ActivityActionListener listener;

    @NonNull
    private static FeedCelebrateItemBinding inflateBinding(@NonNull final Context context) {
        final LayoutInflater inflater = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)");
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container here.
        final View view = inflater.inflate(R.layout.feed_celebrate_item, null, false);
        // id always names the view currently being looked up, so the exception names the first one
        // missing. If iv_profile is absent, the message names iv_profile; if it exists but tv_name
        // is absent, it names tv_name.
        int id = R.id.iv_profile;
        final CircleImageView ivProfile = ViewBindings.findChildViewById(view, R.id.iv_profile);

        final TextView nameView;
        if (ivProfile != null) {
            id = R.id.tv_name;
            nameView = (TextView)ViewBindings.findChildViewById(view, R.id.tv_name);
            if (nameView != null) {
                // The layout file's root view must be a LinearLayout for this cast to succeed.
                return new FeedCelebrateItemBinding((LinearLayout)view, ivProfile, nameView);
            }
        }
        final String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public FeedCelebrateItemLayout(@NonNull final Context context) {
        super(context, inflateBinding(context));
        // The initializers run on first getValue, after the super constructor has already stored
        // the binding that getBinding returns.
        this.profileImage = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                final CircleImageView imageView = (FeedCelebrateItemLayout.this.getBinding()).ivProfile;
                return imageView;
            }
        });
        this.nameView = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                final TextView textView = (FeedCelebrateItemLayout.this.getBinding()).tvName;
                // Only the name lookup asserts non-null; the image view is returned unchecked.
                Intrinsics.checkNotNullExpressionValue(textView, "tvName");
                return textView;
            }
        });
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {}

    @Override
    public final void unRegisterEventBus() {}
}

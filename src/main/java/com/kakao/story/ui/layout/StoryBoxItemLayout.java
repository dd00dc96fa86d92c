/*
 * Builds one item view for a suggested brand story list. The static helper inflates the item
 * layout under the given parent, checks each required child in a fixed order and wraps them in a
 * binding that the base class receives. The item subscribes to no events, so its observer and
 * event-bus hooks do nothing.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;

import views.ViewFinder;
import binding.StoryBoxItemLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class StoryBoxItemLayout extends BaseLayout<StoryBoxItemLayoutBinding> {
    public StoryBoxItemLayout(Context context, LinearLayout parent) {
        super(context, inflateBinding(context, parent));
    }

    // Inflates the item and binds every required child view; the first missing one fails with its resource name.
    private static StoryBoxItemLayoutBinding inflateBinding(Context context, LinearLayout parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        // Passing the parent with attachToRoot false lets the inflater use the parent's layout
        // parameters without adding the view to it, so the caller stays responsible for attaching
        // it.
        View view = inflater.inflate(R.layout.suggested_brand_story_item, parent, false);
        // The id is advanced before each lookup, so when a check fails it still holds the id of
        // that missing view for the error message below.
        int id = R.id.fl_thumbnail_layout;
        // The thumbnail frame must exist but is not kept in the binding.
        if ((FrameLayout) ViewFinder.findChildViewById(R.id.fl_thumbnail_layout, view) != null) {
            id = R.id.iv_brand_icon;
            CircleImageView brandIcon = (CircleImageView) ViewFinder.findChildViewById(R.id.iv_brand_icon, view);
            if (brandIcon != null) {
                id = R.id.iv_thumbnail;
                ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(R.id.iv_thumbnail, view);
                if (thumbnail != null) {
                    id = R.id.tv_description;
                    TextView description = (TextView) ViewFinder.findChildViewById(R.id.tv_description, view);
                    if (description != null) {
                        id = R.id.tv_title;
                        TextView title = (TextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                        if (title != null) {
                            id = R.id.tv_writer;
                            TextView writer = (TextView) ViewFinder.findChildViewById(R.id.tv_writer, view);
                            if (writer != null) {
                                // The root is cast to RelativeLayout, so the layout's root element
                                // must be one.
                                return new StoryBoxItemLayoutBinding((RelativeLayout) view, brandIcon, thumbnail,
                                        description, title, writer);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        // Returning false, together with the empty register and unregister methods, keeps this
        // item off any event bus.
        return false;
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void registerEventBus() {
    }
}

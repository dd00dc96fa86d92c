/*
 * Inflates a feed-grid video-object layout into a given RelativeLayout and wraps the layout's
 * root, a StoryVideoViewContainer. inflateVideoObject inflates the layout and attaches it, then
 * checks in a fixed order that each required child id exists. The first missing id is reported in
 * a NullPointerException. Only the root is kept; the children are checked but can be reached only
 * through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryVideoViewContainer;

import androidx.viewbinding.ViewBinding;

public final class StoryVideoBinding implements ViewBinding {
    public final StoryVideoViewContainer root;

    public StoryVideoBinding(StoryVideoViewContainer rootView) {
		this.root = rootView;
	}

    /**
     * parent must be non-null. It supplies the layout params used by inflate and receives the new
     * view through addView.
     */
    public static StoryVideoBinding inflateVideoObject(LayoutInflater inflater, RelativeLayout parent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than parent and
        // applies layout params generated from parent. The explicit addView then attaches it.
        View root = inflater.inflate(R.layout.feed_grid_activity_video_object, parent, false);
        // The view is added before any lookup. If a required child is missing, the exception is
        // thrown with the inflated view already inside parent.
        parent.addView(root);
        // id always holds the id of the lookup in progress, so the exception at the end names the
        // first view that was not found. For example, a missing iv_play_btn leaves id at
        // R.id.iv_play_btn.
        int id = R.id.fl_media_controller;
        FrameLayout flMediaController = ViewBindings.findChildViewById(root, R.id.fl_media_controller);
        if (flMediaController != null) {
            id = R.id.iv_feed_grid_activity_video_object_hot;
            ImageView ivFeedHot = ViewBindings.findChildViewById(root, R.id.iv_feed_grid_activity_video_object_hot);
            if (ivFeedHot != null) {
                id = R.id.iv_meta;
                ImageView ivMeta = ViewBindings.findChildViewById(root, R.id.iv_meta);
                if (ivMeta != null) {
                    id = R.id.iv_pause_btn;
                    ImageView ivPauseBtn = ViewBindings.findChildViewById(root, R.id.iv_pause_btn);
                    if (ivPauseBtn != null) {
                        id = R.id.iv_play_btn;
                        ImageView ivPlayBtn = ViewBindings.findChildViewById(root, R.id.iv_play_btn);
                        if (ivPlayBtn != null) {
                            id = R.id.iv_video_border;
                            ImageView ivVideoBorder = ViewBindings.findChildViewById(root, R.id.iv_video_border);
                            if (ivVideoBorder != null) {
                                id = R.id.iv_video_thumbnail;
                                ImageView ivVideoThumbnail = ViewBindings.findChildViewById(root, R.id.iv_video_thumbnail);
                                if (ivVideoThumbnail != null) {
                                    id = R.id.iv_video_thumbnail_gradation;
                                    ImageView ivVideoThumbnailGradation = ViewBindings.findChildViewById(root, R.id.iv_video_thumbnail_gradation);
                                    if (ivVideoThumbnailGradation != null) {
                                        id = R.id.iv_video_thumbnail_press;
                                        ImageView ivVideoThumbnailPress = ViewBindings.findChildViewById(root, R.id.iv_video_thumbnail_press);
                                        if (ivVideoThumbnailPress != null) {
                                            id = R.id.ll_video_holder;
                                            RelativeLayout llVideoHolder = ViewBindings.findChildViewById(root, R.id.ll_video_holder);
                                            if (llVideoHolder != null) {
                                                // The root is cast only after ll_video_holder is
                                                // found. If the layout's root is not a
                                                // StoryVideoViewContainer, this throws
                                                // ClassCastException instead of the missing-view
                                                // exception.
                                                StoryVideoViewContainer container = (StoryVideoViewContainer) root;
                                                id = R.id.tv_feed_grid_activity_video_object_title;
                                                TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tv_feed_grid_activity_video_object_title);
                                                if (tvTitle != null) {
                                                    return new StoryVideoBinding(container);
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
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

	@Override
	public final View getRoot() {
		return root;
	}
}

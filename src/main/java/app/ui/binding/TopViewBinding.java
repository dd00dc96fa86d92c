/*
 * Binds a header, made of a RelativeLayout root, three image slots and a profile area, to typed
 * fields. bindTopView looks up each required child by id in a fixed order. Only when all are found
 * does it pass them to the constructor, which stores them without further checks. The first
 * missing id stops the chain and is reported by name in a NullPointerException. getRoot returns
 * the RelativeLayout that bindTopView cast from its argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class TopViewBinding implements ViewBinding {

    public final FrameLayout secondLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final View secondImageFrame;
    public final ImageView thirdImage;
    public final View thirdImageFrame;
    public final TextView imageTitle;
    public final RelativeLayout root;
    public final RelativeLayout profileLayout;
    public final TextView profileDesc;
    public final TextView profileReceive;
    public final TextView profileTitle;
    public final TextView secondText;
    public final TextView thirdText;
    public final FrameLayout thirdLayout;
    public final CircleImageView profileImage;

    /**
     * Stores each argument as given, with no null checks, so a binding built directly rather than
     * through bindTopView can hold null fields. The parameter order differs from the field order:
     * secondLayout and thirdLayout come before firstImage and profileImage, so callers must match
     * arguments by position.
     */
    public TopViewBinding(RelativeLayout root,
                   FrameLayout secondLayout, FrameLayout thirdLayout, ImageView firstImage, CircleImageView profileImage,
                   ImageView secondImage, View secondImageFrame, ImageView thirdImage,
                   View thirdImageFrame, RelativeLayout profileLayout,
                   TextView imageTitle, TextView profileDesc, TextView profileReceive,
                   TextView profileTitle, TextView secondText, TextView thirdText) {
        this.root = root;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstImage = firstImage;
        this.profileImage = profileImage;
        this.secondImage = secondImage;
        this.secondImageFrame = secondImageFrame;
        this.thirdImage = thirdImage;
        this.thirdImageFrame = thirdImageFrame;
        this.profileLayout = profileLayout;
        this.imageTitle = imageTitle;
        this.profileDesc = profileDesc;
        this.profileReceive = profileReceive;
        this.profileTitle = profileTitle;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * rootView must be the inflated top view. The lookups search beneath it, and it is cast to
     * RelativeLayout only at the end, after every child has been found. The local id is
     * overwritten before each lookup, so when a lookup returns null and the nested ifs fall
     * through, id holds the id that failed.
     */
    public static TopViewBinding bindTopView(View rootView) {
        int id;

        // The two FrameLayout slots are looked up first, so a layout missing both of them reports
        // fl_top_view_second_layout, the earlier lookup.
        id = R.id.fl_top_view_second_layout;
        FrameLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.fl_top_view_second_layout);
        if (secondLayout != null) {
            id = R.id.fl_top_view_third_layout;
            FrameLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.fl_top_view_third_layout);
            if (thirdLayout != null) {
                // The image slots follow: the first image, the circular profile image, then the
                // second and third images, each followed by its frame view.
                id = R.id.iv_top_view_first_image;
                ImageView firstImage = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_first_image);
                if (firstImage != null) {
                    id = R.id.iv_top_view_profile_image;
                    CircleImageView profileImage = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_profile_image);
                    if (profileImage != null) {
                        id = R.id.iv_top_view_second_image;
                        ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_second_image);
                        if (secondImage != null) {
                            id = R.id.iv_top_view_second_image_frame;
                            View secondImageFrame = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_second_image_frame);
                            if (secondImageFrame != null) {
                                id = R.id.iv_top_view_third_image;
                                ImageView thirdImage = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_third_image);
                                if (thirdImage != null) {
                                    id = R.id.iv_top_view_third_image_frame;
                                    View thirdImageFrame = ViewBindings.findChildViewById(rootView, R.id.iv_top_view_third_image_frame);
                                    if (thirdImageFrame != null) {
                                        // rl_top_view_first_layout must exist for binding to
                                        // succeed, but it is not passed to the constructor.
                                        id = R.id.rl_top_view_first_layout;
                                        RelativeLayout rlTopViewFirstLayout = ViewBindings.findChildViewById(rootView, R.id.rl_top_view_first_layout);
                                        if (rlTopViewFirstLayout != null) {
                                            id = R.id.rl_top_view_profile_layout;
                                            RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, R.id.rl_top_view_profile_layout);
                                            if (profileLayout != null) {
                                                // The six text views are checked last. For instance,
                                                // if everything up to tv_top_view_profile_desc is
                                                // present but tv_top_view_profile_receive is absent,
                                                // id ends as R.id.tv_top_view_profile_receive and
                                                // the exception names that resource.
                                                id = R.id.tv_top_view_image_title;
                                                TextView imageTitle = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_image_title);
                                                if (imageTitle != null) {
                                                    id = R.id.tv_top_view_profile_desc;
                                                    TextView profileDesc = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_profile_desc);
                                                    if (profileDesc != null) {
                                                        id = R.id.tv_top_view_profile_receive;
                                                        TextView profileReceive = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_profile_receive);
                                                        if (profileReceive != null) {
                                                            id = R.id.tv_top_view_profile_title;
                                                            TextView profileTitle = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_profile_title);
                                                            if (profileTitle != null) {
                                                                id = R.id.tv_top_view_second_text;
                                                                TextView secondText = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_second_text);
                                                                if (secondText != null) {
                                                                    id = R.id.tv_top_view_third_text;
                                                                    TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.tv_top_view_third_text);
                                                                    if (thirdText != null) {
                                                                        // Arguments follow the constructor's parameter
                                                                        // order, which lists the two FrameLayouts before the
                                                                        // images. A root that is not a RelativeLayout throws
                                                                        // ClassCastException here.
                                                                        return new TopViewBinding((RelativeLayout) rootView,
                                                                                secondLayout, thirdLayout, firstImage, profileImage, secondImage,
                                                                                secondImageFrame, thirdImage, thirdImageFrame,
                                                                                profileLayout, imageTitle,
                                                                                profileDesc, profileReceive, profileTitle, secondText, thirdText);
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup has returned null. getResourceName turns the saved id into
        // its full resource name for the message, so the failing view can be identified from the
        // log.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

	/**
	 * Returns the root passed to the constructor; for bindings made by bindTopView, that is
	 * rootView itself.
	 */
	@Override
	public final View getRoot() {
		return root;
	}
}

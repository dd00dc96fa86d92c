/*
 * Gives typed access to the views of one recommended-channel block. inflate builds
 * R.layout.channel_recommend with no parent and passes the root to bind. bind finds seven child
 * views by id in a fixed order, throws on the first that is missing, and hands them with the root
 * to the private constructor. The fields are final, so one binding serves one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of channel_recommend, a recommended channel in the feed: the channel's profile image
 * (still or gif) in its container, its name, its description, the follow button and the grid of
 * its recent images.
 */
public final class ChannelRecommendBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout flProfileViewContainer;
    public final CircleImageView ivProfile;
    /**
     * The still and the gif profile views share flProfileViewContainer, and bind requires both, so
     * either kind of image can fill the same place.
     */
    public final StoryGifImageView ivProfileGif;
    public final ProfileNameTextView tvName;
    public final TextView tvContent;
    public final FollowTextButton tvBtnFollow;
    public final RecyclerView rvImages;

    private ChannelRecommendBinding(LinearLayout rootView, FrameLayout flProfileViewContainer,
            CircleImageView ivProfile, StoryGifImageView ivProfileGif, ProfileNameTextView tvName,
            TextView tvContent, FollowTextButton tvBtnFollow, RecyclerView rvImages) {
        this.rootView = rootView;
        this.flProfileViewContainer = flProfileViewContainer;
        this.ivProfile = ivProfile;
        this.ivProfileGif = ivProfileGif;
        this.tvName = tvName;
        this.tvContent = tvContent;
        this.tvBtnFollow = tvBtnFollow;
        this.rvImages = rvImages;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, the inflated root is not attached and gets no LayoutParams from its
     * layout attributes. Whoever adds it to a container supplies the params then.
     */
    public static ChannelRecommendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.channel_recommend, null, false));
    }

    public static ChannelRecommendBinding bind(View view) {
        // id holds the id of the current lookup so the thrown message names the one that failed.
        // If the follow button is absent, for example, the message reads "Missing required view
        // with ID: <package>:id/tv_btn_follow".
        int id;
        id = R.id.fl_profile_view_container;
        // findChildViewById searches only below view and returns null when nothing matches. The
        // type is checked by the cast at this assignment, so a view of another class under this id
        // throws ClassCastException.
        FrameLayout flProfileViewContainer = ViewBindings.findChildViewById(view, id);
        if (flProfileViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_profile;
        CircleImageView ivProfile = ViewBindings.findChildViewById(view, id);
        if (ivProfile == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_profile_gif;
        StoryGifImageView ivProfileGif = ViewBindings.findChildViewById(view, id);
        if (ivProfileGif == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_name;
        ProfileNameTextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_btn_follow;
        FollowTextButton tvBtnFollow = ViewBindings.findChildViewById(view, id);
        if (tvBtnFollow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_images;
        // bind sets no adapter or layout manager on the grid; it only finds it.
        RecyclerView rvImages = ViewBindings.findChildViewById(view, id);
        if (rvImages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast comes after all lookups, so a root that is not a LinearLayout fails only
        // once every child has been found.
        return new ChannelRecommendBinding((LinearLayout) view, flProfileViewContainer, ivProfile,
                ivProfileGif, tvName, tvContent, tvBtnFollow, rvImages);
    }
}

/*
 * Builds a feed row with a profile image or GIF, a name, a follow button, text and a list of
 * images, on top of BaseFeedViewHolder with the GROUP_NEWS_FEED viewable type. The binding is
 * inflated and checked in createBinding before the superclass constructor runs. The constructor
 * then caches six of its views in final fields, which the overridden getters hand back. The image
 * list is the binding's rvImages, filled by a FriendsFollowImageCreator adapter and laid out by a
 * SafeLinearLayoutManager. onViewCreated gives it spacing and a touch listener.
 */
package app.feed.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.ViewUtils;

import app.ui.binding.FriendsFollowBinding;
import app.adapter.FriendsFollowImageCreator;
import app.adapter.ImageGridAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FriendsFollowViewHolder extends BaseFeedViewHolder<FriendsFollowBinding> {
    public final FrameLayout container;
    public final FollowTextButton followButton;
    public final StoryGifImageView gifImage;
    public final CircleImageView imageView;
    public final ProfileNameTextView nameView;
    public final TextView textView;

    public FriendsFollowViewHolder(Context context) {
        // createBinding is static because it runs as an argument to super, before any instance
        // field exists; a missing view therefore fails construction before any field is set.
        super(context, createBinding(context), ViewableData.Type.GROUP_NEWS_FEED);
        FriendsFollowBinding binding = this.getBinding();
        // Each check throws with the given field name if the binding holds null for that view.
        Intrinsics.checkNotNullExpressionValue(binding.ivProfileGif, "ivProfileGif");
        this.gifImage = binding.ivProfileGif;
        FriendsFollowBinding binding2 = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(binding2.tvBtnFollow, "tvBtnFollow");
        this.followButton = binding2.tvBtnFollow;
        FriendsFollowBinding binding3 = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(binding3.flProfileViewContainer, "flProfileViewContainer");
        this.container = binding3.flProfileViewContainer;
        FriendsFollowBinding binding4 = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(binding4.ivProfile, "ivProfile");
        this.imageView = binding4.ivProfile;
        FriendsFollowBinding binding5 = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(binding5.tvName, "tvName");
        this.nameView = binding5.tvName;
        FriendsFollowBinding binding6 = this.getBinding();
        Intrinsics.checkNotNullExpressionValue(binding6.tvContent, "tvContent");
        this.textView = binding6.tvContent;
    }

    // Inflates the layout and binds its child views; a missing view fails with its resource name.
    private static FriendsFollowBinding createBinding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // The layout is inflated with no parent and without attaching, so the returned view is the
        // layout's own root, which is later cast to RelativeLayout.
        View view = inflater.inflate(R.layout.feed_friends_follow_view_holder, null, false);
        // id always names the view being looked up, so when any lookup returns null the code falls
        // through to the throw below with that view's ID. Example: if tv_content is missing, id is
        // R.id.tv_content and the message ends with its resource name.
        int id = R.id.fl_profile_view_container;
        FrameLayout flProfileViewContainer = ViewBindings.findChildViewById(view, R.id.fl_profile_view_container);
        if (flProfileViewContainer != null) {
            id = R.id.iv_profile;
            CircleImageView ivProfile = ViewBindings.findChildViewById(view, R.id.iv_profile);
            if (ivProfile != null) {
                id = R.id.iv_profile_gif;
                StoryGifImageView ivProfileGif = ViewBindings.findChildViewById(view, R.id.iv_profile_gif);
                if (ivProfileGif != null) {
                    id = R.id.rl_profile_container;
                    // rl_profile_container must exist but is not kept in the binding.
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_profile_container) != null) {
                        id = R.id.rv_images;
                        RecyclerView rvImages = ViewBindings.findChildViewById(view, R.id.rv_images);
                        if (rvImages != null) {
                            id = R.id.tv_btn_follow;
                            FollowTextButton tvBtnFollow = ViewBindings.findChildViewById(view, R.id.tv_btn_follow);
                            if (tvBtnFollow != null) {
                                id = R.id.tv_content;
                                TextView tvContent = ViewBindings.findChildViewById(view, R.id.tv_content);
                                if (tvContent != null) {
                                    id = R.id.tv_name;
                                    ProfileNameTextView tvName = ViewBindings.findChildViewById(view, R.id.tv_name);
                                    if (tvName != null) {
                                        // The root must be a RelativeLayout or this cast throws
                                        // ClassCastException.
                                        return new FriendsFollowBinding((RelativeLayout) view, flProfileViewContainer,
                                                ivProfile, ivProfileGif, rvImages, tvBtnFollow, tvContent, tvName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup has returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public StoryGifImageView getGifImage() {
        // Each getter returns the view cached by the constructor rather than looking it up again.
        return this.gifImage;
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public FollowTextButton getFollowButton() {
        return this.followButton;
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public ProfileNameTextView getNameView() {
        return this.nameView;
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public TextView getTextView() {
        return this.textView;
    }

    @Override // com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder
    public FrameLayout getContainer() {
        return this.container;
    }

    @Override
    public ImageGridAdapter createAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A new FriendsFollowImageCreator is returned on each call.
        return new FriendsFollowImageCreator(context);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new SafeLinearLayoutManager(context, 0, 4);
    }

    @Override
    public RecyclerView createRecyclerView() {
        // Nothing is created here: the already inflated rvImages from the binding is returned, so
        // repeated calls yield the same view.
        RecyclerView recyclerView = this.getBinding().rvImages;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvImages");
        return recyclerView;
    }

    @Override
    public void onViewCreated(Context context) {
        // Adds spacing computed by ViewUtils.applyDimension(context, 1, 10.0f) between images,
        // plus a RecyclerTouchListener built from this holder. Calling this twice would stack two
        // decorations and two listeners on the same list.
        getRecyclerView().addItemDecoration(ViewUtils.createItemDecoration(ViewUtils.applyDimension(context, 1, 10.0f)));
        getRecyclerView().addOnItemTouchListener(new RecyclerTouchListener(this));
    }
}

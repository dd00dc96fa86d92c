/*
 * Builds a list row for a recommended friend by inflating a layout and checking its required views
 * before wrapping them in a RecommendedFriendBinding. The public constructor hands inflation to a
 * static helper because the call to the private constructor must come first. The private
 * constructor keeps the binding and builds a ProfileStatusViewer over the status message layout.
 * bindData then loads the profile image, sets the name with classes and the birthday flag, draws
 * status objects and binds the friend-request button. The listener field must be set before
 * bindData, since the button receives whatever the field holds at that moment.
 */
package app.followee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.ReferrerType;
import com.kakao.story.ui.widget.TalkFriendshipImageButton;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import app.adapter.FriendSectionAdapter;

import app.ui.binding.RecommendedFriendBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendedFriendViewHolder extends FriendSectionAdapter.FriendViewHolder {
    public static final int LAYOUT_TYPE = 0;
    public final RecommendedFriendBinding binding;
    public final Context context;
    /**
     * Public and null until a caller sets it. It extends the talk request cancel listener, so one
     * object handles both profile taps and request cancels.
     */
    public RecommendedFriendListener listener;
    /**
     * Built once per holder and reused for every bound model.
     */
    public final ProfileStatusViewer statusViewer;

    public interface RecommendedFriendListener extends TalkFriendshipImageButton.TalkRequestCancelListener<RecommendedFriendModel> {

        void onGoToProfile(RecommendedFriendModel recommendedFriendModel);
    }

    public RecommendedFriendViewHolder(Context context) {
        this(context, inflate(context));
    }

    private static RecommendedFriendBinding inflate(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        View view = from.inflate(R.layout.recommended_talk_friend_item, null, false);
        // i is moved to each id before its lookup, so the final exception names the first view
        // that is missing.
        int i = R.id.ib_friend_request;
        TalkFriendshipImageButton button = ViewBindings.findChildViewById(view, R.id.ib_friend_request);
        if (button != null) {
            i = R.id.iv_ico_status_message;
            // Some views, such as this icon, the title layout, the icon layer and the status text,
            // are only checked for presence and are not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_ico_status_message) != null) {
                i = R.id.iv_icon_profile;
                CircleImageView iconView = ViewBindings.findChildViewById(view, R.id.iv_icon_profile);
                if (iconView != null) {
                    i = R.id.ll_profile_list_item_title_layout;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_profile_list_item_title_layout) != null) {
                        i = R.id.ll_status_message_layout;
                        LinearLayout statusLayout = ViewBindings.findChildViewById(view, R.id.ll_status_message_layout);
                        if (statusLayout != null) {
                            i = R.id.rl_icon_layer;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_icon_layer) != null) {
                                i = R.id.tv_profile_name;
                                ProfileNameTextView nameView = ViewBindings.findChildViewById(view, R.id.tv_profile_name);
                                if (nameView != null) {
                                    i = R.id.tv_status_message;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_status_message) != null) {
                                        i = R.id.v_margin_bottom;
                                        View marginBottom = ViewBindings.findChildViewById(view, R.id.v_margin_bottom);
                                        if (marginBottom != null) {
                                            i = R.id.v_margin_top;
                                            View marginTop = ViewBindings.findChildViewById(view, R.id.v_margin_top);
                                            if (marginTop != null) {
                                                LinearLayout root = (LinearLayout) view;
                                                // The binding keeps the root, the request button,
                                                // the profile icon, the status layout, the name view
                                                // and the two margin views.
                                                RecommendedFriendBinding recommendedFriendBinding = new RecommendedFriendBinding(root,
                                                        button, iconView, statusLayout, nameView, marginBottom, marginTop);
                                                // By this point context has already been used to
                                                // inflate and root is the inflated view, so these
                                                // checks only restate that.
                                                Intrinsics.checkNotNullParameter(context, "context");
                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                return recommendedFriendBinding;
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
        // Reached from any failed lookup; getResourceName turns i into the resource name used in
        // the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private RecommendedFriendViewHolder(Context context, RecommendedFriendBinding recommendedFriendBinding) {
        super(recommendedFriendBinding.getRoot());
        this.context = context;
        this.binding = recommendedFriendBinding;
        this.statusViewer = new ProfileStatusViewer(context, recommendedFriendBinding.llStatusMessageLayout);
    }

    /**
     * Shows the recommended friend: profile image, name with its badges, status message and the
     * talk friend-request button, whose results go to listener.
     */
    public final void bindData(RecommendedFriendModel model) {
        ImageLoader.INSTANCE.loadImage(context, model.getProfileImageUrl(), binding.ivIconProfile, ImageOptions.profileOptions);
        binding.tvProfileName.bindName(model.getDisplayName(), model.getClasses(), model.getIsBirthday());
        statusViewer.drawView(model.getStatusObjects());
        // The button gets the model, ReferrerType.RECOMMENDED and the listener as it is now, which
        // may still be null.
        binding.ibFriendRequest.bind(model, ReferrerType.RECOMMENDED, listener);
    }
}

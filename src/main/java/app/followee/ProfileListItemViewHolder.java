/*
 * List row for one profile. The icon type chosen at construction decides which action control
 * appears: a favorite checkbox, a friend button, a follow button, a select check, an invite
 * button, or none. The constructor inflates and checks the layout, then shows the control for that
 * type. bindProfile fills the row and attaches a context menu listener. Favorite toggles and menu
 * choices go through the shared ProfileContextMenuController, and row and invite clicks go through
 * click dispatchers that hold this row and the profile. friendshipCallback and followCallback are
 * read at bind time, so they must be assigned before binding.
 */
package app.followee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FriendshipImageButton;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.ReferrerType;

import app.adapter.FriendSectionAdapter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.ProfileListItemBinding;
import app.ui.click.ClickDispatcher;
import app.ui.click.ClickDispatcher2;
import kotlin.enums.EnumEntries;
import text.StringFormatter;

public final class ProfileListItemViewHolder extends FriendSectionAdapter.FriendViewHolder {

    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public final ProfileListItemBinding binding;
    /**
     * Fixed for the life of the row. It selects both the visible control in the constructor and
     * the branch taken in bindView.
     */
    public final ProfileIconType iconType;
    public ProfileItemListener itemListener;
    /**
     * When null, the row gets no context menu and favorite toggles have no effect.
     */
    public final ProfileContextMenuController contextMenuController;
    public final ProfileStatusViewer statusViewer;
    /**
     * Passed as is to the friend button when a FRIENDS row binds.
     */
    public final ReferrerType friendshipController;
    /**
     * Read in bindView for FRIENDS rows; a value assigned after binding takes effect at the next
     * bind.
     */
    public ProfileView.RequestCallback<ProfileModel> friendshipCallback;
    public ProfileFollowable.FollowCallback<ProfileModel> followCallback;

    public ProfileListItemViewHolder(final Context context, final ProfileIconType iconType,
                                     final ProfileContextMenuController menuController, final ReferrerType friendshipController,
                                     final boolean showCheck, int mask) {
        // Inflates a new binding, then passes it to the main constructor.
        this(inflateBinding(context), context, iconType, menuController, friendshipController, showCheck, mask);
    }

    private ProfileListItemViewHolder(final ProfileListItemBinding binding, final Context context, final ProfileIconType iconType,
                                      final ProfileContextMenuController menuController, final ReferrerType friendshipController,
                                      final boolean showCheck, int mask) {
        super(binding.getRoot());
        // each set bit in mask replaces the matching argument with its default value
        this.context = context;
        this.binding = binding;
        // For example, mask 12 sets bits 4 and 8, so the row gets type NONE and no menu
        // controller, whatever was passed.
        this.iconType = (mask & 4) != 0 ? ProfileIconType.NONE : iconType;
        this.contextMenuController = (mask & 8) != 0 ? null : menuController;
        this.friendshipController = (mask & 16) != 0 ? null : friendshipController;
        boolean showCheckFlag = (mask & 32) != 0 ? false : showCheck;

        View parentView = this.itemView;
        LinearLayout statusLayout = parentView.findViewById(R.id.ll_status_message_layout);
        Context itemContext = parentView.getContext();
        // The status viewer wraps the status message layout and is reused on every bind.
        statusViewer = new ProfileStatusViewer(itemContext, statusLayout);

        // FRIENDS and FOLLOWEE rows take the default branch, so the constructor leaves their
        // buttons as the layout defines them.
        switch (this.iconType) {
            case NONE:
                // NONE hides the whole icon layer instead of a single control.
                RelativeLayout iconLayer = this.itemView.findViewById(R.id.rl_icon_layer);
                iconLayer.setVisibility(View.GONE);
                break;
            case FAVORITE:
                binding.btFavorite.setVisibility(View.VISIBLE);
                break;
            case SELECT:
                binding.ivCheck.setVisibility(showCheckFlag ? View.GONE : View.VISIBLE);
                break;
            case INVITE:
                binding.btInvite.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates common_profile_list_item without a parent and checks each required child in a fixed
     * order. missingId is set just before each lookup, so the first child that is absent stops the
     * chain. The method then throws NullPointerException naming that ID. For example, a layout
     * without iv_check fails with iv_check in the message. Some views are only checked to be
     * present and are not kept in the binding, so removing them from the layout still makes
     * inflation fail. The root is cast to LinearLayout.
     */
    private static ProfileListItemBinding inflateBinding(final Context context) {
        final LayoutInflater from = LayoutInflater.from(context);
        final View inflate = from.inflate(R.layout.common_profile_list_item, null, false);
        int missingId = R.id.bt_favorite;
        final CheckBox bind_bt_favorite = (CheckBox)ViewBindings.findChildViewById(inflate, R.id.bt_favorite);
        if(bind_bt_favorite != null) {
            missingId = R.id.bt_invite;
            final Button bind_bt_invite = (Button)ViewBindings.findChildViewById(inflate, R.id.bt_invite);
            if(bind_bt_invite != null) {
                missingId = R.id.ib_follow_request;
                final FollowImageButton bind_ib_follow_request = (FollowImageButton)ViewBindings.findChildViewById(inflate, R.id.ib_follow_request);
                if(bind_ib_follow_request != null) {
                    missingId = R.id.ib_friend_request;
                    final FriendshipImageButton bind_ib_friend_request = (FriendshipImageButton)ViewBindings.findChildViewById(inflate, R.id.ib_friend_request);
                    if(bind_ib_friend_request != null) {
                        missingId = R.id.iv_check;
                        final ImageView bind_iv_check = (ImageView)ViewBindings.findChildViewById(inflate, R.id.iv_check);
                        if(bind_iv_check != null) {
                            missingId = R.id.iv_ico_status_message;
                            final View bind_iv_ico_status_message = ViewBindings.findChildViewById(inflate, R.id.iv_ico_status_message);
                            if(bind_iv_ico_status_message != null) {
                                missingId = R.id.iv_icon_profile;
                                final CircleImageView bind_iv_icon_profile = (CircleImageView)ViewBindings.findChildViewById(inflate, R.id.iv_icon_profile);
                                if(bind_iv_icon_profile != null) {
                                    missingId = R.id.iv_new_badge;

                                    final ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_new_badge);
                                    if (ivBadge != null) {
                                        missingId = R.id.ll_profile_list_item_title_layout;

                                        final LinearLayout llProfileListItemTitleLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_profile_list_item_title_layout);
                                        if (llProfileListItemTitleLayout != null) {
                                            missingId = R.id.ll_status_message_layout;

                                            final LinearLayout llStatusMessageLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_status_message_layout);
                                            if (llStatusMessageLayout != null) {
                                                missingId = R.id.rl_icon_layer;

                                                final RelativeLayout rlIconLayer = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_icon_layer);
                                                if (rlIconLayer != null) {
                                                    missingId = R.id.rl_profile;

                                                    final RelativeLayout rlProfile = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_profile);
                                                    if (rlProfile != null) {
                                                        missingId = R.id.tv_profile_name;

                                                        final ProfileNameTextView profileNameTextView = (ProfileNameTextView) ViewBindings.findChildViewById(inflate, R.id.tv_profile_name);
                                                        if (profileNameTextView != null) {
                                                            missingId = R.id.tv_status_message;

                                                            final TextView tvStatusMessage = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status_message);
                                                            if (tvStatusMessage != null) {
                                                                missingId = R.id.v_margin_bottom;

                                                                final View vMarginBottom = ViewBindings.findChildViewById(inflate, R.id.v_margin_bottom);
                                                                if (vMarginBottom != null) {
                                                                    missingId = R.id.v_margin_top;

                                                                    final View vMarginTop = ViewBindings.findChildViewById(inflate, R.id.v_margin_top);
                                                                    if (vMarginTop != null) {
                                                                        return new ProfileListItemBinding((LinearLayout) inflate, bind_bt_favorite, bind_bt_invite,
                                                                                bind_ib_follow_request, bind_ib_friend_request, bind_iv_check,
                                                                                bind_iv_icon_profile, ivBadge,
                                                                                llStatusMessageLayout, rlIconLayer,
                                                                                profileNameTextView, vMarginBottom,
                                                                                vMarginTop);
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

        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * A null profile binds nothing, so the row keeps whatever it showed before.
     */
    public final void bindProfile(final ProfileModel profileModel, final boolean selected) {
        if(profileModel == null)
            return;
        bindView(profileModel, selected);

        if (this.contextMenuController != null) {
            // A new listener is set on each bind so a recycled row's menu uses the current
            // profile.
            itemView.setOnCreateContextMenuListener(new ProfileContextMenuListener(this, profileModel));
        }
    }

    public final void setCheckVisible(final boolean visible) {
        // Only the top margin view is shown or hidden here.
        binding.vMarginTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the avatar and name first, then runs the branch for the row type. After that it sets
     * the row click dispatcher, the avatar accessibility text and the status line, in that order.
     */
    public final void bindView(ProfileModel profileModel, boolean selected) {
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String profileThumbnailUrl = profileModel.getProfileThumbnailUrl();
        CircleImageView ivIconProfile = binding.ivIconProfile;
        ImageLoader.loadImageDefaults(imageLoader, this.context, profileThumbnailUrl, ivIconProfile, ImageOptions.downsampleOptions, null, 112);
        binding.tvProfileName.bindName(profileModel.getDisplayName(), profileModel.getClasses(), profileModel.getIsBirthday());
        final Context ctx = this.context;
        ProfileStatusViewer statusViewer = this.statusViewer;

        final ProfileStatusModel draw_statusView = null;
        switch (this.iconType) {
            case FAVORITE:
                final CheckBox cbBtFavorite = binding.btFavorite;
                // The old listener is removed before setChecked. Otherwise, restoring a recycled
                // row's state would fire a favorite action for the new profile.
                cbBtFavorite.setOnCheckedChangeListener(null);
                cbBtFavorite.setChecked(profileModel.isFavorite());
                // The tag is set before the listener, because FavoriteCheckedListener reads the
                // profile from the tag.
                cbBtFavorite.setTag(profileModel);
                cbBtFavorite.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
                break;
            case SELECT:
                int checkRes = selected ? R.drawable.btn_check_on_square_44_x_44 : R.drawable.btn_check_off_44_x_44;
                final ImageView ivCheck = binding.ivCheck;
                ivCheck.setImageResource(checkRes);
                View rootView = itemView;
                CharSequence cs = "";
                StringBuilder sb = new StringBuilder();
                if (selected) {
                    cs = ctx.getString(R.string.ko_talkback_description_selected_tab_button);
                }

                // The spoken text is the optional selected prefix, then the name, then the button
                // suffix. An unselected row starts directly with the name.
                rootView.setContentDescription(sb.append(cs).append(profileModel.getDisplayName()).append(ctx.getString(R.string.ko_talkback_description_button)).toString());
                break;
            case INVITE:
                final View btInvite = this.binding.btInvite;
                btInvite.setOnClickListener((new ClickDispatcher2(this, 11, profileModel)));
                // 8 and 0 are View.GONE and View.VISIBLE. The invite button is shown only when the
                // profile is neither following the channel nor already recommended, and the status
                // line then shows that reason.
                int inviteVisibility = 8;
                if (profileModel.isFollowingStoryplus()) {
                    statusViewer.setSpecificText(R.string.already_following_channel);
                } else if (profileModel.isAlreadyRecommended()) {
                    statusViewer.setSpecificText(R.string.invite_sent);
                } else {
                    statusViewer.drawView(null);
                    inviteVisibility = 0;
                }
                btInvite.setVisibility(inviteVisibility);
                itemView.setContentDescription(profileModel.getDisplayName() + ctx.getString(R.string.ko_talkback_description_button));
                break;
            case FRIENDS:
                FriendshipImageButton friendButton = this.binding.ibFriendRequest;
                // The tag is set to the profile before the button is bound.
                friendButton.setTag(profileModel);
                friendButton.bind(profileModel, friendshipController, friendshipCallback);
                break;
            case FOLLOWEE:
                this.binding.ibFollowRequest.setTag(profileModel);
                ProfileFollowable.FollowCallback<ProfileModel> cb = followCallback;
                FollowImageButton followButton = binding.ibFollowRequest;
                ProfileModel profile = profileModel;
                // Passes the follow callback and null for the four optional arguments.
                followButton.follow(profile, cb, null, null, null, null);

                break;
            default:
        }

        // Every row type, including NONE, gets a row click dispatcher with code 10 for this
        // profile.
        itemView.setOnClickListener(new ClickDispatcher(this, 10, profileModel));
        final StringFormatter c = StringFormatter.from(ctx, R.string.ko_talkback_description_article_profile);
        c.put(profileModel.getDisplayName(), "name");
        final CharSequence sb2 = c.format();
        binding.ivIconProfile.setContentDescription(sb2);
        if (this.iconType != ProfileIconType.INVITE) {
            // INVITE rows already set their status above, so they are skipped here. SELECT rows
            // pass null instead of the profile's status, and the other types show the profile's
            // own status.
            statusViewer.drawView(this.iconType == ProfileIconType.SELECT ? draw_statusView : profileModel.getStatusObjectModel());
        }
    }

    public static enum ProfileIconType {
        FAVORITE,
        FRIENDS,
        FOLLOWEE,
        SELECT,
        INVITE,
        NONE;

        /**
         * Built once from values() and returned by getEntries.
         */
        private static final EnumEntries<ProfileListItemViewHolder.ProfileIconType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ProfileListItemViewHolder.ProfileIconType> getEntries() {
            return ENTRIES;
        }
    }

    /**
     * onGoToProfile must be implemented. Invite and click default to doing nothing.
     */
    public interface ProfileItemListener {
        void onGoToProfile(ProfileModel profile);

        default void onInviteFriend(ProfileModel profile) {
        }

        default void onProfileClicked(ProfileModel profile) {
        }
    }
}

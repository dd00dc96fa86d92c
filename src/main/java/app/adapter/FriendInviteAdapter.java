/*
 * A RecyclerView adapter for a flat list of friend-invitation rows: section headers, received
 * invitations and sent invitations. Each InviteListItem's ItemType ordinal serves as its view
 * type. onCreateViewHolder turns that type into a header holder, or inflates a row layout, looks
 * up every required child view and wraps it in a presenter inside a BoundViewHolder.
 * onBindViewHolder passes the item to the holder's bind. A BoundViewHolder copies the adapter's
 * listener into its presenter on every bind, so a changed listener reaches a reused row the next
 * time that row binds.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

import app.followee.BaseInvitationView;
import app.followee.InvitedFriendView;
import app.followee.MutualFriendInvitationView;
import app.ui.binding.InvitationItemBinding;
import app.ui.binding.InvitedFriendItemBinding;
import app.util.CommonUtilsKt;
import ui.holder.FriendRequestSectionBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.enums.EnumEntries;

import java.util.ArrayList;

/**
 * Nothing in this class adds to items, so callers fill the public list and then call the
 * RecyclerView notify methods for the rows to update.
 */
public final class FriendInviteAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<InviteListItem> items;
    /**
     * This listener is read at each BoundViewHolder bind, not when the holder is created; if it is
     * still null, presenters receive null.
     */
    public BaseInvitationView.InvitationListener listener;

    public FriendInviteAdapter(FragmentActivity activity) {
        this.context = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        ItemType itemType = items.get(i).itemType;
        // An item with a null itemType gets view type 0, which is SECTION's ordinal, so it is
        // shown as a header.
        return itemType != null ? itemType.ordinal() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        Object obj = items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        // The cast holds because every holder this adapter creates extends InviteViewHolder.
        viewHolder.bind((InviteListItem) obj, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InviteViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view type is matched against the enum ordinals; any type that matches none of them
        // falls through to the final branch and also gets a header.
        if (i == ItemType.SECTION.ordinal()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            viewHolder = new SectionHeaderViewHolder(FriendRequestSectionBinding.inflate(inflater));
        } else if (i == ItemType.RECEIVED.ordinal()) {
            Intrinsics.checkNotNullParameter(context, "context");
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            // Inflated with the RecyclerView as parent, not attached, so the root's layout_
            // attributes are resolved against it.
            View root = inflater.inflate(R.layout.friend_receive_item, viewGroup, false);
            // missingId always holds the ID currently being looked up, so the exception at the end
            // names the first absent view. The lookups run in this order: accept button, ignore
            // button, status icon, profile image, status layout, name, status text, bottom margin
            // view.
            int missingId = R.id.btn_friend_accept;
            Button button = ViewBindings.findChildViewById(root, missingId);
            if (button != null) {
                missingId = R.id.btn_friend_ignore;
                Button button2 = ViewBindings.findChildViewById(root, missingId);
                if (button2 != null) {
                    // The status icon and the status text are only checked for presence; neither
                    // is passed to the binding.
                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.iv_ico_status_message) != null) {
                        CircleImageView circleImageView = ViewBindings.findChildViewById(root, R.id.iv_profile);
                        if (circleImageView != null) {
                            LinearLayout linearLayout = ViewBindings.findChildViewById(root, R.id.ll_status_message_layout);
                            if (linearLayout != null) {
                                ProfileNameTextView profileNameTextView = ViewBindings.findChildViewById(root, R.id.tv_name);
                                if (profileNameTextView != null) {
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_status_message) != null) {
                                        View v = ViewBindings.findChildViewById(root, R.id.v_margin_bottom);
                                        if (v != null) {
                                            // The layout's root must be a LinearLayout, or this
                                            // cast throws ClassCastException.
                                            return new BoundViewHolder(new MutualFriendInvitationView(context, new InvitationItemBinding((LinearLayout) root, button, button2, circleImageView, linearLayout, profileNameTextView, v)));
                                        } else {
                                            missingId = R.id.v_margin_bottom;
                                        }
                                    } else {
                                        missingId = R.id.tv_status_message;
                                    }
                                } else {
                                    missingId = R.id.tv_name;
                                }
                            } else {
                                missingId = R.id.ll_status_message_layout;
                            }
                        } else {
                            missingId = R.id.iv_profile;
                        }
                    } else {
                        missingId = R.id.iv_ico_status_message;
                    }
                }
            }
            // This throw is reached only when a lookup returned null. getResourceName turns the
            // numeric ID into its "package:type/name" form for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        } else if (i == ItemType.SENT.ordinal()) {
            Intrinsics.checkNotNullParameter(context, "context");
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            View root = inflater.inflate(R.layout.friend_send_item, viewGroup, false);
            // Same check-then-throw pattern as the received row. This layout has a single request
            // button, and there is no ignore button.
            int missingId = R.id.bt_request_friend;
            Button button3 = ViewBindings.findChildViewById(root, missingId);
            if (button3 != null) {
                missingId = R.id.iv_ico_status_message;
                if ((ImageView) ViewBindings.findChildViewById(root, missingId) != null) {
                    CircleImageView circleImageView2 = ViewBindings.findChildViewById(root, R.id.iv_profile);
                    if (circleImageView2 != null) {
                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(root, R.id.ll_status_message_layout);
                        if (linearLayout2 != null) {
                            ProfileNameTextView profileNameTextView2 = ViewBindings.findChildViewById(root, R.id.tv_name);
                            if (profileNameTextView2 != null) {
                                if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_status_message) != null) {
                                    View v2 = ViewBindings.findChildViewById(root, R.id.v_margin_bottom);
                                    if (v2 != null) {
                                        // The sent row is wrapped in InvitedFriendView, while the
                                        // received row uses MutualFriendInvitationView; both
                                        // presenters expose the view that the holder wraps.
                                        return new BoundViewHolder(new InvitedFriendView(context, new InvitedFriendItemBinding((LinearLayout) root, button3, circleImageView2, linearLayout2, profileNameTextView2, v2)));
                                    } else {
                                        missingId = R.id.v_margin_bottom;
                                    }
                                } else {
                                    missingId = R.id.tv_status_message;
                                }
                            } else {
                                missingId = R.id.tv_name;
                            }
                        } else {
                            missingId = R.id.ll_status_message_layout;
                        }
                    } else {
                        missingId = R.id.iv_profile;
                    }
                }
            } else {
                missingId = R.id.bt_request_friend;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        } else {
            // This fallback handles view types that match no ItemType ordinal.
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            viewHolder = new SectionHeaderViewHolder(FriendRequestSectionBinding.inflate(inflater));
        }
        return viewHolder;
    }

    public final class SectionHeaderViewHolder extends InviteViewHolder {
        public final FriendRequestSectionBinding binding;

        public SectionHeaderViewHolder(FriendRequestSectionBinding friendRequestSectionBinding) {
            super(friendRequestSectionBinding.getRoot());
            this.binding = friendRequestSectionBinding;
        }

        @Override
        public final void bind(InviteListItem inviteListItem, int i) {
            String string = context.getString(R.string.label_received_friend);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Only SENT switches the title to the requested label; RECEIVED, UNKNOWN and any other
            // type keep the received label.
            if (inviteListItem.requestType == InvitationGroupModel.Type.SENT) {
                string = context.getString(R.string.label_requested_friend);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
            ((TextView) binding.tvSectionName).setText(string);
            ((TextView) binding.tvSectionCount).setText(String.valueOf(inviteListItem.requestCountInType));
            // 8 is View.GONE and 0 is View.VISIBLE, so the divider is hidden only for the row at
            // adapter position 0.
            int i2 = 0;
            if (i == 0) {
                i2 = 8;
            }
            binding.vDivider.setVisibility(i2);
        }
    }

    public abstract class InviteViewHolder extends RecyclerView.ViewHolder {
        public InviteViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        public abstract void bind(InviteListItem inviteListItem, int i);
    }

    public final class BoundViewHolder extends InviteViewHolder {
        /**
         * The presenter owns the row view and is rebound with new data each time the holder is
         * reused.
         */
        public final BaseInvitationView<?> presenter;

        public BoundViewHolder(BaseInvitationView<?> baseInvitationView) {
            super(baseInvitationView.getView());
            this.presenter = baseInvitationView;
        }

        @Override
        public final void bind(InviteListItem inviteListItem, int i) {
            BaseInvitationView<?> baseInvitationView = presenter;
            baseInvitationView.listener = listener;
            // Header items carry no model, but a BoundViewHolder is only created for RECEIVED and
            // SENT view types, so it normally binds items that were built with a model.
            baseInvitationView.bind(inviteListItem.invitationModel);
        }
    }

    public static final class InviteListItem {
        public final InvitationModel invitationModel;
        public final ItemType itemType;
        public final InvitationGroupModel.Type requestType;
        public final int requestCountInType;

        /**
         * A mask of 15 sets bits 1, 2, 4 and 8, so every field takes its default: itemType null,
         * requestType UNKNOWN, count 0 and model null.
         */
        public InviteListItem() {
            this(null, null, 0, null, 15);
        }

        // Each set bit of mask replaces the matching argument with its default.
        public InviteListItem(ItemType itemType, InvitationGroupModel.Type requestType, int requestCountInType, InvitationModel invitationModel, int mask) {
            // For example, a mask of 6 keeps the given itemType and model but forces requestType
            // to UNKNOWN and the count to 0.
            if ((mask & 1) != 0) {
                itemType = null;
            }
            if ((mask & 2) != 0) {
                requestType = InvitationGroupModel.Type.UNKNOWN;
            }
            // When bit 2 is clear, a null requestType gets past the mask and this check throws.
            Intrinsics.checkNotNullParameter(requestType, "requestType");
            requestCountInType = (mask & 4) != 0 ? 0 : requestCountInType;
            invitationModel = (mask & 8) != 0 ? null : invitationModel;
            this.itemType = itemType;
            this.requestType = requestType;
            this.requestCountInType = requestCountInType;
            this.invitationModel = invitationModel;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InviteListItem)) {
                return false;
            }
            InviteListItem other = (InviteListItem) obj;
            // Equality covers all four fields. The enum fields are compared by identity and the
            // model with a null-tolerant equals.
            if (this.itemType != other.itemType) {
                return false;
            }
            if (this.requestType != other.requestType) {
                return false;
            }
            if (this.requestCountInType != other.requestCountInType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.invitationModel, other.invitationModel)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            ItemType type = this.itemType;
            int typeHash = 0;
            if (type != null) {
                typeHash = type.hashCode();
            }

            // The hash uses the same four fields as equals, with null itemType and null model
            // counting as 0, so items that are equal produce equal hashes.
            return CommonUtilsKt.hashCombine(this.requestCountInType, (typeHash * 31 + this.requestType.hashCode()) * 31, 31) + (this.invitationModel != null ? this.invitationModel.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "ListViewModel(itemViewType=" + this.itemType + ", requestType=" + this.requestType + ", requestCountInType=" + this.requestCountInType + ", invitationModel=" + this.invitationModel + ")";
        }
    }

    /**
     * Each constant's ordinal is its view type. Reordering the constants changes those numbers,
     * and moving SECTION away from position 0 changes how a null itemType is displayed.
     */
    public enum ItemType {
        SECTION,
        RECEIVED,
        SENT;
        private static final EnumEntries<ItemType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static final ItemTypeCompanion Companion = new ItemTypeCompanion();

        /**
         * This returns the cached entries built from values(), in declaration order.
         */
        public static EnumEntries<ItemType> getEntries() {
            return $ENTRIES;
        }

        public static final class ItemTypeCompanion {
            public ItemTypeCompanion() {
            }
        }
    }
}

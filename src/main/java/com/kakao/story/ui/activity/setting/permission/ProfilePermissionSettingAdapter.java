/*
 * Shows a profile's permission settings as a RecyclerView list of group titles, setting rows and a
 * footer, on top of the paging base adapter. Every row comes from a
 * ProfilePermissionSettingViewModel. getContentItemViewType turns each item's layout type into a
 * ViewType ordinal. onCreateContentViewHolder turns that ordinal back into a ViewType and asks the
 * Companion factory for the matching holder. onBindContentViewHolder then hands the item at the
 * same position to that holder's bind. Row clicks and taps on underlined footer text go to the
 * ViewListener given to the constructor, which is shared by every holder.
 */
package com.kakao.story.ui.activity.setting.permission;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import app.ui.binding.DividedTextBinding;
import app.ui.binding.SettingFooterLayoutBinding;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.activity.setting.SettingItemViewHolder;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePermissionSettingAdapter extends PagingBaseAdapter<ProfilePermissionSettingAdapter.SettingBaseViewHolder> {
    /**
     * The same listener is passed to every holder the Companion factory creates.
     */
    private ProfilePermissionSettingView.ViewListener listener;
    /**
     * Starts out empty and is replaced by setData, which falls back to a new empty view model, so
     * it is never null.
     */
    private ProfilePermissionSettingViewModel viewModel;

    /**
     * The footer row: its text keeps any underlines and makes them tappable links to profile
     * editing.
     */
    public static final class FooterViewHolder extends SettingBaseViewHolder {
        private final SettingFooterLayoutBinding binding;
        private ProfilePermissionSettingView.ViewListener listener;

        public FooterViewHolder(final Context context, ProfilePermissionSettingView.ViewListener listener, SettingFooterLayoutBinding binding) {
            super(binding.root);
            this.listener = listener;
            this.binding = binding;
        }

        // Inflates the footer layout when no binding is passed (bit 4 of the mask)
        public FooterViewHolder(Context context, ProfilePermissionSettingView.ViewListener listener, SettingFooterLayoutBinding binding, int mask, DefaultConstructorMarker marker) {
            // The Companion passes mask 4 with a null binding, so (4 & 4) != 0 and the footer
            // layout is inflated here.
            this(context, listener, (mask & 4) != 0 ? inflateBinding(context) : binding);
        }

        /**
         * Inflates setting_footer_layout without a parent. If tv_text is missing, it throws a
         * NullPointerException naming that resource ID.
         */
        private static SettingFooterLayoutBinding inflateBinding(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.setting_footer_layout, null, false);
            SpanRespectingTextView textView = ViewBindings.findChildViewById(view, R.id.tv_text);
            if (textView == null) {
                String resourceName = view.getResources().getResourceName(R.id.tv_text);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return new SettingFooterLayoutBinding((LinearLayout) view, textView);
        }

        @Override
        public void bind(ProfilePermissionSettingViewModel.ListItem item) {
            // A null value keeps the text already in the layout. The presenter's footer item is
            // built from a layout type only, so its value is null and the layout's text is the one
            // that gets linked.
            String value = item.getValue();
            if (value != null) {
                this.binding.spanText.setText(value);
            }
            CharSequence text = this.binding.spanText.getText();
            // The spans are added to a copy of the current text, and the result is set back
            // afterwards.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Searches the whole text. If there are no underlines, the loop adds nothing and the
            // text is set back without links.
            UnderlineSpan[] spans = builder.getSpans(0, text.length(), UnderlineSpan.class);
            Intrinsics.checkNotNull(spans);
            // Underlined parts of the footer text open the profile editor
            for (UnderlineSpan span : spans) {
                int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);
                int spanFlags = builder.getSpanFlags(span);
                // The clickable span covers exactly the underline's start, end and flags. Each
                // underlined stretch, e.g. one spanning characters 10 to 18, becomes a tappable
                // area over the same characters.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ProfilePermissionSettingAdapter.FooterViewHolder.this.listener.onProfileEditingClick();
                    }
                }, spanStart, spanEnd, spanFlags);
            }
            this.binding.spanText.setText(builder);
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
            this.binding.spanText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * A single setting row, drawn through the shared SettingItemViewHolder layout.
     */
    public static final class ItemViewHolder extends SettingBaseViewHolder {
        private final SettingItemViewHolder layout;
        private ProfilePermissionSettingView.ViewListener listener;

        public ItemViewHolder(SettingItemViewHolder layout, ProfilePermissionSettingView.ViewListener listener) {
            super(layout.getItemView());
            this.layout = layout;
            this.listener = listener;
        }

        /**
         * All maps to "open to all" and Friend to "open to friends". Any other permission falls to
         * the default label.
         */
        private final String getShareLevelString(PermissionType type) {
            int resId;
            switch (type) {
                case All:
                    resId = R.string.setting_open_to_all;
                    break;
                case Friend:
                    resId = R.string.setting_open_to_friends;
                    break;
                default:
                    resId = R.string.label_for_setting_permission_me;
                    break;
            }
            String tagPrefix = GlobalApplication.tagPrefix;
            String string = GlobalApplication.AppContextHolder.getInstance().getString(resId);
            return string;
        }

        @Override
        public void bind(ProfilePermissionSettingViewModel.ListItem item) {
            // The mask 4095 sets all twelve lower bits, so every argument takes its default. The
            // row is then set up as a text row with an extra icon, the item's value as its name
            // and the share level as its extra info.
            SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel.showExtraIcon();
            settingItemModel.setName(item.getValue());
            settingItemModel.setExtraInfo(getShareLevelString(item.getPermission()));
            this.layout.bind(settingItemModel);
            // Each bind sets a new listener, so a recycled holder reports the item it currently
            // shows, not an earlier one.
            this.itemView.setOnClickListener(view -> listener.onClickItem(item));
        }

        /** A row click routed through DispatchClickListener: the listener opens that row's permission. */
        public static void onItemClick(ItemViewHolder holder, ProfilePermissionSettingViewModel.ListItem item, View view) {
            holder.listener.onClickItem(item);
        }
    }

    /**
     * The base class for the three row kinds. The adapter only calls bind, and the Companion
     * builds the right subclass for each ViewType.
     */
    public static abstract class SettingBaseViewHolder extends RecyclerView.ViewHolder {
        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            /**
             * TITLE passes mask 2 and FOOTER passes mask 4 with null bindings, so those
             * constructors inflate their own layouts from the context.
             */
            public final SettingBaseViewHolder create(Context context, ViewType type, ProfilePermissionSettingView.ViewListener listener) {
                switch (type) {
                    case ITEM:
                        return new ItemViewHolder(new SettingItemViewHolder(context, null, null, 6, null), listener);
                    case TITLE:
                        return new TitleViewHolder(context, null, 2, null);
                    case FOOTER:
                        return new FooterViewHolder(context, listener, null, 4, null);
                    default:
                        // Reached only by a ViewType constant that none of the cases above
                        // handles.
                        throw new NoWhenBranchMatchedException();
                }
            }
        }

        public SettingBaseViewHolder(View view) {
            super(view);
        }

        /**
         * Each subclass reads only the ListItem fields it needs, e.g. a title reads just the
         * value.
         */
        public abstract void bind(ProfilePermissionSettingViewModel.ListItem item);
    }

    /**
     * A section header, such as the birth or gender title.
     */
    public static final class TitleViewHolder extends SettingBaseViewHolder {
        private final DividedTextBinding binding;

        // Inflates the group header layout when no binding is passed (bit 2 of the mask)
        public TitleViewHolder(Context context, DividedTextBinding dividedTextBinding, int mask, DefaultConstructorMarker marker) {
            this(context, (mask & 2) != 0 ? inflateBinding(context) : dividedTextBinding);
        }

        /**
         * missingId follows the lookup in progress, so the exception names divider if that view is
         * absent and title if only the title is absent.
         */
        private static DividedTextBinding inflateBinding(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.setting_group_header, null, false);
            int missingId = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, R.id.divider);
            if (divider != null) {
                missingId = R.id.title;
                TextView textView = ViewBindings.findChildViewById(view, R.id.title);
                if (textView != null) {
                    return new DividedTextBinding((LinearLayout) view, divider, textView);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        @Override
        public void bind(ProfilePermissionSettingViewModel.ListItem item) {
            this.binding.titleText.setText(item.getValue());
        }

        public TitleViewHolder(Context context, DividedTextBinding dividedTextBinding) {
            super(dividedTextBinding.root);
            this.binding = dividedTextBinding;
        }
    }

    /**
     * The ordinals serve as the int view types. onCreateContentViewHolder indexes values() by
     * them, so the order here decides which holder each int makes.
     */
    public enum ViewType {
        TITLE,
        ITEM,
        FOOTER
    }

    @Override
    public void onBindContentViewHolder(SettingBaseViewHolder holder, int position, int viewType) {
        // The position is used directly as an index into the view model's item list.
        holder.bind(this.viewModel.getItemList().get(position));
    }

    @Override
    public SettingBaseViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // This is the reverse of getContentItemViewType. For example, 2 gives FOOTER and 1 gives
        // ITEM.
        ViewType viewType2 = ViewType.values()[viewType];
        SettingBaseViewHolder.Companion companion = SettingBaseViewHolder.Companion;
        Context context = this.context;
        return companion.create(context, viewType2, this.listener);
    }

    public ProfilePermissionSettingAdapter(Context context, ProfilePermissionSettingView.ViewListener listener) {
        super(context, false, false, false, 8, null);
        this.listener = listener;
        // Until setData is called the list is empty, so getContentItemCount returns 0.
        this.viewModel = new ProfilePermissionSettingViewModel();
    }

    @Override
    public int getContentItemCount() {
        return this.viewModel.getItemList().size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // A null layout type, and any type not listed below, shows as ITEM. For example, the
        // footer item gives FOOTER.ordinal() = 2 and item_birth gives ITEM.ordinal() = 1.
        ProfilePermissionSettingViewModel.ListItem.LayoutType layoutType = this.viewModel.getItemList().get(position).getLayoutType();
        if (layoutType == null) {
            return ViewType.ITEM.ordinal();
        }
        switch (layoutType) {
            case TITLE:
                return ViewType.TITLE.ordinal();
            case item_gender:
            case item_birth:
                return ViewType.ITEM.ordinal();
            case footer:
                return ViewType.FOOTER.ordinal();
            default:
                return ViewType.ITEM.ordinal();
        }
    }

    @Override
    public void setData(ContentList data) {
        ProfilePermissionSettingViewModel profilePermissionSettingViewModel;
        // Null, or any ContentList that is not this view model, replaces the data with an empty
        // list rather than keeping the old one.
        if (data instanceof ProfilePermissionSettingViewModel) {
            profilePermissionSettingViewModel = (ProfilePermissionSettingViewModel) data;
        } else {
            profilePermissionSettingViewModel = null;
        }
        if (profilePermissionSettingViewModel == null) {
            profilePermissionSettingViewModel = new ProfilePermissionSettingViewModel();
        }
        this.viewModel = profilePermissionSettingViewModel;
    }
}

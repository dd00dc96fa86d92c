/*
 * Feeds PushSettingItem rows to a RecyclerView. Each item's viewType is used as its row type, and
 * onCreateContentViewHolder switches on that value to inflate a layout and wrap it in one of five
 * holder classes. For the handled cases that value is a layout resource id; any unmatched type
 * falls back to the generic AlertSettingItemBinding row. onBindContentViewHolder then hands the
 * item at the same position to that holder's bind method. The items list is the state both steps
 * share, held by reference. Several bind methods also read the global push preference, so a row
 * reflects a change to either only after it is bound again.
 */
package com.kakao.story.ui.setting.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.DispatchClickListener;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;
import app.ui.binding.AlertSettingItemBinding;
import app.ui.binding.LayoutVariantHolder;
import app.ui.binding.ViewGroupVariantHolder;
import app.ui.click.ClickDispatcher;
import app.ui.click.ClickDispatcher2;
import app.ui.click.ClickDispatcher3;
import ui.holder.LayoutHolder;
import app.clicks2.ClickRouter;
import util.BaseBindingView2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PushSettingAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {
    /**
     * Stored as the reference passed in, not copied; count, view type and bind all read it live,
     * so it must not shrink while the RecyclerView still shows positions beyond its new size, or
     * get(i) throws.
     */
    public final List<PushSettingItem> items;
    public PushSettingChangeListener listener;
    public final OnPushSettingItemClickListener onPushSettingItemClickListener;

    public interface OnPushSettingItemClickListener {
        void onItemClick(int position, List<PushSettingItem> list);
    }

    public interface PushSettingChangeListener {
        void onItemCheckChanged(PushSettingItem item);
        void onItemDetailClick(PushSettingItem item);
    }

    public PushSettingAdapter(Context context, ArrayList<PushSettingItem> items,
                              OnPushSettingItemClickListener onPushSettingItemClickListener) {
        super(context, false, false, false, 8, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onPushSettingItemClickListener, "onPushSettingItemClickListener");
        this.items = items;
        this.onPushSettingItemClickListener = onPushSettingItemClickListener;
    }

    @Override
    public int getContentItemCount() {
        return this.items.size();
    }

    @Override
    public int getContentItemViewType(int i) {
        // The item's viewType doubles as the layout id that onCreateContentViewHolder switches on;
        // an item left at the default -1 from PushSettingItem(int) matches no case and gets the
        // generic ItemViewHolder row.
        return this.items.get(i).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        PushItemViewHolder headerViewHolder;
        View view;
        // Four layout ids get dedicated holders, with the desc and header layouts sharing
        // HeaderViewHolder; every other value, including R.layout.alert_setting_adapter_item set
        // by the detail-description PushSettingItem constructor, falls to default.
        switch (i) {
            case R.layout.alert_setting_adapter_desc:
            case R.layout.alert_setting_adapter_header: {
                // Inflated with no parent, so layout_ attributes on the root are not applied; that
                // is why explicit MATCH_PARENT by WRAP_CONTENT params are set below instead of
                // leaving the RecyclerView to supply its defaults.
                View inflate = from.inflate(i, (ViewGroup) null);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                HeaderViewHolder holder = new HeaderViewHolder(inflate);
                // findViewById returns null when the layout lacks this id, which
                // HeaderViewHolder.bind tolerates by skipping the title.
                holder.title = (TextView) inflate.findViewById(R.id.tv_alert_setting_title);
                inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                headerViewHolder = holder;
                break;
            }
            case R.layout.alert_setting_adapter_time_item:
                view = from.inflate(R.layout.alert_setting_adapter_time_item, (ViewGroup) null, false);
                // Each lookup first stores its id in i2, so when a child is missing the exception
                // below names exactly that one; e.g. if the from-value text view is absent, the
                // chain stops with i2 holding tv_alert_setting_push_time_from_value.
                int i2 = R.id.ll_alert_setting_push_time_from_layout;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, i2);
                if (linearLayout != null) {
                    i2 = R.id.ll_alert_setting_push_time_to_layout;
                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i2);
                    if (linearLayout2 != null) {
                        i2 = R.id.tv_alert_setting_push_time_from_title;
                        TextView textView = ViewBindings.findChildViewById(view, i2);
                        if (textView != null) {
                            i2 = R.id.tv_alert_setting_push_time_from_value;
                            TextView textView2 = ViewBindings.findChildViewById(view, i2);
                            if (textView2 != null) {
                                i2 = R.id.tv_alert_setting_push_time_to_title;
                                TextView textView3 = ViewBindings.findChildViewById(view, i2);
                                if (textView3 != null) {
                                    i2 = R.id.tv_alert_setting_push_time_to_value;
                                    TextView textView4 = ViewBindings.findChildViewById(view, i2);
                                    if (textView4 != null) {
                                        headerViewHolder = new TimeItemViewHolder(new LayoutHolder((LinearLayout) view, linearLayout, linearLayout2, textView, textView2, textView3, textView4, 1));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                i = i2;
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            case R.layout.alert_setting_adapter_check_item:
                view = from.inflate(R.layout.alert_setting_adapter_check_item, (ViewGroup) null, false);
                // Same pattern as the time row: i3 tracks the id being looked up so the exception
                // names the missing view, while success returns at once instead of breaking to the
                // shared return.
                int i3 = R.id.iv_alert_setting_notify;
                ImageView imageView = ViewBindings.findChildViewById(view, i3);
                if (imageView != null) {
                    i3 = R.id.tv_alert_setting_bottom_title;
                    TextView textView5 = ViewBindings.findChildViewById(view, i3);
                    if (textView5 != null) {
                        i3 = R.id.tv_alert_setting_title;
                        TextView textView6 = ViewBindings.findChildViewById(view, i3);
                        if (textView6 != null) {
                            // Views are passed in the order image, bottom title, title, and
                            // CheckItemViewHolder reads them back from firstView, secondView and
                            // thirdView.
                            return new CheckItemViewHolder(new ViewGroupVariantHolder((LinearLayout) view, imageView, textView5, textView6, 0));
                        }
                    }
                }
                i = i3;
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            case R.layout.alert_setting_adapter_select_item:
                view = from.inflate(R.layout.alert_setting_adapter_select_item, (ViewGroup) null, false);
                int i4 = R.id.iv_alert_setting_notify;
                ImageView imageView2 = ViewBindings.findChildViewById(view, i4);
                if (imageView2 != null) {
                    i4 = R.id.tv_alert_setting_title;
                    TextView textView7 = ViewBindings.findChildViewById(view, i4);
                    if (textView7 != null) {
                        return new RadioItemViewHolder(new LayoutVariantHolder((LinearLayout) view, imageView2, textView7, 0));
                    }
                }
                i = i4;
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            default:
                // Fallback for every unmatched type; the binding supplies the title, subtitle,
                // bottom line and more-arrow views that ItemViewHolder pulls out.
                AlertSettingItemBinding binding = AlertSettingItemBinding.inflate(from);
                headerViewHolder = new ItemViewHolder(binding);
                break;
        }
        return headerViewHolder;
    }

    @Override
    public void setData(ContentList contentList) {
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        PushItemViewHolder pushItemViewHolder;
        // A null holder is ignored rather than cast.
        if (viewHolder == null) {
            return;
        }
        // Every holder this adapter creates extends PushItemViewHolder, so the cast holds for its
        // own rows; i indexes straight into items.
        pushItemViewHolder = (PushItemViewHolder) viewHolder;
        final PushSettingItem item = this.items.get(i);
        pushItemViewHolder.bind(item);
    }

    // Exposes the base adapter's context to the view holders.
    public static final Context getAdapterContext(PushSettingAdapter adapter) {
        // TimeItemViewHolder.bind calls this to pass a Context to
        // UserSettingPreference.isPushProhibited.
        return adapter.context;
    }

    /**
     * Common base for all five row holders, so onBindContentViewHolder can bind any row through
     * one cast; each subclass sets MATCH_PARENT by WRAP_CONTENT params in its constructor, or, for
     * headers, at inflation.
     */
    public abstract class PushItemViewHolder extends RecyclerView.ViewHolder {
        public PushItemViewHolder(View view) {
            super(view);
        }

        public abstract void bind(PushSettingItem pushSettingItem);
    }

    /**
     * Toggle row: the notify image's selected state and the item view's check state both follow
     * item.isCheck on each bind.
     */
    public final class CheckItemViewHolder extends PushItemViewHolder {
        public final TextView bottomTitle;
        public final ImageView notifyImage;
        public final TextView title;

        public CheckItemViewHolder(ViewGroupVariantHolder viewGroupVariantHolder) {
            super((LinearLayout) viewGroupVariantHolder.rootGroup);
            Intrinsics.checkNotNullExpressionValue(this.itemView, "getRoot(...)");
            // The ViewGroupVariantHolder slots are cast by position: thirdView is the title,
            // secondView the bottom line, firstView the notify image.
            TextView tvAlertSettingTitle = (TextView) viewGroupVariantHolder.thirdView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingTitle, "tvAlertSettingTitle");
            this.title = tvAlertSettingTitle;
            TextView tvAlertSettingBottomTitle = (TextView) viewGroupVariantHolder.secondView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingBottomTitle, "tvAlertSettingBottomTitle");
            this.bottomTitle = tvAlertSettingBottomTitle;
            ImageView ivAlertSettingNotify = (ImageView) viewGroupVariantHolder.firstView;
            Intrinsics.checkNotNullExpressionValue(ivAlertSettingNotify, "ivAlertSettingNotify");
            this.notifyImage = ivAlertSettingNotify;
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // Attached once per holder rather than per bind, so the listener is given the holder
            // itself and not a particular item.
            this.itemView.setOnClickListener(new ClickDispatcher2(PushSettingAdapter.this, 21, this));
        }

        @Override // com.kakao.story.ui.setting.push.PushSettingAdapter.PushItemViewHolder
        public void bind(PushSettingItem pushSettingItem) {
            Intrinsics.checkNotNullParameter(pushSettingItem, "data");
            this.title.setText(pushSettingItem.title);
            TextView textView = this.bottomTitle;
            String str = pushSettingItem.desc;
            // With no desc the bottom line is GONE, not just emptied, so the row shrinks to the
            // title; setting VISIBLE again matters because holders are recycled between items with
            // and without desc.
            if (str != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(str);
            } else {
                textView.setVisibility(View.GONE);
            }
            this.notifyImage.setSelected(pushSettingItem.isCheck);
            // Passes true and isCheck so the row is reported as checkable with its current state;
            // header, generic and time rows pass false, false instead.
            BaseBindingView2.setCheckState(this.itemView, true, pushSettingItem.isCheck, BaseBindingView2.SearchStatus.NONE);
        }
    }

    /**
     * Section heading used for both the header and desc layouts; no click listener is set on it.
     */
    public final class HeaderViewHolder extends PushItemViewHolder {
        /**
         * Not final because onCreateContentViewHolder assigns it right after construction; it
         * stays null if the layout has no tv_alert_setting_title.
         */
        public TextView title;

        @Override
        public void bind(PushSettingItem pushSettingItem) {
            Intrinsics.checkNotNullParameter(pushSettingItem, "data");
            TextView textView = this.title;
            if (textView != null) {
                textView.setText(pushSettingItem.title);
            }
            if (textView != null) {
                // The heading's enabled state follows the global push flag at bind time, so it
                // changes only when the row is rebound.
                textView.setEnabled(UserSettingPreference.getInstance2().isPushEnabled());
            }
            BaseBindingView2.setCheckState(this.itemView, false, false,
                    BaseBindingView2.SearchStatus.NONE);
        }

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Generic row: its subtitle shows the item's own text or an on/off mode label, and all texts
     * plus the more arrow are dimmed when push is disabled.
     */
    public final class ItemViewHolder extends PushItemViewHolder {
        public final String disabledText;
        public final TextView bottomTitle;
        public final String lockedOnText;
        public final ImageView moreImage;
        public final TextView subTitle;
        public final TextView title;

        public ItemViewHolder(AlertSettingItemBinding alertSettingItemBinding) {
            super((LinearLayout) alertSettingItemBinding.rootGroup);
            Intrinsics.checkNotNullExpressionValue(this.itemView, "getRoot(...)");
            // Binding slots are cast by position: frameView is the title, trailingView the
            // subtitle, textView the bottom line, imageView the more arrow.
            TextView tvAlertSettingTitle = (TextView) alertSettingItemBinding.frameView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingTitle, "tvAlertSettingTitle");
            this.title = tvAlertSettingTitle;
            TextView tvAlertSettingSubtitle = (TextView) alertSettingItemBinding.trailingView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingSubtitle, "tvAlertSettingSubtitle");
            this.subTitle = tvAlertSettingSubtitle;
            TextView tvAlertSettingBottomTitle = alertSettingItemBinding.textView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingBottomTitle, "tvAlertSettingBottomTitle");
            this.bottomTitle = tvAlertSettingBottomTitle;
            ImageView ivAlertSettingMore = (ImageView) alertSettingItemBinding.imageView;
            Intrinsics.checkNotNullExpressionValue(ivAlertSettingMore, "ivAlertSettingMore");
            this.moreImage = ivAlertSettingMore;
            // Both labels are resolved once per holder from resources and reused on every bind.
            String string = this.itemView.getContext().getString(R.string.text_locked_on);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            this.lockedOnText = string;
            String string2 = this.itemView.getContext().getString(R.string.title_for_notification_mode_disabled);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            this.disabledText = string2;
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // The listener holds this holder rather than an item, so it stays valid across
            // rebinds.
            this.itemView.setOnClickListener(new ClickRouter(PushSettingAdapter.this, 19, this));
        }

        @Override
        public void bind(PushSettingItem item) {
            Intrinsics.checkNotNullParameter(item, "data");
            TextView textView = this.title;
            String title = item.title;
            textView.setText(title);
            TextView textView2 = this.bottomTitle;
            String str = item.desc;
            if (str != null) {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(str);
            } else {
                textView2.setVisibility(View.GONE);
            }

            boolean isCheck = item.isCheck;
            String modeText;
            // With subTitle null, isCheck true shows text_locked_on and false shows
            // title_for_notification_mode_disabled; an item whose subTitle is set shows that text
            // whatever isCheck is.
            if (isCheck) {
                modeText = lockedOnText;
            } else {
                modeText = disabledText;
            }
            TextView textView3 = this.subTitle;
            // Selected state follows isCheck even when item.subTitle overrides the label.
            textView3.setSelected(isCheck);
            textView3.setVisibility(View.VISIBLE);
            ImageView imageView = this.moreImage;
            imageView.setVisibility(View.VISIBLE);
            String str2 = item.subTitle;
            if (str2 == null) {
                str2 = modeText;
            }
            textView3.setText(str2);

            // Read from the global preference on every bind; when push is off, the three texts are
            // disabled and the arrow fades to 40% opacity instead of being hidden.
            boolean isPushEnabled = UserSettingPreference.getInstance2().isPushEnabled();
            this.title.setEnabled(isPushEnabled);
            this.bottomTitle.setEnabled(isPushEnabled);
            this.subTitle.setEnabled(isPushEnabled);
            this.moreImage.setAlpha(isPushEnabled ? 1.0f : 0.4f);
            
            BaseBindingView2.setCheckState(this.itemView, false, false,
                    BaseBindingView2.SearchStatus.NONE);
        }
    }

    /**
     * Single-choice option row, bound like the toggle row except that it has no bottom line and
     * passes SearchStatus.RADIO to setCheckState.
     */
    public final class RadioItemViewHolder extends PushItemViewHolder {
        public final ImageView notifyImage;
        public final TextView title;

        public RadioItemViewHolder(LayoutVariantHolder layoutVariantHolder) {
            super(layoutVariantHolder.getLinearLayout());
            Intrinsics.checkNotNullExpressionValue(this.itemView, "getRoot(...)");
            // The title comes from the holder's textView slot and the notify image from its
            // dataObject slot.
            TextView tvAlertSettingTitle = (TextView) layoutVariantHolder.textView;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingTitle, "tvAlertSettingTitle");
            this.title = tvAlertSettingTitle;
            ImageView ivAlertSettingNotify = (ImageView) layoutVariantHolder.dataObject;
            Intrinsics.checkNotNullExpressionValue(ivAlertSettingNotify, "ivAlertSettingNotify");
            this.notifyImage = ivAlertSettingNotify;
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.itemView.setOnClickListener(new DispatchClickListener(PushSettingAdapter.this, 21, this));
        }

        @Override // com.kakao.story.ui.setting.push.PushSettingAdapter.PushItemViewHolder
        public void bind(PushSettingItem pushSettingItem) {
            Intrinsics.checkNotNullParameter(pushSettingItem, "data");
            this.title.setText(pushSettingItem.title);
            // The image is selected exactly when the item is checked, so which option looks chosen
            // depends entirely on isCheck in items.
            this.notifyImage.setSelected(pushSettingItem.isCheck);
            BaseBindingView2.setCheckState(this.itemView, true, pushSettingItem.isCheck,
                    BaseBindingView2.SearchStatus.RADIO);
        }
    }

    /**
     * Row with two tappable halves, a from value and a to value, each given its own click listener
     * bound to the current item.
     */
    public final class TimeItemViewHolder extends PushItemViewHolder {
        public final LinearLayout fromLayout;
        public final TextView fromValue;
        public final LinearLayout toLayout;
        public final TextView toValue;

        public TimeItemViewHolder(LayoutHolder layoutHolder) {
            super((LinearLayout) layoutHolder.rootView);
            Intrinsics.checkNotNullExpressionValue(this.itemView, "getRoot(...)");
            LinearLayout llAlertSettingPushTimeFromLayout = (LinearLayout) layoutHolder.contentLayout;
            Intrinsics.checkNotNullExpressionValue(llAlertSettingPushTimeFromLayout, "llAlertSettingPushTimeFromLayout");
            this.fromLayout = llAlertSettingPushTimeFromLayout;
            LinearLayout llAlertSettingPushTimeToLayout = (LinearLayout) layoutHolder.textSettingsScroll;
            Intrinsics.checkNotNullExpressionValue(llAlertSettingPushTimeToLayout, "llAlertSettingPushTimeToLayout");
            this.toLayout = llAlertSettingPushTimeToLayout;
            TextView tvAlertSettingPushTimeFromValue = layoutHolder.nameTv;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingPushTimeFromValue, "tvAlertSettingPushTimeFromValue");
            this.fromValue = tvAlertSettingPushTimeFromValue;
            TextView tvAlertSettingPushTimeToValue = (TextView) layoutHolder.extra;
            Intrinsics.checkNotNullExpressionValue(tvAlertSettingPushTimeToValue, "tvAlertSettingPushTimeToValue");
            this.toValue = tvAlertSettingPushTimeToValue;
            // Both values are marked selected once at creation, and bind never changes that state.
            this.toValue.setSelected(true);
            this.fromValue.setSelected(true);
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bind(final PushSettingItem item) {
            Intrinsics.checkNotNullParameter(item, "data");
            // The item carries the range in its text fields: title is shown as the from value and
            // subTitle as the to value.
            String title = item.title;
            fromValue.setText(title);
            String subTitle = item.subTitle;
            toValue.setText(subTitle);

            // Both flags are read from UserSettingPreference at bind time; isPushProhibited needs
            // the adapter's Context.
            boolean isPushProhibited = UserSettingPreference.getInstance2().isPushProhibited(getAdapterContext(PushSettingAdapter.this));
            boolean isPushEnabled = UserSettingPreference.getInstance2().isPushEnabled();
            
            // Values are enabled only when both flags are true; e.g. push enabled but
            // isPushProhibited false leaves both values disabled.
            fromValue.setEnabled(isPushEnabled && isPushProhibited);
            toValue.setEnabled(isPushEnabled && isPushProhibited);
            // Listeners are replaced on every bind because they capture the current item, so a
            // recycled row never points at the item it first showed. Only the value TextViews are
            // disabled, so these layouts still get clicks while the values look disabled.
            fromLayout.setOnClickListener(new ClickDispatcher3(PushSettingAdapter.this, 18, item));
            toLayout.setOnClickListener(new ClickDispatcher(PushSettingAdapter.this, 19, item));
            
            BaseBindingView2.setCheckState(this.itemView, false, false,
                    BaseBindingView2.SearchStatus.NONE);
        }
    }
}

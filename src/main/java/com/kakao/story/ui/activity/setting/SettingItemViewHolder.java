/*
 * Binds one SettingItemModel into a setting row and reports taps on the row to an optional
 * listener. The binding is passed in or, through the constructor with a mask, inflated from the
 * context; the listener may be null. bind shows the content layout and hides the title layout,
 * then sets text, badge, extra info, check box and summary from the model. Last, it installs a
 * click listener that calls onItemViewClick.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.binding.SettingChildItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.SettingItemModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class SettingItemViewHolder {
    /**
     * Taps are dropped when the holder has no listener, as with the context-only constructor.
     */
    public static final void onItemViewClick(SettingItemViewHolder holder, SettingItemModel model, View view) {
        SettingListView.ViewListener viewListener = holder.viewListener;
        if (viewListener != null) {
            viewListener.onItemClick(model);
        }
    }

    public void bind(final SettingItemModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        SettingChildItemBinding settingChildItemBinding = this.binding;
        settingChildItemBinding.typeTitle.setVisibility(View.GONE);
        settingChildItemBinding.typeContent.setVisibility(View.VISIBLE);
        String name = model.getName();
        TextView textView = settingChildItemBinding.title;
        textView.setText(name);
        // The badge is made INVISIBLE rather than GONE, so its space is kept when no badge message
        // exists.
        settingChildItemBinding.badge.setVisibility(TextUtils.isEmpty(model.getBadgeMessage()) ? View.INVISIBLE : View.VISIBLE);
        String extraInfo = model.getExtraInfo();
        TextView textView2 = settingChildItemBinding.extraInfo;
        // With extra info, the title reads just the name and the extra info carries the button
        // suffix; without it, the suffix is added to the title.
        if (!TextUtils.isEmpty(extraInfo)) {
            textView.setContentDescription(model.getName());
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(extraInfo);
            textView2.setContentDescription(extraInfo + getItemView().getContext().getString(R.string.ko_talkback_description_button));
        } else {
            textView.setContentDescription(model.getName() + getItemView().getContext().getString(R.string.ko_talkback_description_button));
            textView2.setVisibility(View.GONE);
        }
        settingChildItemBinding.extraInfoIcon.setVisibility(model.isNeedShowExtraIcon() ? View.VISIBLE : View.GONE);
        // The model's select flag is applied only to the extra info text.
        textView2.setSelected(model.isSelect());
        if (model.getType() == SettingItemModel.SettingItemType.CheckBox) {
            CheckBox checkBox = settingChildItemBinding.checkBox;
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(model.isChecked());
        } else {
            settingChildItemBinding.checkBox.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getSummary())) {
            TextView summary = settingChildItemBinding.summary;
            summary.setVisibility(View.VISIBLE);
            summary.setText(model.getSummary());
        } else {
            settingChildItemBinding.summary.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a reused row reports the model bound to it
        // last.
        getItemView().setOnClickListener(view -> onItemViewClick(this, model, view));
    }

    public View getItemView() {
        FrameLayout root = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * context is checked but not stored; it is only used by the other constructors to inflate a
     * binding.
     */
    public SettingItemViewHolder(Context context, SettingChildItemBinding binding, SettingListView.ViewListener viewListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        this.viewListener = viewListener;
    }

    private final SettingChildItemBinding binding;
    private final SettingListView.ViewListener viewListener;

    public SettingItemViewHolder(Context context, SettingChildItemBinding settingChildItemBinding, SettingListView.ViewListener viewListener, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of i4 replaces the binding with a freshly inflated one and bit 4 makes the
        // listener null; the context-only constructor passes 6 (both), the listener constructor
        // passes 2 (inflate, keep listener).
        this(context, (i4 & 2) != 0 ? SettingChildItemBinding.inflate(LayoutInflater.from(context), null) : settingChildItemBinding, (i4 & 4) != 0 ? null : viewListener);
    }

    public SettingItemViewHolder(Context context) {
        this(context, null, null, 6, null);
    }

    public SettingItemViewHolder(Context context, SettingListView.ViewListener viewListener) {
        this(context, null, viewListener, 2, null);
    }
}

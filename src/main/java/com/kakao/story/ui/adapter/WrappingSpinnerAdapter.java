/*
 * Spinner adapter that inflates its own two row layouts, one for the collapsed view and one for
 * the drop-down, and leaves filling them to subclasses through bindTitleView and bindItemView.
 * Each inflated row keeps its view holder in its tag, so a recycled row skips both inflation and
 * view lookup. The list lives in the public items field and may be null, which reads as an empty
 * spinner; nothing here notifies the spinner when the list changes.
 */
package com.kakao.story.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;

import java.util.List;

public abstract class WrappingSpinnerAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * Set from outside after construction; the constructor leaves it null.
     */
    public List<T> items;

    // Fills a row of the drop-down list.
    public abstract void bindItemView(View view, int i, ItemViewHolder itemViewHolder);

    // Fills the collapsed spinner view.
    public abstract void bindTitleView(View view, int i, TitleViewHolder titleViewHolder);

    public WrappingSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<T> list = this.items;
        // A null list counts as zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        List<T> list = this.items;
        if (list == null) {
            return null;
        }
        // An index past the end throws IndexOutOfBoundsException from List.get.
        return list.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder titleViewHolder;
        // Only rows inflated here carry a TitleViewHolder tag; a convertView from anywhere else
        // would fail the cast below.
        if (convertView == null) {
            // attachToRoot is false because the spinner adds the row itself, while parent still
            // supplies the layout params.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.wrapping_spinner_item, parent, false);
            titleViewHolder = new TitleViewHolder(convertView);
            convertView.setTag(titleViewHolder);
        } else {
            titleViewHolder = (TitleViewHolder) convertView.getTag();
        }
        bindTitleView(convertView, position, titleViewHolder);
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // Drop-down rows use a separate layout and holder type, so a recycled drop-down row is
        // expected to carry an ItemViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.wrapping_spinner_dropdown_item, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        bindItemView(convertView, position, itemViewHolder);
        return convertView;
    }

    public static class ItemViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_count)
        public TextView tvCount;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public ItemViewHolder(View view) {
            // ButterKnife.bind finds the matching _ViewBinding class, which fills the three fields
            // or throws if the row lacks any of them.
            ButterKnife.bind(this, view);
        }
    }

    public static class TitleViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;

        public TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

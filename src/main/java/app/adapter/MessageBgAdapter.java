/*
 * Renders a list of message backgrounds, drawing each MessageBgItem as either a colored circle or
 * a pattern thumbnail inside a MessageBgColorHolder that is reused through the convertView tag.
 * context and items are set from outside, and context must be set before getView runs.
 * selectedPosition marks the item drawn larger with narrower side padding, and the first and last
 * items get position-specific margins.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.click.MessageBgColorHolder;
import app.click.MessageBgColorHolder.MessagePosition;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.data.model.message.MessageBgModel;
import util.DensityUtil;

import java.util.List;

public final class MessageBgAdapter extends BaseAdapter {
    /**
     * Index drawn as selected; it is compared with each position on bind, so a change shows only
     * after the list is redrawn.
     */
    public int selectedPosition;
    public Context context;
    /**
     * A null list reads as empty: count 0, no item, id 0.
     */
    public List<MessageBgItem> items;

    @Override
    public final int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (items == null) ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        MessageBgColorHolder holder;
        if (convertView == null) {
            // The holder is created from context, so context must be set first.
            holder = new MessageBgColorHolder(context);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (MessageBgColorHolder) convertView.getTag();
        }

        // Position picks the margins: index 0 is FIRST, the last index is LAST, and the rest are
        // NORMAL. A one-item list gives FIRST because the first check wins; with three items,
        // positions 0, 1, 2 give FIRST, NORMAL, LAST.
        MessagePosition msgPos = MessagePosition.NORMAL;
        if (position == 0) {
            msgPos = MessagePosition.FIRST;
        } else if (position == items.size() - 1) {
            msgPos = MessagePosition.LAST;
        }

        final MessageBgItem item = items.get(position);
        final boolean bSelected = (selectedPosition == position);
        holder.bgItem = item;
        // Color items hide the pattern layer and tint the circle's background, which must be a
        // GradientDrawable for the cast.
        boolean isColor = MessageBgModel.Type.COLOR.equals(item.getType());
        int selectedPadding = MessageBgColorHolder.gapSmall;
        int padding = MessageBgColorHolder.gapLarge;
        FrameLayout colorLayout = holder.colorFore;
        FrameLayout patternLayout = holder.imageFore;
        if (isColor) {
            patternLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.VISIBLE);
            colorLayout.setSelected(bSelected);
            ((GradientDrawable) holder.bgCircle.getBackground()).setColor(item.getColor());
            ViewGroup.LayoutParams layoutParams = colorLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A selected item grows from 42dp to 46dp while the row's left and right padding drop
            // to gapSmall; top and bottom keep gapLarge.
            if (bSelected) {
                holder.getView().setPadding(selectedPadding, padding, selectedPadding, padding);
                layoutParams.width = DensityUtil.dpToPx(46.0F);
                layoutParams.height = DensityUtil.dpToPx(46.0F);
            } else {
                holder.getView().setPadding(padding, padding, padding, padding);
                layoutParams.width = DensityUtil.dpToPx(42.0F);
                layoutParams.height = DensityUtil.dpToPx(42.0F);
            }
            MessageBgColorHolder.applyPositionMargins(colorLayout, msgPos);
        } else {
            // Pattern items hide the color layer and load the pattern's thumbnail URL into
            // imageBg.
            colorLayout.setVisibility(View.GONE);
            patternLayout.setVisibility(View.VISIBLE);
            patternLayout.setSelected(bSelected);
            ImageLoader.INSTANCE.loadImage(holder.getContext(), item.getPattern().getThumbnailUrl(), holder.imageBg, ImageOptions.thumbnailOptions);
            ViewGroup.LayoutParams layoutParams = patternLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (bSelected) {
                holder.getView().setPadding(selectedPadding, padding, selectedPadding, padding);
                layoutParams.width = DensityUtil.dpToPx(46.0F);
                layoutParams.height = DensityUtil.dpToPx(46.0F);
                // This 4 is in raw pixels, not converted from dp, and insets the selected
                // thumbnail inside its frame.
                patternLayout.setPadding(4, 4, 4, 4);
            } else {
                holder.getView().setPadding(padding, padding, padding, padding);
                layoutParams.width = DensityUtil.dpToPx(42.0F);
                layoutParams.height = DensityUtil.dpToPx(42.0F);
                patternLayout.setPadding(0, 0, 0, 0);
            }
            MessageBgColorHolder.applyPositionMargins(patternLayout, msgPos);
        }
        return convertView;
    }
}

/*
 * Shows section titles as rows, each with an optional type icon and a pair of list and grid
 * buttons. Two flags on the adapter set the look of every row: showTypeIcon toggles the icon, and
 * isListMode picks which button appears selected. Button taps go through GridTypeClickListener and
 * ListTypeClickListener to typeListener, which the owner supplies.
 */
package com.kakao.story.ui.taghome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;
import listutil.CoroutineUtils;

import com.kakao.story.R;

import java.util.List;

public final class TitleListAdapter extends Section {
    /**
     * True marks the list button selected and the grid button unselected, and false does the
     * reverse; a change shows up on the next bind.
     */
    public boolean isListMode;

    public boolean showTypeIcon;

    public List<String> titles;

    /**
     * Gets ListGridMode.GRID or ListGridMode.LIST from the button listeners. It is read at click
     * time, so it may still be null while rows are bound.
     */
    public TagHomeActivity.Callback typeListener;

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public final View gridButton;
        public final View listButton;
        public final TextView titleView;
        public final View typeIcon;
        public final View rootView;

        public TitleViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.typeIcon = view.findViewById(R.id.iv_type);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.gridButton = view.findViewById(R.id.type_grid);
            this.listButton = view.findViewById(R.id.type_list);
        }
    }

    public TitleListAdapter() {
    }

    @Override
    public final int getItemCount() {
        return CoroutineUtils.sizeOf(titles);
    }

    @Override
    public final TagHomeAdapter.ViewType getViewType() {
        return TagHomeAdapter.ViewType.TITLE;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hashtag_home_title, viewGroup, false));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TitleViewHolder taggingFriendsViewHolder = (TitleViewHolder) viewHolder;
        taggingFriendsViewHolder.titleView.setText((CharSequence) titles.get(i));
        // The icon is hidden with GONE, so it takes no space in the row when showTypeIcon is
        // false.
        if (showTypeIcon) {
            taggingFriendsViewHolder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            taggingFriendsViewHolder.typeIcon.setVisibility(View.GONE);
        }
        // Both buttons get new listeners on every bind. The listeners hold only the adapter, so
        // each tap sees the adapter's current typeListener.
        taggingFriendsViewHolder.gridButton.setOnClickListener(new GridTypeClickListener(this));
        if (isListMode) {
            taggingFriendsViewHolder.listButton.setSelected(true);
            taggingFriendsViewHolder.gridButton.setSelected(false);
        } else {
            taggingFriendsViewHolder.listButton.setSelected(false);
            taggingFriendsViewHolder.gridButton.setSelected(true);
        }
        taggingFriendsViewHolder.listButton.setOnClickListener(new ListTypeClickListener(this));
    }

    @Override
    public final Object getItem(int i) {
        return (String) titles.get(i);
    }
}

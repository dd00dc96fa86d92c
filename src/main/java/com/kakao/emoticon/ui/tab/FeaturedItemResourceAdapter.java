/*
 * Shows one featured set's emoticons as fixed-size cells in a horizontal list and lets the user
 * pick one to play. A tap with nothing selected selects the tapped cell. A tap while something is
 * selected clears the selection, whichever cell was tapped. Either way the listener is told and
 * every cell is rebound. On rebind, with no selection all cells show thumbnails. With a selection,
 * the chosen cell loads the full emoticon and the others show thumbnails under a visible overlay
 * view. setEmoticonSize must be called before cells are created, and setEmoticonResourceList
 * before binding.
 */
package com.kakao.emoticon.ui.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.R;
import com.kakao.emoticon.db.model.EmoticonResource;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.ActionTracker;

import java.util.List;

public class FeaturedItemResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EmoticonResource> emoticonResourceList;
    private FeaturedItemClickListener itemClickListener;
    /**
     * Adapter position of the selected cell, or -1 when none is selected.
     */
    private int selectedItemPos = -1;
    private int emoticonSizeWidth;
    private int emoticonSizeHeight;

    public void setEmoticonResourceList(List<EmoticonResource> emoticonResourceList, FeaturedItemClickListener itemClickListener) {
        this.emoticonResourceList = emoticonResourceList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Width is capped at the default size dimension but height is not. With a 100px default, 140
     * gives 100×140 and 80 gives 80×80.
     */
    public void setEmoticonSize(Context context, int emoticonSize) {
        if (emoticonSize > context.getResources().getDimension(R.dimen.emoticon_featured_default_size)) {
            this.emoticonSizeWidth = (int) context.getResources().getDimension(R.dimen.emoticon_featured_default_size);
        } else {
            this.emoticonSizeWidth = emoticonSize;
        }
        this.emoticonSizeHeight = emoticonSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoticon_featured_res, parent, false);
        view.getLayoutParams().height = emoticonSizeHeight;
        view.getLayoutParams().width = emoticonSizeWidth;
        return new FeaturedItemResHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position parameter when
        // choosing a resource and comparing against the selection.
        int actualPosition = holder.getAdapterPosition();
        final EmoticonResource resource = emoticonResourceList.get(actualPosition);
        final FeaturedItemResHolder itemHolder = (FeaturedItemResHolder) holder;
        EmoticonViewParam param = EmoticonResource.convertToEmoticonParam(resource, resource.getVersion(), resource.getEmoticonType());

        itemHolder.emoticonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap while a cell is selected clears the selection, including a tap on a
                // different cell.
                if (selectedItemPos != -1) {
                    selectedItemPos = -1;
                    itemClickListener.onClickListener(false);
                } else {
                    ActionTracker.pushLog("A001", "10");
                    selectedItemPos = holder.getAdapterPosition();
                    itemClickListener.onClickListener(true);
                }
                // All cells are rebound so that each overlay and thumbnail-or-full choice reflects
                // the new selection.
                notifyItemRangeChanged(0, getItemCount());
            }
        });

        // display
        if (selectedItemPos == -1) {              // no selected item
            itemHolder.whiteView.setVisibility(View.GONE);
            itemHolder.emoticonView.loadThumb(param);
        } else if (selectedItemPos == holder.getAdapterPosition()) {      // 선택한 아이템
            itemHolder.whiteView.setVisibility(View.GONE);
            itemHolder.emoticonView.loadEmoticon(param, null);
        } else {
            itemHolder.whiteView.setVisibility(View.VISIBLE);
            itemHolder.emoticonView.loadThumb(param);
        }
    }

    @Override
    public int getItemCount() {
        if (emoticonResourceList != null) {
            return emoticonResourceList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The resource id is used as the item id. Out-of-range positions give 0.
        if (getItem(position) == null) {
            return 0;
        } else {
            return getItem(position).getResourceId();
        }
    }

    public EmoticonResource getItem(int position) {
        if (position < 0 || emoticonResourceList == null || position > emoticonResourceList.size() - 1) {
            return null;
        }
        return emoticonResourceList.get(position);
    }

    public static class FeaturedItemResHolder extends RecyclerView.ViewHolder {
        private EmoticonView emoticonView;
        private View whiteView;

        public FeaturedItemResHolder(View itemView) {
            super(itemView);

            emoticonView = itemView.findViewById(R.id.ev_featured);
            // Every cell's view has automatic sound playback turned on.
            emoticonView.enableAutoSoundPlay(true);
            whiteView = itemView.findViewById(R.id.v_featured_dislabe);
        }
    }

    /**
     * The argument is true when a cell becomes selected and false when the selection is cleared.
     */
    public interface FeaturedItemClickListener {
        void onClickListener(boolean isSelected);
    }
}

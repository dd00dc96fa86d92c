package com.kakao.story.ui.taghome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;
import com.kakao.story.R;
import com.kakao.story.ui.taghome.TagHomeAdapter.ViewType;

/**
 * Single-row section: it always adds exactly one position and never has an item object.
 */
public final class EmptyMessageItem extends Section {
    public int messageResId;

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView;

        public EmptyViewHolder(View view) {
            super(view);
            this.messageView = (TextView) view.findViewById(R.id.tv_empty_message);
            this.messageView.setTextColor(view.getResources().getColor(R.color.text_type3));
        }
    }

    @Override
    public final ViewType getViewType() {
        return ViewType.EMPTY;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_story_form_location, parent, false));
    }

    /**
     * messageResId must hold a string resource before the row is bound.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EmptyViewHolder) holder).messageView.setText(this.messageResId);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }
}

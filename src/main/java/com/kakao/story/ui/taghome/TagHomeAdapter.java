package com.kakao.story.ui.taghome;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ContentList;
import adapter.Section;
import app.widget.adapter.TaggedAdapter;
import listutil.CoroutineUtils;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper;
import app.feed.ActivityFeedManager.FeedItem;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Adapter made of Sections appended in order. Each section covers content positions from
 * startIndex up to, but not including, sectionSize. For example, a title (1 row) then a grid of 6
 * give the ranges 0 to 1 and 1 to 7. setData does nothing; content comes only through addSection.
 */
public final class TagHomeAdapter extends TaggedAdapter {
    /**
     * Sections are only appended here, never removed.
     */
    public final LinkedList sections = new LinkedList<>();

    /**
     * Values 0 to 5 are the view types of non-feed sections. Feed rows use layout ordinal + 100,
     * so section values must stay below 100.
     */
    public enum ViewType {
        TITLE(0),
        GRID(1),
        LIST(2),
        MAP(3),
        EMPTY(4),
        RECOMMAND(5);

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }
    }

    public TagHomeAdapter(Context context) {
        super(context, false, true);
    }

    @Override
    public final void setData(ContentList contentList) {
    }

    @Override
    public final int getContentItemViewType(int position) {
        Section section = findSection(position);
        if (section.getViewType() == ViewType.LIST) {
            // feed rows use layout-specific view types above the section types
            ActivityListAdapter listSection = (ActivityListAdapter) section;
            return FeedItemLayoutMapper.resolveItemLayout((FeedItem) listSection.getItem(position - listSection.startIndex)).ordinal() + 100;
        }
        return section.getViewType().getValue();
    }

    /**
     * Ranges are cumulative, so the last section's sectionSize is the total count.
     */
    @Override
    public final int getContentItemCount() {
        if (CoroutineUtils.sizeOf(this.sections) > 0) {
            return ((Section) this.sections.get(this.sections.size() - 1)).sectionSize;
        }
        return 0;
    }

    /**
     * Every add recomputes all ranges, so sections whose item count changed get fresh bounds.
     * Adding does not notify; callers must notify the adapter themselves.
     */
    public final void addSection(Section section) {
        int sectionSize = 0;
        this.sections.add(section);
        // recompute the position range of every section
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            Section s = (Section) it.next();
            s.startIndex = sectionSize;
            sectionSize += s.getItemCount();
            s.sectionSize = sectionSize;
        }
    }

    /**
     * Returns the first section whose range contains the position. Sections with no items never
     * match.
     */
    @Override
    public final Section findSection(int position) {
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            Section section = (Section) it.next();
            if (position >= section.startIndex && position < section.sectionSize) {
                return section;
            }
        }
        return null;
    }

    /**
     * Feed rows release their resources as soon as they leave the window; on recycle they are
     * reset and marked not visible.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ActivityListAdapter.ActivityViewHolder) {
            BaseFeedItemLayout itemLayout = ((ActivityListAdapter.ActivityViewHolder) holder).itemLayout;
            if (itemLayout != null) {
                itemLayout.releaseResources();
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ActivityListAdapter.ActivityViewHolder) {
            BaseFeedItemLayout itemLayout = ((ActivityListAdapter.ActivityViewHolder) holder).itemLayout;
            if (itemLayout != null) {
                itemLayout.onViewRecycled();
                itemLayout.onVisibilityChanged(false);
            }
        }
    }
}

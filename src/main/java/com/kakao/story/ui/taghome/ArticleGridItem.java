package com.kakao.story.ui.taghome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;
import listutil.CoroutineUtils;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.taghome.TagHomeAdapter.ViewType;
import viewholder.ActivityViewHolder;

import java.util.List;

/**
 * Grid section with one ActivityViewHolder per article, one span wide under the activity's span
 * lookup. context must be set before createViewHolder.
 */
public final class ArticleGridItem extends Section {
    public List<ActivityModel> activities;
    public Context context;
    public ActivityViewHolder.ActivityClickListener listener;

    @Override
    public final ViewType getViewType() {
        return ViewType.GRID;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_home_article_one, parent, false));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        ActivityModel activityModel = (ActivityModel) this.activities.get(position);
        activityViewHolder.presenter.bind(position, activityModel);
        // Reassigned on every bind, so a recycled holder takes this section's listener.
        activityViewHolder.listener = this.listener;
    }

    @Override
    public final int getItemCount() {
        return CoroutineUtils.sizeOf(this.activities);
    }

    @Override
    public final Object getItem(int position) {
        return (ActivityModel) this.activities.get(position);
    }
}

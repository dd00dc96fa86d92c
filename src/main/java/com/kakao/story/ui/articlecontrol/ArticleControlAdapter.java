/*
 * Feeds a paged RecyclerView with one checkable card per post in an ActivityMenuData. setData
 * stores the data, and the content count and binding both read its activityModels list. When
 * binding, a card is marked checked if the post's id appears in the data's titles list. Cards are
 * created with the adapter's listener so their taps reach the screen.
 */
package com.kakao.story.ui.articlecontrol;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.permission.ActivityMenuData;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import com.kakao.story.data.model.ActivityModel;

import java.util.List;

public final class ArticleControlAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData gets an ActivityMenuData; while null, the content count is 0 and binding
     * does nothing.
     */
    public ActivityMenuData data;
    public ArticleControlAdapterListener listener;

    @Override
    public int getContentItemCount() {
        ActivityMenuData d = data;
        if (d != null) {

            List<ActivityModel> models = d.activityModels;

            if (models != null) {
                return models.size();

            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.context;
        ArticleControlAdapterListener activityMenuListener = this.listener;

        ArticleControlItemView cardView = new ArticleControlItemView(context, activityMenuListener);
        return new ArticleViewHolder(cardView);
    }

    /**
     * Every post uses one card type, so content rows all report type 0.
     */
    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int type) {
        ActivityMenuData d = data;
        if (d != null) {

            List<ActivityModel> models = d.activityModels;

            if (models != null) {

                // position is a content index, so it maps straight into activityModels; a null
                // entry leaves the holder unbound.
                ActivityModel activityModel = models.get(position);

                if (activityModel == null) {
                    return;
                }
                ArticleViewHolder holder;
                if (viewHolder instanceof ArticleViewHolder) {
                    holder = (ArticleViewHolder) viewHolder;
                } else {
                    holder = null;
                }

                if (holder == null) {
                    return;
                }
                ActivityMenuData activityMenu = data;

                String activityId = activityModel.getActivityId();
                List<String> checkedIds = activityMenu.titles;
                // titles holds the ids of selected posts. A null list means nothing is checked.
                // The flag must be set before bind, because bind reads it.
                boolean value = checkedIds != null ? checkedIds.contains(activityId) : false;
                ArticleControlItemView itemView = holder.itemView;
                itemView.checked = value;
                itemView.bind(position, activityModel);
            }
        }

    }


    @Override
    public void setData(ContentList data1) {
        ActivityMenuData data2 = null;
        // Any other ContentList type clears the data, so the grid then shows no posts.
        if (data1 instanceof ActivityMenuData) {
            data2 = (ActivityMenuData) data1;
        }

        data = data2;
    }

    public interface ArticleControlAdapterListener {
        void onActivityChanged(ActivityModel model);

        void onActivityUpdated(ActivityModel model);
    }

    public ArticleControlAdapter(Context context, boolean enableFooter, boolean enableNextLoading, boolean enableHideFooter) {
        super(context, enableFooter, enableNextLoading, enableHideFooter);
    }

    public static final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final ArticleControlItemView itemView;

        public ArticleViewHolder(ArticleControlItemView itemView) {
            // The RecyclerView holder wraps the card's root view, while the card object itself is
            // kept for binding.
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }
}

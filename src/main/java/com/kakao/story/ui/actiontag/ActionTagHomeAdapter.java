/*
 * Shows action tags in a RecyclerView. Each model is either a parent row with an icon, a "#name"
 * label and an open/close arrow, or a child row whose view class depends on its media type. When
 * the list is non-empty, one divider row follows the last model. getContentItemViewType picks a
 * type for each position, onCreateContentViewHolder builds the matching holder, and
 * onBindContentViewHolder fills it from the model at that position. Tapping a parent reports its
 * position and expanded flag to the listener, then flips the arrow.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.glide.ImageLoadOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.common.recyclerview.RecyclerViewAdapter;
import com.kakao.story.ui.common.recyclerview.ViewData;

import java.util.List;

public final class ActionTagHomeAdapter extends RecyclerViewAdapter<RecyclerView.ViewHolder> {

    public final static class ChildItemViewHolder extends RecyclerView.ViewHolder {
        public ActionTagChildItemView childView;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps each child view type number to a media name and the view class built for it; 3 to 5
     * match the child cases in the create and bind switches.
     */
    public enum ChildViewType {
        IMAGE(3, "image", ActionTagImageChildItemView.class),
        GIF(4, "gif", ActionTagGifChildItemView.class),
        VIDEO(5, "video", ActionTagVideoChildItemView.class);

        public int viewType;
        public String typeName;
        public final Class<? extends ActionTagChildItemView> viewClass;

        ChildViewType(int viewType, String typeName, Class<? extends ActionTagChildItemView> clazz) {
            this.viewType = viewType;
            this.typeName = typeName;
            this.viewClass = clazz;
        }

        /**
         * Picks the class matching viewType, with IMAGE as the default for an unknown number, and
         * builds it by reflection through its Context constructor. A reflection failure is printed
         * and an image child view is returned instead, so the result is never null.
         */
        public static ActionTagChildItemView createChildView(final Context context, int viewType) {
            try {
                ChildViewType type = ChildViewType.IMAGE;
                for (ChildViewType v : ChildViewType.values()) {
                    if (v.viewType == viewType) {
                        type = v;
                        break;
                    }
                }
                return type.viewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ActionTagImageChildItemView(context);
        }
    }

    /**
     * Kept apart from 1 and from 3 to 5 so that the divider never shares a type with a parent or
     * child row.
     */
    private static final int DIVIDER_VIEW_TYPE = 6;

    static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ActionTagParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_hashtag)
        TextView tvHashtag;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        ActionTagModel model;

        public ActionTagParentViewHolder(View view, final ActionTagHomeLayout.ActionTagListener listener) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The flag is sent as it was before the toggle, then the arrow and flag
                        // are flipped. With a null listener a click does nothing, and the arrow
                        // stays unchanged.
                        listener.onToggleChild(getAdapterPosition(), model.hasChild);
                        updateArrow(!model.hasChild);
                    }
                }
            });
        }

        /**
         * 화살표 갱신
         *
         * @param opened true 면 닫힘 이미지
         */
        final void updateArrow(boolean opened) {
            // 닫혀있으면 열림 화살표를 보여준다
            model.hasChild = opened;

            if (opened) {
                ivArrow.setImageResource(R.drawable.btn_list_close_32_x_32);
            } else {
                ivArrow.setImageResource(R.drawable.btn_list_open_32_x_32);
            }
        }
    }

    private List<ActionTagModel> models;
    private ActionTagHomeLayout.ActionTagListener listener;

    public ActionTagHomeAdapter(Context context, ActionTagHomeLayout.ActionTagListener listener) {
        super(context, false, true);
        this.listener = listener;
    }

    @Override
    public final void setData(ViewData data) {
        // The cast requires ActionTagHomeModel.ActionTagData; any other ViewData throws
        // ClassCastException. The list is stored by reference, not copied.
        models = ((ActionTagHomeModel.ActionTagData) data).actionTags;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int itemViewType) {
        // Type 1 is a parent row and 3 to 5 are child rows. Any other value, including the 0
        // reported for an empty list, returns null.
        switch (itemViewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.action_tag_parent_item, parent, false);
                return new ActionTagParentViewHolder(view, listener);

            case 3:
            case 4:
            case 5:
                ActionTagChildItemView childView = ChildViewType.createChildView(context, itemViewType);
                // The holder wraps the child view's root, and also keeps the child view itself so
                // that bind and detach can reach it.
                ChildItemViewHolder childViewHolder = new ChildItemViewHolder(childView.rootView);
                childViewHolder.childView = childView;
                childViewHolder.childView.listener = listener;
                return childViewHolder;
            case DIVIDER_VIEW_TYPE:
                RelativeLayout divider = new RelativeLayout(context);
                RelativeLayout.LayoutParams divider_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.action_tag_home_divider));

                divider.setLayoutParams(divider_lp);
                divider.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
                DividerViewHolder dividerVH = new DividerViewHolder(divider);
                return dividerVH;
        }

        return null;
    }

    @Override
    public final void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position,
                                                 int viewType) {
        // The divider type has no case because its row has nothing to bind.
        switch (viewType) {

            case 1:
                ActionTagParentViewHolder parentViewHolder = (ActionTagParentViewHolder) holder;
                // The position indexes models directly, which works because the divider is the
                // only extra row and it comes last.
                ActionTagModel model = models.get(position);
                parentViewHolder.model = model;
                ImageLoader.load(model.iconUrl, parentViewHolder.ivIcon, ImageLoadOptions.ICON);
                parentViewHolder.tvHashtag.setText("#" + model.name);

                parentViewHolder.updateArrow(model.hasChild);
                break;
            case 3:
            case 4:
            case 5:
                ChildItemViewHolder childViewHolder = (ChildItemViewHolder) holder;
                childViewHolder.childView.bind(models.get(position));
                break;

        }
    }

    @Override
    public final int getContentItemCount() {
        if (models == null || models.isEmpty()) {
            return 0;
        }
        // Example: three models give four rows, positions 0 to 2 for models and 3 for the divider;
        // a null or empty list gives no rows, not even a divider.
        return models.size() + 1;
    }


    @Override
    public final int getContentItemViewType(int position) {
        if (getContentItemCount() == 0) {
            return 0;
        }
        if (position == getContentItemCount() - 1) {
            return DIVIDER_VIEW_TYPE;
        }
        int viewtype = models.get(position).viewType;
        // A model viewType of 1 marks a parent row. Any other value makes the row a child, with
        // its type taken from the media type.
        if (viewtype == 1) {
            return viewtype;
        }

        ChildViewType childViewType;
        // GIF and VIDEO get their own types; every other media type falls back to the image child.
        switch (models.get(position).getMediaType()) {
            case GIF:
                childViewType = ChildViewType.GIF;
                break;
            case VIDEO:
                childViewType = ChildViewType.VIDEO;
                break;
            default:
                childViewType = ChildViewType.IMAGE;
                break;
        }
        return childViewType.viewType;
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only child rows are told through onDetached that they left the window; super then runs
        // for every holder.
        if (holder != null && holder instanceof ChildItemViewHolder) {
            ActionTagChildItemView childView = ((ChildItemViewHolder) holder).childView;
            if (childView != null) {
                childView.onDetached();
            }
        }
        super.onViewDetachedFromWindow(holder);
    }
}

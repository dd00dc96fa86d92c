/*
 * A RecyclerView adapter for activity items, built on PagingBaseAdapter's content hooks. setData
 * swaps in the list carried by an ActivityListData, and the count and view-type hooks read that
 * list. onCreateContentViewHolder inflates a grid item layout, checks it and wraps it in an
 * ActivityItemView. onBindContentViewHolder then hands the model at a position to that view. The
 * selectable flag and the action listener are fixed at construction and reach every row. The
 * activity list is the only field that changes after construction.
 */
package app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.AspectRatioFrameLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;

import app.ui.binding.AspectRatioFrameBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.widget.adapter.ContentList;

import app.feed.ui.ActivityItemView;

import app.widget.adapter.PagingBaseAdapter;

public final class ActivityListAdapter extends PagingBaseAdapter {
    /**
     * The rows shown, one per activity. It starts empty and is replaced as a whole by setData;
     * nothing here edits it in place. Count, view type and bind all index into it, and bind reads
     * it with List.get, so a position past its end throws IndexOutOfBoundsException.
     */
    public List<ActivityModel> activities;
    /**
     * Handed to each ActivityItemView created in onCreateContentViewHolder, so every row reports
     * actions to the same listener. The constructor rejects null.
     */
    public final ActivityItemView.ActivityActionListener layoutListener;
    /**
     * Passed unchanged to every bind call, so selection mode applies to all rows alike and cannot
     * change for the adapter's life.
     */
    public final boolean selectable;

    /**
     * Keeps the ActivityItemView so that bind can reach it later; the view RecyclerView recycles
     * is that item view's root.
     */
    public static final class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final ActivityItemView binding;
        /**
         * Matches the value getContentItemViewType returns for positions inside the activity list.
         */
        public static final int TYPE_CONTENT = 0;

        public ActivityViewHolder(ActivityItemView activityItemView) {
            // RecyclerView.ViewHolder needs the root view at construction, so it is taken from the
            // item view's binding before the item view is stored.
            super(activityItemView.viewHolder.getRoot());
            this.binding = activityItemView;
        }
    }

    /**
     * Context and listener are both checked for null before the superclass is set up. The flags
     * given to the superclass are fixed here and are not taken from callers.
     */
    public ActivityListAdapter(Context context, boolean selectable, ActivityItemView.ActivityActionListener activityActionListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityActionListener, "layoutListener");
        super(context, false, true, false, 8, null);
        this.selectable = selectable;
        this.layoutListener = activityActionListener;
        // Starts empty, so the content count is zero and no bind runs until setData supplies a
        // list.
        this.activities = new ArrayList();
    }

    @Override
    public final int getContentItemCount() {
        // An empty list gives zero content rows; the superclass may still add its own rows around
        // these.
        return this.activities.size();
    }

    @Override
    public final int getContentItemViewType(int position) {
        // Gives 0 for positions inside the list and 1 for any position at or past its end. With
        // three activities, positions 0 to 2 give 0 and position 3 gives 1.
        return this.activities.size() <= position ? 1 : 0;
    }

    /**
     * Binds the activity at the given position into the holder's item view. A null holder is
     * skipped silently.
     */
    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int extra) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) viewHolder;
        if (activityViewHolder != null) {
            // A null entry in the list fails at this check rather than inside the item view.
            ActivityModel activityModel = this.activities.get(position);
            Intrinsics.checkNotNullParameter(activityModel, "model");
            // Every row uses the WITH_LOCATION info type and the adapter's selectable flag. The
            // remaining arguments go through the default-argument form of bind.
            ActivityItemView.bind$default(activityViewHolder.binding, this.selectable, ActivityItemView.InfoType.WITH_LOCATION, activityModel, false, 112);
        }
    }

    /**
     * Builds the same kind of holder for every viewType, since viewType is not consulted. It
     * inflates the layout, looks up each required child in turn, and wraps the root only when all
     * of them are found.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ActivityItemView.ActivityActionListener activityActionListener = this.layoutListener;
        Intrinsics.checkNotNullParameter(activityActionListener, "layoutListener");
        // With a null root and attachToRoot false, inflate returns the layout's own root,
        // unattached; RecyclerView attaches item views itself when it lays them out.
        View inflate = LayoutInflater.from(context).inflate(R.layout.article_two_row_grid_item, (ViewGroup) null, false);
        // missingId always holds the id about to be looked up. When a lookup returns null, control
        // falls straight through the nested blocks to the throw at the end, which reports that id.
        int missingId = R.id.cb_check;
        // Each nested check tests one child id. The order only decides which id is reported when
        // several are absent: the first absent one in this sequence wins.
        CheckBox checkBox = ViewBindings.findChildViewById(inflate, R.id.cb_check);
        if (checkBox != null) {
            missingId = R.id.cb_check_article;
            CheckBox checkBox2 = ViewBindings.findChildViewById(inflate, R.id.cb_check_article);
            if (checkBox2 != null) {
                missingId = R.id.ev_emoticon;
                EmoticonView emoticonView = ViewBindings.findChildViewById(inflate, R.id.ev_emoticon);
                if (emoticonView != null) {
                    missingId = R.id.fl_blinded_contents;
                    FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, R.id.fl_blinded_contents);
                    if (frameLayout != null) {
                        missingId = R.id.fl_profile_view_container;
                        FrameLayout frameLayout2 = ViewBindings.findChildViewById(inflate, R.id.fl_profile_view_container);
                        if (frameLayout2 != null) {
                            missingId = R.id.ibt_delete;
                            ImageButton imageButton = ViewBindings.findChildViewById(inflate, R.id.ibt_delete);
                            if (imageButton != null) {
                                missingId = R.id.ibt_delete_article;
                                ImageButton imageButton2 = ViewBindings.findChildViewById(inflate, R.id.ibt_delete_article);
                                if (imageButton2 != null) {
                                    missingId = R.id.iv_message_icon;
                                    ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_message_icon);
                                    if (imageView != null) {
                                        missingId = R.id.iv_meta;
                                        ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.iv_meta);
                                        if (imageView2 != null) {
                                            missingId = R.id.iv_permission_icon;
                                            ImageView imageView3 = ViewBindings.findChildViewById(inflate, R.id.iv_permission_icon);
                                            if (imageView3 != null) {
                                                missingId = R.id.iv_profile;
                                                CircleImageView circleImageView = ViewBindings.findChildViewById(inflate, R.id.iv_profile);
                                                if (circleImageView != null) {
                                                    missingId = R.id.iv_profile_gif;
                                                    StoryGifImageView storyGifImageView = ViewBindings.findChildViewById(inflate, R.id.iv_profile_gif);
                                                    if (storyGifImageView != null) {
                                                        missingId = R.id.iv_thumbnail;
                                                        ImageView imageView4 = ViewBindings.findChildViewById(inflate, R.id.iv_thumbnail);
                                                        if (imageView4 != null) {
                                                            missingId = R.id.ll_bottom_info_location;
                                                            LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.ll_bottom_info_location);
                                                            if (linearLayout != null) {
                                                                missingId = R.id.ll_bottom_info_permission;
                                                                LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, R.id.ll_bottom_info_permission);
                                                                if (linearLayout2 != null) {
                                                                    missingId = R.id.ll_bottom_info_user;
                                                                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(inflate, R.id.ll_bottom_info_user);
                                                                    if (linearLayout3 != null) {
                                                                        missingId = R.id.ll_contents_text;
                                                                        LinearLayout linearLayout4 = ViewBindings.findChildViewById(inflate, R.id.ll_contents_text);
                                                                        if (linearLayout4 != null) {
                                                                            missingId = R.id.ll_contents_thumbnail;
                                                                            LinearLayout linearLayout5 = ViewBindings.findChildViewById(inflate, R.id.ll_contents_thumbnail);
                                                                            if (linearLayout5 != null) {
                                                                                missingId = R.id.ll_permission_must_read;
                                                                                LinearLayout linearLayout6 = ViewBindings.findChildViewById(inflate, R.id.ll_permission_must_read);
                                                                                if (linearLayout6 != null) {
                                                                                    missingId = R.id.tv_date;
                                                                                    JellyBeanSpanFixTextView jellyBeanSpanFixTextView = ViewBindings.findChildViewById(inflate, R.id.tv_date);
                                                                                    if (jellyBeanSpanFixTextView != null) {
                                                                                        missingId = R.id.tv_location;
                                                                                        TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_location);
                                                                                        if (textView != null) {
                                                                                            missingId = R.id.tv_message;
                                                                                            TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.tv_message);
                                                                                            if (textView2 != null) {
                                                                                                missingId = R.id.tv_name;
                                                                                                TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.tv_name);
                                                                                                if (textView3 != null) {
                                                                                                    missingId = R.id.tv_permission;
                                                                                                    TextView textView4 = ViewBindings.findChildViewById(inflate, R.id.tv_permission);
                                                                                                    if (textView4 != null) {
                                                                                                        missingId = R.id.tv_permission_user_count;
                                                                                                        TextView textView5 = ViewBindings.findChildViewById(inflate, R.id.tv_permission_user_count);
                                                                                                        if (textView5 != null) {
                                                                                                            missingId = R.id.tv_sub_text;
                                                                                                            JellyBeanSpanFixTextView jellyBeanSpanFixTextView2 = ViewBindings.findChildViewById(inflate, R.id.tv_sub_text);
                                                                                                            if (jellyBeanSpanFixTextView2 != null) {
                                                                                                                missingId = R.id.tv_text;
                                                                                                                JellyBeanSpanFixTextView jellyBeanSpanFixTextView3 = ViewBindings.findChildViewById(inflate, R.id.tv_text);
                                                                                                                if (jellyBeanSpanFixTextView3 != null) {
                                                                                                                    missingId = R.id.tv_text_sticker;
                                                                                                                    JellyBeanSpanFixTextView jellyBeanSpanFixTextView4 = ViewBindings.findChildViewById(inflate, R.id.tv_text_sticker);
                                                                                                                    if (jellyBeanSpanFixTextView4 != null) {
                                                                                                                        missingId = R.id.v_background;
                                                                                                                        // Only this view and the root reach the binding. The
                                                                                                                        // other lookups above serve only to confirm that
                                                                                                                        // those children exist in the inflated layout.
                                                                                                                        View background = ViewBindings.findChildViewById(inflate, R.id.v_background);
                                                                                                                        if (background != null) {
                                                                                                                            // The root is cast to AspectRatioFrameLayout, so a
                                                                                                                            // layout whose root is another type fails here with
                                                                                                                            // ClassCastException instead of the missing-view
                                                                                                                            // error.
                                                                                                                            return new ActivityViewHolder(new ActivityItemView(new AspectRatioFrameBinding((AspectRatioFrameLayout) inflate, background), activityActionListener));
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName yields the full
        // package:type/entry form, so an absent tv_location is reported by its full resource name
        // rather than the bare int id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Adopts the list from an ActivityListData as the same object, not a copy, so later changes to
     * that list show through the adapter.
     */
    @Override
    public final void setData(ContentList contentList) {
        List<ActivityModel> list;
        ActivityListData activityListData = contentList instanceof ActivityListData ? (ActivityListData) contentList : null;
        // A null argument or any other ContentList fails the instanceof test. An ActivityListData
        // whose list field is null also falls back, so the adapter never holds a null list.
        if (activityListData == null || (list = activityListData.activities) == null) {
            list = new ArrayList<>();
        }
        this.activities = list;
    }
}

/*
 * Builds the "more articles" section of a post detail screen: a horizontal list of suggested
 * posts, each with a thumbnail, a caption and, for ads, a badge. The constructor inflates and
 * binds the views and installs a horizontal layout manager. RelatedContentAdapter renders entries
 * from its suggestions list, reports row taps to onRelatedContentClickListener with the entry's
 * scheme, and registers each bound row with the public tracker. The listener classes
 * ArticleMoreLayout$1 to $3 report scrolls, detaches and recycles to that same tracker. Callers
 * assign suggestions, the tracker and the click listener from outside, and each may stay null.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.response.ActivityRecommendResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.tracking.action.ActionTracker;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.widget.ArticleMoreRecyclerView;
import com.kakao.story.ui.widget.SquaredFrameLayout;
import com.kakao.story.util.DateFormatUtils;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArticleMoreLayout{

    /**
     * May stay null. The adapter and the detach and recycle listeners check it before use.
     */
    public ActionTracker tracker;

    @BindView(R.id.tv_title) /* package */ TextView tvTitle;
    @BindView(R.id.rv_list) public ArticleMoreRecyclerView recyclerView;
    @BindView(R.id.rl_container) /* package */ View container;

    /**
     * Filled by ArticleMoreLayout_ViewBinding through ContextCompat.getColor, not through a view
     * lookup.
     */
    @BindColor(R.color.text_name) /* package */ int nameColor;

    final RelatedContentAdapter adapter;
    final View rootView;
    private final Context context;

    /* package */ ArticleMoreLayout(Context context) {
        this.context = context;

        // Inflated without a parent, so layout params declared on the XML root are not applied
        // until a caller adds rootView to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.article_detail_more, null);
        // Must run before recyclerView is used on the following lines, because the binding is what
        // assigns it. Swapping the order would throw NullPointerException.
        ButterKnife.bind(this, rootView);

        adapter = new RelatedContentAdapter(context);
        // The list is horizontal and not reversed, so items run left to right in suggestion order.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        textViewBackgroundColors = new ArrayList<>();
        // Colors come from the application's resources, not the context passed in. getColor falls
        // back to 0 for any entry that is not a color.
        TypedArray typedArrayColors = GlobalApplication.getInstance().getResources().obtainTypedArray(R.array.more_article_text_view_background_colors);
        for (int i = 0; i < typedArrayColors.length(); i++) {
            textViewBackgroundColors.add(typedArrayColors.getColor(i, 0));
        }
        // A TypedArray must be recycled after reading. The colors are already copied into the
        // list, so the array is not needed afterwards.
        typedArrayColors.recycle();
    }

// region listeners

    public OnRelatedContentClickListener onRelatedContentClickListener;

// endregion

// region public methods

    public final void setContainerVisibility(int visibility) {
        // Changes only the rl_container view. rootView keeps its own visibility.
        container.setVisibility(visibility);
    }

// endregion

// region classes and interfaces

    /**
     * 항목 선택 이벤트를 받기 위한 interface 이다.
     */
    public interface OnRelatedContentClickListener {
        /**
         * 관련된 게시물 항목이 선택되었을 경우 호출된다.
         *
         * @param scheme 선택된 항목의 scheme 값
         */
        void onClickRelatedConetnt(String scheme);
    }

// endregion

// region classes

    final class RelatedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Assigned from outside and read by position on each bind. getItemCount treats null as an
         * empty list.
         */
        List<ActivityRecommendResponse.SuggestResponse> suggestions;
        private Context context;

        RelatedContentAdapter(Context context) {
            this.context = context;
            // Without stable ids, RecyclerView matches rows to data by position only.
            setHasStableIds(false);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated against the parent with attachToRoot false, so the row gets the parent's
            // layout params while RecyclerView does the attaching.
            View view = layoutInflater.inflate(R.layout.article_detail_more_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final ActivityRecommendResponse.SuggestResponse suggestion = suggestions.get(position);

            // Every bind resets the row to the image style because holders are reused. The
            // text-only frame is hidden, and the image and its caption are shown.
            holder.sflTextOnly.setVisibility(View.GONE);
            holder.ivArticle.setVisibility(View.VISIBLE);
            holder.tvContentWhenImageArticle.setVisibility(View.VISIBLE);
            // Empty text falls back to the formatted creation date, so an image-only post shows
            // its date as the caption. Otherwise the text is shown with leading and trailing
            // whitespace trimmed.
            if (StringUtils.isEmpty(suggestion.text)) {
                holder.tvContentWhenImageArticle.setText(DateFormatUtils.formatDate(suggestion.createdAt));
            } else {
                holder.tvContentWhenImageArticle.setText(suggestion.text.trim());
            }

            // The literal is on the left, so a null type counts as non-ad. Both branches set
            // visibility because a reused holder may still show a badge from an earlier ad row.
            if ("ad".equals(suggestion.type)) {
                holder.ivAd.setVisibility(View.VISIBLE);
            } else {
                holder.ivAd.setVisibility(View.GONE);
            }

            // The shared image loader fills the reused image view with the thumbnail using the
            // thumbnail display options.
            ImageLoader.getInstance().displayImage(suggestion.thumbnailUrl, holder.ivArticle, ImageOptions.THUMBNAIL);

            // Each bind replaces the previous listener. The captured final entry makes a tap
            // report this row's scheme. The outer listener field is read at tap time, so a
            // listener set after binding still gets taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRelatedContentClickListener != null) {
                        onRelatedContentClickListener.onClickRelatedConetnt(suggestion.scheme);
                    }
                }
            });

            // Registration is keyed by the item view's hash code. The detach and recycle listeners
            // unregister that same view.
            if (tracker != null) {
                tracker.registerView(holder.itemView.hashCode(),
                        suggestion.iid, holder.getAdapterPosition(), ViewableData.Type.SUGGESTED_CONTENT,
                        PageCode.create(LogPageType.PostDetail).toString(),
                        null, suggestion.text);
            }
        }

        @Override
        public final int getItemCount() {
            // A null list reports zero rows, so the list stays empty until suggestions are
            // assigned.
            return suggestions == null ? 0 : suggestions.size();
        }
    }

    /* package */ class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ArticleMoreLayout$ViewHolder_ViewBinding when the constructor calls
         * ButterKnife.bind.
         */
        @BindView(R.id.iv_article) ImageView ivArticle;
        @BindView(R.id.tv_content_when_image_article) TextView tvContentWhenImageArticle;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.sfl_text_only) SquaredFrameLayout sflTextOnly;
        @BindView(R.id.iv_ad) ImageView ivAd;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

// endregion
    private ArrayList<Integer> textViewBackgroundColors;

}

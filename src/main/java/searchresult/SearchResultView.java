/*
 * Builds the post-results tab of a search screen. createPresenter makes a SearchResultPresenter
 * set to ARTICLE results, and createAdapter makes a ResultAdapter around the fragment's presenter
 * field as it stands at that moment. Until a search is done, the adapter keeps SearchAdapter's
 * rows. After that, it creates one ResultViewHolder per article result, and bind fills each row
 * from an ArticleResult. A tap on a row goes to DispatchClickListener together with the holder and
 * this fragment.
 */
package searchresult;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.search.BaseSearchFragment;
import app.search.SearchAdapter;
import app.search.SearchModel;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.search.tag.SearchResultPresenter;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.data.model.ArticleResult;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.util.DateTextUtils;

import java.util.List;

/**
 * The FEED tab of the search screen: the posts found for the keyword, run by SearchResultPresenter
 * with ARTICLE results. Before a keyword is searched it shows the search history like the other tabs.
 */
public final class SearchResultView extends BaseSearchFragment {

    @Override
    public final CommonView.Presenter createPresenter() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // method only works while it is attached.
        Context context = requireContext();
        SearchResultPresenter presenter = new SearchResultPresenter(this, new SearchModel(context));
        presenter.setSearchType(SearchResultType.ARTICLE);
        return presenter;
    }

    @Override
    public final FooterAdapter createAdapter() {
        // Like requireContext, requireActivity throws when the fragment has no activity.
        FragmentActivity activity = requireActivity();
        return new ResultAdapter(activity);
    }

    /** One found post: its text, its first picture, who wrote it and when. */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the picture and is hidden as a whole when the post has no thumbnail.
         */
        public final ViewGroup mediaLayer;
        public final ImageView media;
        public final TextView content;
        public final TextView userId;
        public final TextView written;
        /**
         * Set by bind, so a recycled holder keeps the result of its latest bind.
         */
        public ArticleResult articleResult;

        public ResultViewHolder(Context context, ViewGroup parent, SearchResultView resultView) {
            // attachToRoot is false because RecyclerView attaches item views itself; attaching
            // here would make it throw.
            super(LayoutInflater.from(context).inflate(R.layout.search_article_item_layout, parent, false));
            mediaLayer = itemView.findViewById(R.id.vg_media_layer);
            media = itemView.findViewById(R.id.iv_media);
            content = itemView.findViewById(R.id.tv_content);
            userId = itemView.findViewById(R.id.tv_user_id);
            written = itemView.findViewById(R.id.tv_written);
            // The click listener gets this holder, the code 18 and the fragment, and handles the
            // tap from there.
            itemView.setOnClickListener(new DispatchClickListener(this, 18, resultView));
        }

        public final void bind(ArticleResult result) {
            this.articleResult = result;
            Context context = itemView.getContext();
            List<DecoratorModel> decorators = result.getContentDecorators();
            if (decorators != null && decorators.size() > 0) {
                content.setVisibility(View.VISIBLE);
                // When every decorator is a sticker, one sticker icon is shown instead of
                // decorated text. The span runs from 0 to the placeholder's length (9 for
                // "(sticker)"), so the drawable covers the whole string.
                if (isStickerOnly(decorators)) {
                    SpannableString sticker = new SpannableString("(sticker)");
                    sticker.setSpan(new ImageSpan(context, R.drawable.ico_msg_list_sticker), 0, sticker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setText(sticker);
                } else {
                    content.setText(DecoratorModel.getDecoratedTextForSummaryFeed(context, decorators));
                }
                // The button description is appended to the shown text, so TalkBack reads the row
                // text followed by it.
                content.setContentDescription(content.getText() + context.getString(R.string.ko_talkback_description_button));
            } else {
                // A null or empty decorator list hides the text line instead of leaving it blank.
                content.setVisibility(View.GONE);
            }
            String mediaUrl = result.getThumbnailUrl();
            // An empty URL and the literal text "null" are treated the same, so no image load
            // starts for either.
            if (TextUtils.isEmpty(mediaUrl) || mediaUrl.equals("null")) {
                mediaLayer.setVisibility(View.GONE);
            } else {
                mediaLayer.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, mediaUrl, media, ImageOptions.smallCenterCropOptions, null, 0, 0);
            }
            userId.setText(result.getActorDisplayName());
            written.setText(DateTextUtils.formatRelativeTime(result.getCreatedAt(), false));
        }

        /**
         * Returns true only when the list has at least one decorator and each one is STICON. The
         * first other type returns false at once, and an empty list never sets the flag. For
         * example, [STICON, STICON] gives true and [STICON, any other type] gives false.
         */
        static boolean isStickerOnly(List<DecoratorModel> decorators) {
            boolean stickerOnly = false;
            for (DecoratorModel decorator : decorators) {
                if (decorator.getType() != DecoratorModel.Type.STICON) {
                    return false;
                }
                stickerOnly = true;
            }
            return stickerOnly;
        }
    }

    /** The history rows of SearchAdapter until a search is done, then one row per found post. */
    public final class ResultAdapter extends SearchAdapter {
        public ResultAdapter(FragmentActivity activity) {
            // The presenter field is cast to SearchView2.Presenter; a presenter of another type
            // would throw ClassCastException here.
            super(activity, (SearchView2.Presenter) SearchResultView.this.presenter);
        }

        @Override
        public final int getIdSearchCount() {
            // Zero when no data or no article list has arrived yet.
            return searchData != null && searchData.articleResults != null ? searchData.articleResults.size() : 0;
        }

        @Override
        public final int getContentItemViewType(int position) {
            // Type 3 is used only when data exists and its search is not done. With null data, the
            // parent's choice is kept.
            if (searchData != null && !searchData.searchDone) {
                return 3;
            }
            return super.getContentItemViewType(position);
        }

        @Override
        public final RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int viewType) {
            // Each extra view type gets a ResultViewHolder; viewType is not looked at.
            return new ResultViewHolder(this.context, viewGroup, SearchResultView.this);
        }

        @Override
        public final void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchResultModel data = this.searchData;
            if (data == null || data.articleResults == null) {
                return;
            }
            // A null entry skips bind, so the recycled holder keeps showing its earlier post.
            ArticleResult result = data.articleResults.get(position);
            if (result != null) {
                ((ResultViewHolder) holder).bind(result);
            }
        }
    }
}

/*
 * Shows tag-type search results. A presenter set to TAG searches supplies the result list, and the
 * inner adapter makes a TagViewHolder for every row. Each holder shows the tag name with the
 * search keyword applied through StringUtils.highlightKeyword. Tapping a row sends its position
 * and item to the presenter. An extra action icon appears only for names that are keys in the app
 * configuration's tag map.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;

import com.kakao.story.R;
import com.kakao.story.data.config.AppConfig;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.search.base.SearchResultAdapter;
import com.kakao.story.ui.search.base.SearchResultFragment;
import com.kakao.story.ui.search.base.SearchResultModel;
import com.kakao.story.ui.search.base.SearchResultResponse.Section.SearchResultItem;
import com.kakao.story.ui.search.base.SearchResultView;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.StringUtils;

@PageCodeTag(LogPageType.UpKeyword)
public class SearchResultTagFragment extends SearchResultFragment {

    @Override
    public final CommonView.Presenter createPresenter() {
        SearchResultTagPresenter searchResultTagPresenter = new SearchResultTagPresenter(this, new SearchResultModel(getContext()));
        searchResultTagPresenter.setSearchType(SearchResultType.TAG);
        return searchResultTagPresenter;
    }

    @Override
    public final BaseRecyclerAdapter createAdapter() {
        return new TagAdapter(getActivity());
    }

    /**
     * getItemCount returns 0 for a null items list, so onBindViewHolder is never asked for a
     * position in a null list.
     */
    final class TagAdapter extends SearchResultAdapter {
        public TagAdapter(Context context) {
            super(context, (SearchResultView.Presenter) SearchResultTagFragment.this.presenter);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TagViewHolder(this.context, viewGroup, (SearchResultView.Presenter) SearchResultTagFragment.this.presenter);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((TagViewHolder) viewHolder).bind(SearchResultTagFragment.this.keyword, this.presenter.items.get(i));
        }

        @Override
        public final int getItemCount() {
            return this.presenter.items != null ? this.presenter.items.size() : 0;
        }
    }

    public static class TagViewHolder extends SearchResultAdapter.BaseResultViewHolder {
        @BindView(R.id.iv_action_tag)
        ImageView ivActionTag;
        private SearchResultItem item;
        @BindString(R.string.ko_talkback_description_button)
        String talkBackString;

        public TagViewHolder(Context context, ViewGroup viewGroup, final SearchResultView.Presenter presenter) {
            super(context, viewGroup, R.layout.search_tag_item_layout, presenter);
            // The profile image is hidden and the tag icon is set once, in the constructor,
            // because every row of this adapter is a tag and bind does not touch these views.
            this.ivProfile.setVisibility(View.GONE);
            this.ivIcon.setImageResource(R.drawable.ico_search_tag);
            this.ivIcon.setVisibility(View.VISIBLE);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Clicks are dropped while the holder has no adapter position (-1).
                    if (getAdapterPosition() != -1) {
                        presenter.onItemClick(getAdapterPosition(), TagViewHolder.this.item);
                    }
                }
            });
        }

        @Override // com.kakao.story.ui.search.base.SearchResultAdapter.BaseResultViewHolder
        public final void bind(String str, SearchResultItem searchResultItem) {
            this.item = searchResultItem;
            // str is the fragment's current keyword, used only to highlight the name.
            this.tvName.setText(StringUtils.highlightKeyword(this.item.name, str));
            // The talkback text joins the hashtag label, the name and the button label with no
            // separators between them.
            this.tvName.setContentDescription(this.tvName.getContext().getString(R.string.ko_talkback_description_hashtag) + this.item.name + this.talkBackString);
            // The lookup uses the exact name as the key. A name missing from the map hides the
            // icon with GONE, so it takes no space.
            this.ivActionTag.setVisibility(AppConfig.getInstance().getTags().containsKey(this.item.name) ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows location search history as keyword rows, a single placeholder row when the history is
 * empty, and a footer. Data comes in through setData as a SearchHistoryData, which replaces items
 * and showEmpty and then rebinds everything. PagingBaseAdapter separates content rows from the
 * footer. Content view type 1 is a keyword row and type 2 is the placeholder. Keyword and delete
 * clicks are wired with listeners that receive the adapter and the bound model.
 */
package locationhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;

import app.feed.activity.ActivityClickListener;
import app.ui.binding.MixedViewBinding;
import app.ui.click.ClickDispatcher3;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;
import emoticon.tab.TabClickListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Comes from SearchHistoryData.empty; when true the footer is hidden.
     */
    public boolean showEmpty;

    /**
     * May be null, which counts as zero rows.
     */
    public List<LocationTagModel> items;

    public SearchHistoryView.SearchHistoryPresenterActions listener;

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final TextView keywordView;
        public final ImageView deleteView;

        public ItemHolder(MixedViewBinding mixedViewBinding) {
            super((LinearLayout)mixedViewBinding.content);
            TextView tvSearchKeyword = (TextView) mixedViewBinding.third;
            Intrinsics.checkNotNullExpressionValue(tvSearchKeyword, "tvSearchKeyword");
            this.keywordView = tvSearchKeyword;
            ImageView ivDelete = (ImageView) mixedViewBinding.first;
            Intrinsics.checkNotNullExpressionValue(ivDelete, "ivDelete");
            this.deleteView = ivDelete;
        }
    }

    public final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    public final class FooterHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public FooterHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getContentItemCount() {
        // A null list yields 0, so only the footer slot remains.
        List<LocationTagModel> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getContentItemViewType(int i) {
        LocationTagModel item;
        List<LocationTagModel> list = this.items;
        // Type 2 needs a non-null item with isEmpty set; a null list or null item falls back to 1.
        // Example: a list holding only the placeholder gives 2.
        return (list == null || (item = list.get(i)) == null || !item.isEmpty) ? 1 : 2;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Placeholder rows have nothing to bind. The cast below relies on every non-2 type being
        // created as an ItemHolder.
        if (viewType == 1) {
            List<LocationTagModel> list = this.items;
            if (list != null) {
                final LocationTagModel locationTagModel = list.get(position);
                if (locationTagModel != null) {
                    final ItemHolder itemDatas = (ItemHolder) holder;
                    TextView tvSearchKeyword = itemDatas.keywordView;
                    tvSearchKeyword.setText(locationTagModel.getName());
                    tvSearchKeyword.setOnClickListener(new ClickDispatcher3(this, 15, locationTagModel));
                    ImageView ivDelete = itemDatas.deleteView;
                    ivDelete.setOnClickListener(new TabClickListener(5, itemDatas, this, locationTagModel));
                }
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FooterHolder footerHolder = (FooterHolder) holder;
        List<LocationTagModel> list = this.items;
        // Example: a list holding only the placeholder has one item, but showEmpty is true, so the
        // footer is still hidden.
        if (list == null || list.isEmpty() || this.showEmpty) {
            footerHolder.itemView.setVisibility(View.GONE);
            return;
        }
        footerHolder.itemView.setVisibility(View.VISIBLE);
        footerHolder.itemView.setOnClickListener(new ActivityClickListener(4, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // The placeholder layout is inflated with the adapter's context; all other types inflate a
        // keyword row.
        if (viewType == 2) {
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            View emptyView = android.support.v4.media.session.a_2.c(context, R.layout.search_history_empty_item_layout, viewGroup, false, "inflate(...)");
            return new EmptyHolder(emptyView);
        }
        Context parentContext = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "getContext(...)");
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        View view = inflater.inflate(R.layout.history_item, viewGroup, false);
        // missingId follows each lookup in turn, so the exception names the first child that
        // wasn't found. For example, a missing iv_icon reports iv_icon.
        int missingId = R.id.iv_delete;
        ImageView ivDelete = ViewBindings.findChildViewById(view, R.id.iv_delete);
        if (ivDelete != null) {
            missingId = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(view, R.id.iv_icon);
            if (ivIcon != null) {
                missingId = R.id.tv_search_keyword;
                TextView tvSearchKeyword = ViewBindings.findChildViewById(view, R.id.tv_search_keyword);
                if (tvSearchKeyword != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    return new ItemHolder(new MixedViewBinding(linearLayout, ivDelete, ivIcon, tvSearchKeyword, 3));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_search_history_list_footer, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new FooterHolder(view);
    }

    @Override
    public void setData(ContentList contentList) {
        // Other ContentList types leave the data unchanged, but the list is still rebound.
        if (contentList instanceof SearchHistoryData) {
            this.items = ((SearchHistoryData)contentList).items;
            this.showEmpty = ((SearchHistoryData)contentList).empty;
        }
        notifyDataSetChanged();
    }

    @Override
    public final void setLoadingFooterVisibility(boolean z) {
    }


    public SearchHistoryAdapter(Context context, boolean z, boolean z2, boolean z3, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(context, z, z2, z3, i, marker);
    }
}

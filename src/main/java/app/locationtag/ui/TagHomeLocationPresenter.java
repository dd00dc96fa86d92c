/*
 * Connects LocationTagDetailFetcher to the tag home screen. It offers the nearby locations as a
 * section keyed "nearby", hands the detail model to the view as list content, and turns the
 * fetcher's update codes into view calls. contentsReady, which hasNextPage returns, becomes true
 * on code 100 and false on any code other than 100, 101 and 102.
 */
package app.locationtag.ui;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.TagHomeAdapter;
import com.kakao.story.ui.taghome.location.LocationTagDetailModel;

import java.util.List;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import app.taghome.feed.SectionedRecyclerPresenter;

public final class TagHomeLocationPresenter extends SectionedRecyclerPresenter<TagHomeActivity, LocationTagDetailFetcher, LocationTagModel> {
    public boolean contentsReady;

    public TagHomeLocationPresenter(RecyclerViewContract recyclerViewContract, PagedDataSource pagedDataSource) {
        super(recyclerViewContract, pagedDataSource);
    }

    @Override
    public final androidx.core.util.Pair<String, List<LocationTagModel>> getSectionMap() {
        return new androidx.core.util.Pair<>("nearby", model.nearbyLocations);
    }

    @Override
    public final boolean hasNextPage() {
        return contentsReady;
    }

    public final LocationTagModel getLocationTag() {
        // Valid only after the detail request succeeded. detailModel is null before that and again
        // at the start of every fetch that sends its request.
        return model.detailModel.locationTag;
    }

    @Override
    public final ContentList convert(int i, Object... objArr) {
        return model.detailModel;
    }

    @Override
    public final void showContents(int i, Object... objArr) {
        if (i == 100) {
            contentsReady = true;
            TagHomeActivity view = this.view;
            // On code 100 the related section loads with true unless the empty view is showing.
            view.loadRelatedSection(!view.emptyShown);
        } else if (i == 102) {
            view.showRelatedTags(model.nearbyLocations);
        } else if (i == 101) {
            TagHomeActivity view2 = view;
            LocationTagDetailModel listModel = model.detailModel;

            // The count is taken before getListCount gets the grown model, so the difference is
            // the new rows: 20 before and 35 after gives notifyItemRangeInserted(20, 15).
            int previousContentCount = view2.adapter.getContentItemCount();
            view2.getListCount(listModel);

            TagHomeAdapter adapter = view2.adapter;
            adapter.notifyItemRangeInserted(previousContentCount, adapter.getContentItemCount() - previousContentCount);
        } else {
            this.contentsReady = false;
            view.updateListState(this.model.detailModel, true);
        }
    }
}

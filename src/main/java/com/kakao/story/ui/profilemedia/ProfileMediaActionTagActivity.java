/*
 * Shows a post's media in a grid. newIntent puts the post into ObjectRegistry and passes only the
 * key. onCreate takes the post back and finishes when it is missing; otherwise it turns off swipe
 * refresh, adds item spacing and hands the post to the view listener. The layout manager, adapter
 * and presenter come from the create methods.
 */
package com.kakao.story.ui.profilemedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.profile.media.ActivityMediaDataSource;
import app.profile.media.ProfileMediaActionTagPresenter;
import app.profile.media.ProfileMediaActionTagView;
import app.widget.adapter.FooterAdapter;
import app.ui.binding.RecyclerViewLayoutBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.taghome.SpacingItemDecoration;
import com.kakao.story.util.ObjectRegistry;

import java.util.ArrayList;

@PageCodeTag(LogPageType.ActionTagProfileSelect)
public class ProfileMediaActionTagActivity extends CommonRecyclerActivity {
    /**
     * Set at the start of onCreate, so getBinding returns null before then.
     */
    public RecyclerViewLayoutBinding binding;

    public ActivityModel activityModel;

    /** Opens the picker for the post's media; the post travels as a registry key that onCreate takes. */
    public static Intent newIntent(Context context, ActivityModel activityModel) {
        return new Intent(context, ProfileMediaActionTagActivity.class)
                .putExtra("activity_model", ObjectRegistry.put(activityModel));
    }

    @Override
    public final androidx.viewbinding.ViewBinding getBinding() {
        return this.binding;
    }

    @Override
    public final LinearLayoutManager createLayoutManager() {
        // Builds a grid where every item spans one slot through SingleSpanLookup. Span index
        // caching lets the grid reuse the positions it has already computed.
        final GridLayoutManager gridLayoutManager = new SafeGridLayoutManager(self);
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new SingleSpanLookup();
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        return gridLayoutManager;
    }

    @Override
    public final FooterAdapter createAdapter() {
        // Starts with an empty item list, and taps go to a ProfileMediaActionTagListener bound to
        // this activity.
        final ProfileMediaAlbumAdapter profileMediaAlbumAdapter = new ProfileMediaAlbumAdapter(this, false, false);
        profileMediaAlbumAdapter.items = new ArrayList<>();
        profileMediaAlbumAdapter.itemClickListener = new ProfileMediaActionTagListener(this);
        return profileMediaAlbumAdapter;
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        return new ProfileMediaActionTagPresenter(this, new ActivityMediaDataSource());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Inflated before super.onCreate, so getBinding already has a value during the parent's
        // setup.
        this.binding = RecyclerViewLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // The key comes from newIntent, and the null check below covers a post that is missing or
        // cannot be resolved.
        this.activityModel = (ActivityModel)ObjectRegistry.take(this.getIntent().getStringExtra("activity_model"));
        if (this.activityModel == null) {
            // finish() does not return from this method, so return here to skip the setup below.
            this.finish();
            return;
        }
        this.setSwipeRefreshEnabled(false);
        // The spacing is hashtag_vertical_margin converted to whole pixels.
        this.getListView().addItemDecoration(new SpacingItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        ((ProfileMediaActionTagView)this.getViewListener()).setActivityModel(this.activityModel);
    }
}

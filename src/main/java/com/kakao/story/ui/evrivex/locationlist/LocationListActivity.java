/*
 * Lists a profile's location activities in a two-column grid, with an action bar spinner that
 * picks a LocationOrder. onCreate reads the profile id and Relation that LocationIntentFactory
 * puts in the intent before calling super.onCreate. It then builds the spinner, hands the order
 * list to the view listener, and finally calls onInit with the profile id. Item actions, spinner
 * choices and activity results are forwarded to getViewListener() cast to
 * LocationListViewListener. The LocationListView methods let that listener drive spinner
 * selection, scrolling and the empty view.
 */
package com.kakao.story.ui.evrivex.locationlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.activity.ActivityListAdapter;
import app.activity.LocationActivityPager;
import app.adapter.WrappingSpinnerAdapter;
import app.feed.FriendStore;
import app.feed.LocationHelper;
import app.feed.ui.ActivityItemView;
import app.feed.ui.EmptyView2;
import app.prefs.AccountPreference;
import app.ui.binding.RecyclerViewLayoutBinding;
import app.ui.permission.PermissionSpinnerView;
import app.widget.adapter.FooterAdapter;
import kotlin.Lazy;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.taghome.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

@PageCodeTag(LogPageType.PlaceCollection)
public final class LocationListActivity extends CommonRecyclerActivity implements ActivityItemView.ActivityActionListener, LocationListView {
    /**
     * Set in onCreate by comparing the stored account's id with profileId; false when no account
     * is stored.
     */
    public boolean isOwnProfile;
    public int profileId;
    public Relation relation;
    /**
     * Computed in initEmptyView and applied again by setEmptyVisibility(true), after the
     * nearest-order message may have replaced it.
     */
    public String emptyViewText;
    /**
     * Null until onCreate builds the spinner.
     */
    public PermissionSpinnerView orderTypeSpinner;
    /**
     * The layout binding is inflated on the first getBinding call and reused afterwards.
     */
    public final Lazy binding = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(getLayoutInflater()));

    @Override
    public final void onContentClick(ActivityModel model) {}

    /**
     * Calls made before onCreate has created the spinner are ignored.
     */
    @Override
    public final void setOrderTypeSelection(int i) {
        PermissionSpinnerView spinner = orderTypeSpinner;
        if (spinner != null) {
            spinner.setSelection(i);
        }
    }

    /**
     * The icon is made INVISIBLE rather than GONE, so it keeps its space. setEmptyVisibility(true)
     * later restores the icon and the profile message.
     */
    @Override
    public final void showNearestOrderEmptyView() {
        EmptyView2 emptyView = getEmptyView();
        ImageView iconView = emptyView.iconView;
        if (iconView != null) {
            iconView.setVisibility(View.INVISIBLE);
        }
        emptyView.setMessageRes(R.string.message_for_location_list_nearest_order_type);
        emptyView.reset();
    }

    @Override
    public final void onLocationClick(ActivityModel model) {}

    /**
     * Profile taps are reported to the listener as onActivityAction.
     */
    @Override
    public final void onProfileClick(ActivityModel model) {
        ((LocationListView.LocationListViewListener) getViewListener()).onActivityAction(model);
    }

    /**
     * Passes this activity as the adapter's action listener, together with isOwnProfile.
     */
    @Override
    public final FooterAdapter createAdapter() {
        return new ActivityListAdapter(this, isOwnProfile, this);
    }

    /**
     * Two-column grid. The span lookup keeps content items to one column each, so two fit per row,
     * while every other row type spans both columns.
     */
    @Override
    public final LinearLayoutManager createLayoutManager() {
        GridLayoutManager manager = new SafeGridLayoutManager(self, 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int i) {
                // Content items fill one column, all other rows span both
                return LocationListActivity.this.getAdapter().getContentItemViewType(i) == 0 ? 1 : 2;
            }
        };
        // Lets the grid cache span indices instead of recomputing them from the start on each
        // layout.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        manager.setSpanSizeLookup(spanSizeLookup);
        return manager;
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        return new LocationListPresenter(this, new LocationActivityPager());
    }

    /**
     * A null model is ignored; any other is passed to the listener's onActivityClick.
     */
    @Override
    public final void onArticleDeleted(ActivityModel model) {
        if (model == null) {
            return;
        }
        ((LocationListView.LocationListViewListener) getViewListener()).onActivityClick(model);
    }

    @Override
    public final void onTitleClick(String s) {}

    @Override
    public final ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) binding.getValue();
    }

    /**
     * The profile counts as visible when the relation is a friendship or FriendStore has the
     * profile. A visible profile gets an empty message. Otherwise the own-profile text or the
     * invisible-place text is used.
     */
    @Override
    public final void initEmptyView(EmptyView2 emptyView) {
        super.initEmptyView(emptyView);
        Relation relation = this.relation;
        int visible = 1;
        if (relation == null || !relation.isFriend()) {
            if (FriendStore.Companion.getInstance().getProfile(profileId) == null) {
                visible = 0;
            }
        }
        this.emptyViewText = visible != 0 ? ""
                : isOwnProfile ? getResources().getString(R.string.location_list_empty_view_text)
                : getResources().getString(R.string.message_media_collection_invisable_place);
        emptyView.setImageRes(R.drawable.img_feed_fail_place);
        emptyView.setMessage(this.emptyViewText);
        // For example, another user's profile that is not a friend and not in FriendStore, with a
        // relation whose request is not yet sent, gets the request_friend button. A null relation
        // gets no button.
        if (!isOwnProfile && visible == 0) {
            Relation relation1 = this.relation;
            if (relation1 != null && !relation1.isSentRequest()) {
                emptyView.setButtonTextRes(R.string.request_friend);
                emptyView.setButtonClickListener(new DispatchClickListener(this, 23, emptyView));
            }
        }
        emptyView.getView();
    }

    @Override
    public final void requestLocationUpdates(LocationHelper.LocationListener onLocationChangeListener,
            LocationHelper.LocationDialogCallback onLocationPolicyListener) {
        LocationHelper.Companion.getInstance().getValue().requestLocation(this, onLocationChangeListener, onLocationPolicyListener, false);
    }

    /**
     * Every result is also forwarded to the view listener after the base handling.
     */
    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        ((LocationListView.LocationListViewListener) getViewListener()).onActivityResultReceived(i, i1, intent);
    }

    /**
     * profileId defaults to 0 when the extra is missing. profileId, isOwnProfile and relation are
     * all set before super.onCreate, so they are in place for base setup that may call
     * createAdapter or initEmptyView.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        this.profileId = getIntent().getIntExtra("profile_id", 0);
        AccountModel model = AccountPreference.Companion.getInstance().getAccount();
        isOwnProfile = model != null && model.getId() == this.profileId;
        relation = (Relation) getIntent().getParcelableExtra("relationship");
        super.onCreate(bundle);
        PermissionSpinnerView.LocationOrder[] orders = PermissionSpinnerView.LocationOrder.values();
        // The same list instance is handed to the view listener and used as the spinner's items,
        // so a spinner position is an index into that list.
        ArrayList list = CollectionsKt.arrayListOf(Arrays.copyOf(orders, orders.length));
        ((LocationListView.LocationListViewListener) getViewListener()).onOrderTypesLoaded(list);
        LocationListAdapter adapter = new LocationListAdapter(this);
        adapter.items = list;
        adapter.notifyDataSetChanged();
        PermissionSpinnerView spinner = new PermissionSpinnerView(this);
        spinner.setAdapter(adapter);
        spinner.setOnSelectListener(new LocationItemSelectListener(this));
        orderTypeSpinner = spinner;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(orderTypeSpinner);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // Adds vertical spacing between grid items, sized from the hashtag_vertical_margin
        // dimension.
        getListView()
                .addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.hashtag_vertical_margin)));
        View listView = getListView();
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.stroke_type3));
        ((LocationListView.LocationListViewListener) getViewListener()).onInit(this.profileId);
    }

    @Override
    public final void scrollToTop() {
        getListView().scrollToPosition(0);
    }

    /**
     * Showing the empty view restores the icon that showNearestOrderEmptyView may have hidden, and
     * the profile message computed in initEmptyView.
     */
    @Override
    public final void setEmptyVisibility(boolean z) {
        if (z) {
            EmptyView2 emptyView = getEmptyView();
            ImageView iconView = emptyView.iconView;
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            emptyView.setMessage(emptyViewText);
        }
        super.setEmptyVisibility(z);
    }

    /**
     * Builds the intent that onCreate reads. The relation is cast to Parcelable to match the
     * getParcelableExtra call used there.
     */
    public static final class LocationIntentFactory {
        public static Intent createIntent(Context context, int profileId, Relation relation) {
            Intent intent = new Intent(context, LocationListActivity.class)
                    .putExtra("profile_id", profileId)
                    .putExtra("relationship", (Parcelable) relation);
            return intent;
        }
    }

    /**
     * Shows each LocationOrder's titleStrId in both the dropdown row and the collapsed spinner
     * label. A null item, holder or text view is skipped.
     */
    public final class LocationListAdapter extends WrappingSpinnerAdapter<PermissionSpinnerView.LocationOrder> {

        public LocationListAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindDropDownView(int i, WrappingSpinnerAdapter.DropDownItemHolder holder) {
            PermissionSpinnerView.LocationOrder item = getItem(i);
            if (item != null && holder != null) {
                TextView textView = holder.nameView;
                if (textView != null) {
                    textView.setText(item.titleStrId);
                }
            }
        }

        @Override
        public final void bindView(View view, int i, WrappingSpinnerAdapter.SpinnerItemHolder holder) {
            PermissionSpinnerView.LocationOrder item = getItem(i);
            if (item != null && holder != null) {
                TextView textView = holder.label;
                if (textView != null) {
                    textView.setText(item.titleStrId);
                }
            }
        }
    }
}

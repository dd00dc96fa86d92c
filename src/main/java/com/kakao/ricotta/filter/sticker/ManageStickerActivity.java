/*
 * Screen for picking recently used stickers and deleting their usage records. onCreate binds the
 * layout and starts observing the view model's recent stickers. Each emission rebuilds the grid's
 * adapter, and an empty list closes the screen. One ObservableArrayList holds the selection and is
 * shared by the layout binding and every list adapter, so the click handlers onDeleteItems and
 * onSelectAllItems change it in place and all views see the same state.
 */
package com.kakao.ricotta.filter.sticker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.util.ext.Extensions;
import app.core.ui.databinding.ActivityManageStickerBinding;

import com.kakao.story.R;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class ManageStickerActivity extends AppCompatActivity {

    /**
     * Built on first use through StickerViewModelProvider with no qualifier or parameters; the
     * synchronized mode runs that initializer only once even on a racing first access.
     */
    private final Lazy stickerViewModelLazy = Extensions.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StickerViewModelProvider(this, null, null));
    private final ObservableArrayList<StickerItem> selectedItems = new ObservableArrayList<>();
    private ActivityManageStickerBinding binding;
    private final Observer<List<StickerItem>> recentStickerObserver = new Observer<List<StickerItem>>() {

        public void onChanged(List<StickerItem> list2) {
            // An empty recent list leaves nothing to manage, so the screen finishes instead of
            // showing an empty grid.
            if (list2.isEmpty()) {
                ManageStickerActivity.this.finish();
                return;
            }
            ActivityManageStickerBinding activityManageStickerBinding = binding;
            if (activityManageStickerBinding != null) {
                activityManageStickerBinding.setItemCount(list2.size());
                RecyclerView recyclerView = binding.recyclerView;
                Intrinsics.checkNotNullExpressionValue(list2, "items");
                Objects.requireNonNull(ManageStickerListAdapter.Companion);
                ObservableArrayList<StickerItem> selectedItems = ManageStickerActivity.this.selectedItems;
                // A new adapter is made for each emission, but it reuses the same selectedItems,
                // so a selection survives the swap.
                ManageStickerListAdapter manageStickerListAdapter = new ManageStickerListAdapter(list2, ManageStickerActivity.this, selectedItems);
                recyclerView.swapAdapter(manageStickerListAdapter, false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    };

    private final StickerViewModel getStickerViewModel() {
        return (StickerViewModel) this.stickerViewModelLazy.getValue();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding view = DataBindingUtil.setContentView(this, R.layout.rct_activity_managesticker);
        Intrinsics.checkNotNullExpressionValue(view, "setContentView(this, R.l…t_activity_managesticker)");
        ActivityManageStickerBinding activityManageStickerBinding = (ActivityManageStickerBinding) view;
        this.binding = activityManageStickerBinding;
        if (activityManageStickerBinding != null) {
            setSupportActionBar(activityManageStickerBinding.toolbar);
            activityManageStickerBinding.setSelectedItems(this.selectedItems);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayOptions(12);
            }
            // Observation starts only after binding is assigned, because the observer reads
            // binding and throws if it is still null.
            getStickerViewModel().getRecentStickers().observe(this, this.recentStickerObserver);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void onDeleteItems(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Does nothing on an empty selection; otherwise it passes the selected stickers to the
        // view model and then empties the selection.
        if (!this.selectedItems.isEmpty()) {
            getStickerViewModel().deleteStickerUsage(this.selectedItems);
            this.selectedItems.clear();
        }
    }

    public final void onSelectAllItems(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        List list = (List) getStickerViewModel().getRecentStickers().getValue();
        // Nothing happens while the recent list has no value yet.
        if (list != null) {
            // Acts as a toggle that compares sizes only: with 3 recent stickers and 3 selected it
            // clears the selection, and with 2 selected it replaces the selection with all 3.
            if (list.size() == this.selectedItems.size()) {
                this.selectedItems.clear();
                return;
            }
            ObservableArrayList<StickerItem> selection = this.selectedItems;
            selection.clear();
            selection.addAll(list);
            return;
        }
    }

    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}

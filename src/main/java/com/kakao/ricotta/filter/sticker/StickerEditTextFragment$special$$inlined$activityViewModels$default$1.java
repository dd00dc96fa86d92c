/*
 * Produces the ViewModelStore of the activity hosting a given fragment, for the edit-text
 * fragment's activity-scoped view model lookup.
 */
package com.kakao.ricotta.filter.sticker;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's view model store.
public final class StickerEditTextFragment$special$$inlined$activityViewModels$default$1 extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    /**
     * The fragment whose activity is looked up; it is captured at construction and read on each
     * invoke.
     */
    public final Fragment $this_activityViewModels;

    public StickerEditTextFragment$special$$inlined$activityViewModels$default$1(Fragment fragment) {
        this.$this_activityViewModels = fragment;
        super(0);
    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // must run only while it is.
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}

/*
 * Produces the default ViewModelProvider.Factory of the activity hosting a given fragment, and is
 * paired with the store supplier for the edit-text fragment's view model lookup.
 */
package com.kakao.ricotta.filter.sticker;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's default view model factory.
public final class StickerEditTextFragment$special$$inlined$activityViewModels$default$2 extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final Fragment $this_activityViewModels;

    public StickerEditTextFragment$special$$inlined$activityViewModels$default$2(Fragment fragment) {
        this.$this_activityViewModels = fragment;
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The activity is resolved on each call through requireActivity, which throws
        // IllegalStateException when the fragment is detached.
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity.getDefaultViewModelProviderFactory();
    }
}

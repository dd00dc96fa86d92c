/*
 * Supplies a StickerViewModel on demand: invoke asks Extensions.getViewModel for that class for
 * the given store owner, using the stored qualifier and parameter function. ManageStickerActivity
 * wraps an instance in a lazy value, so invoke runs on first access, and it passes null for both.
 */
package com.kakao.ricotta.filter.sticker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.core.common.util.ext.Extensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class StickerViewModelProvider extends Lambda implements Function0<ViewModel> {
    public final Function0 parameters;
    public final ViewModelStoreOwner owner;
    public final Qualifier qualifier;

    public final ViewModel invoke() {
        return Extensions.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(StickerViewModel.class), this.parameters);
    }

    public StickerViewModelProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}

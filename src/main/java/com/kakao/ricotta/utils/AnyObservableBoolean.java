package com.kakao.ricotta.utils;

import androidx.databinding.ObservableBoolean;

public final class AnyObservableBoolean extends ObservableBoolean {
    // Reading an unset value is treated as an error.
    @Override
    public boolean get() {
        if (!super.get()) {
            // throw null raises a NullPointerException, so this never returns false.
            throw null;
        }
        return true;
    }
}

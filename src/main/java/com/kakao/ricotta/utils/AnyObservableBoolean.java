package com.kakao.ricotta.utils;

import androidx.databinding.ObservableBoolean;

public final class AnyObservableBoolean extends ObservableBoolean {
    // Reading an unset value returns false.
    @Override
    public boolean get() {
        if (!super.get()) {
            // An unset value reads as false.
            return false;
        }
        return true;
    }
}

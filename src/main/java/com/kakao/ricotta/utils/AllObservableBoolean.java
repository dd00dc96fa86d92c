/*
 * Combines several observable booleans into one whose value is the logical AND of all of them and
 * of its own stored value.
 */
package com.kakao.ricotta.utils;

import androidx.databinding.ObservableBoolean;

import java.util.Arrays;

public final class AllObservableBoolean extends ObservableBoolean {
    public final ObservableBoolean[] dependencies;

    public AllObservableBoolean(ObservableBoolean... dependencies) {
        // The super constructor gets a copy of the dependency array, which it observes for
        // changes, while the field keeps the caller's own array, which get reads.
        super(Arrays.copyOf(dependencies, dependencies.length));
        this.dependencies = dependencies;
    }

    // True only when every dependency and this value itself are true.
    @Override
    public boolean get() {
        boolean allTrue = true;
        ObservableBoolean[] dependencies = this.dependencies;
        int length = dependencies.length;
        // The loop stops at the first false dependency; with no dependencies the result is just
        // the stored value.
        for (int i = 0; i < length; i++) {
            if (!dependencies[i].get()) {
                allTrue = false;
                break;
            }
        }
        return allTrue && super.get();
    }
}

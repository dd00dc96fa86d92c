/*
 * Wraps an Android Bundle as a chainable set of typed parameters. A shared instance from
 * getEmptyParam stands for "no parameters" and throws UnsupportedOperationException from its
 * overridden put methods.
 */
package com.kakao.story.data.model;

import android.os.Bundle;

import java.io.Serializable;

public class ModelParam {

    private final Bundle bundle = new Bundle();

    /**
     * One instance is shared by every getEmptyParam caller, which is why its overridden put
     * methods throw instead of storing values.
     */
    private static final ModelParam IMMUTABLE_EMPTY_PARAM = new ModelParam() {
        @Override
        public ModelParam putBoolean(String key, boolean val) {
            throw new UnsupportedOperationException("Unsupport put method.");
        }

        public ModelParam putInt(String key, int val) {
            throw new UnsupportedOperationException("Unsupport put method.");
        }

        public ModelParam putString(String key, String val) {
            throw new UnsupportedOperationException("Unsupport put method.");
        }
    };

    public static ModelParam getEmptyParam() {
        return IMMUTABLE_EMPTY_PARAM;
    }

    public ModelParam putBoolean(String key, boolean val) {
        bundle.putBoolean(key, val);
        return this;
    }



    public boolean getBoolean(String key) {
        // Gives false for a key that was never put.
        return bundle.getBoolean(key, false);
    }

    public ModelParam putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }
}

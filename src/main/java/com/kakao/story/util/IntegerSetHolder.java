/*
 * Process-wide static state: a set of pending integer ids and one selected id, where -1 means
 * nothing is selected.
 */
package com.kakao.story.util;

import java.util.HashSet;

public final class IntegerSetHolder {
    public static int selectedId;
    public static final IntegerSetHolder INSTANCE;
    public static final HashSet<Integer> pendingIds;

    static {
        IntegerSetHolder setHolder;
        setHolder = new IntegerSetHolder();
        INSTANCE = setHolder;
        pendingIds = new HashSet<Integer>();
        selectedId = -1;
    }
}

/*
 * Lazily created shared holder of an integer id set; the set is made together with the instance,
 * so ids is non-null on any instance returned by getInstance.
 */
package com.kakao.story.util;

import java.util.HashSet;

public final class SingletonIdSet {

    public HashSet<Integer> ids;
    public static SingletonIdSet INSTANCE;

    public static SingletonIdSet getInstance() {
        if (INSTANCE == null) {
            SingletonIdSet newIdSet = new SingletonIdSet();
            newIdSet.ids = new HashSet<>();
            INSTANCE = newIdSet;
        }
        return INSTANCE;
    }
}

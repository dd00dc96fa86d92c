/*
 * Holds process-wide keys for work in progress, so a caller can claim a key before starting and
 * release it afterwards. Both methods pass the key through the same a_2.f call with "Sympathy:"
 * and lock the shared set. addProcessingKey returns true only to the caller that inserted the key,
 * and false while it is held.
 */
package com.kakao.story.data.api;

import android.support.v4.media.session.a_2;

import java.util.HashSet;

public class ProcessingKeyStorage {

    public static final HashSet<String> processingKeys = new HashSet<>();

    public static boolean addProcessingKey(String processKey) {
        processKey = a_2.f("Sympathy:", processKey);
        boolean addResult = false;
        synchronized (processingKeys) {
            if (!processingKeys.contains(processKey)) {
                processingKeys.add(processKey);
                addResult = true;
            }
        }
        return addResult;
    }

    public static void removeProcessingKey(String processKey) {
        processKey = a_2.f("Sympathy:", processKey);
        synchronized (processingKeys) {
            processingKeys.remove(processKey);
        }
    }
}

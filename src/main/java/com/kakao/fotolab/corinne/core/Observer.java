/*
 * Receives timestamped notifications from a Subject it is registered with.
 */
package com.kakao.fotolab.corinne.core;

public interface Observer {
    void update(long timeStamp);
}

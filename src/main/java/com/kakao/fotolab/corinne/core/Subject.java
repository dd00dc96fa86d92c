/*
 * Keeps registered Observers and notifies them with a timestamp.
 */
package com.kakao.fotolab.corinne.core;

public interface Subject {

    void register(Observer observer);

    void unregister(Observer observer);

    void notifyObservers(long timeStamp);

}

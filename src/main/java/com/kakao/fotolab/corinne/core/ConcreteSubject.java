/*
 * Keeps a set of observers and calls update with the given timestamp on each, in registration
 * order; registering the same observer twice keeps a single entry.
 */
package com.kakao.fotolab.corinne.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ConcreteSubject implements Subject {
  public final Set<Observer> observers;

  public ConcreteSubject() {
    observers = new LinkedHashSet<Observer>();
  }

  @Override
  public void notifyObservers(long timeUs) {
    for (Observer observer : observers) {
      observer.update(timeUs);
    }
  }

  @Override
  public void register(Observer o) {
    observers.add(o);
  }

  @Override
  public void unregister(Observer o) {
    observers.remove(o);
  }
}

package com.kakao.fotolab.corinne.core;

/**
 * Abstract class for retainable entity using count.
 *
 * If retain count less or equal to 0, it is recognized as released.
 */
public abstract class CountRetainable implements Retainable {
  public int refCount = 1;

  @Override public boolean getRetained() {
    return refCount > 0;
  }

  @Override public void release() {
    // doRelease runs only when the count drops from 1 to 0. Any later release makes the count
    // negative without calling doRelease again.
    refCount--;
    if (refCount == 0) {
      doRelease();
    }
  }

  @Override public void retain() {
    refCount++;
  }

  public abstract void doRelease();
}

/*
 * Declares a single no-argument refresh operation for implementers.
 */
package com.kakao.story.ui.activity;

public interface Refreshable {
    public abstract void refresh();
}

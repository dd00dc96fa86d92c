package app.feed.activity;

import app.feed.ui.SyriNiaFeedHolder;

/**
 * Implements SyriNiaFeedHolder.Target2 and adds no members of its own.
 */
public final class EmptyListenerB implements SyriNiaFeedHolder.Target2 {

}

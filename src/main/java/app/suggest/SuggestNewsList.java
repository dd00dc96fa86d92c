/*
 * Wraps a mutable, untyped list of suggestion items as a ContentList.
 */
package app.suggest;

import app.widget.adapter.ContentList;

import java.util.ArrayList;

public final class SuggestNewsList implements ContentList {
    public final ArrayList items = new ArrayList<>();
}

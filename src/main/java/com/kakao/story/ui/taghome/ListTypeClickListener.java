/*
 * Handles a tap on a title row's list button: reports ListGridMode.LIST to the adapter's
 * typeListener, which is read at click time, and ignores the tap while it is null.
 */
package com.kakao.story.ui.taghome;

import android.view.View;

import com.kakao.story.ui.ListGridMode;

public final class ListTypeClickListener implements View.OnClickListener {
    public final TitleListAdapter adapter;

    public ListTypeClickListener(TitleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        TagHomeActivity.Callback callback = adapter.typeListener;
        if (callback != null) {
            callback.onResult(ListGridMode.LIST);
        }
    }
}

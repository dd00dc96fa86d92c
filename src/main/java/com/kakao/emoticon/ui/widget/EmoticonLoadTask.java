/*
 * Click listener that carries the dialog callback owner and the emoticon parameters it acts on,
 * with its debounce timestamp starting at 0.
 */
package com.kakao.emoticon.ui.widget;

import com.kakao.emoticon.model.EmoticonViewParam;

import app.emoticon.ui.DebouncedClickListener;

public final class EmoticonLoadTask extends DebouncedClickListener {
    public final EmoticonPreview.TrackSelectionCallback owner;
    public final EmoticonViewParam viewParam;

    public EmoticonLoadTask(final EmoticonPreview.TrackSelectionCallback owner, final EmoticonViewParam viewParam) {
        this.owner = owner;
        this.viewParam = viewParam;
        lastClickTime = 0L;
    }
}

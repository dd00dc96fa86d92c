/*
 * Resolves the title TextView of a MusicObjectLayout when invoked, searching inside the music
 * container from getRlMusic rather than the layout's whole view.
 */
package com.kakao.story.ui.layout;

import android.widget.TextView;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MusicTitleViewFinder extends Lambda implements Function0 {
    public final MusicObjectLayout layout;

    public MusicTitleViewFinder(MusicObjectLayout musicObjectLayout) {
        super(0);
        layout = musicObjectLayout;
    }

    @Override
    public final Object invoke() {
        return (TextView) layout.getRlMusic().findViewById(R.id.tv_music_title);
    }
}

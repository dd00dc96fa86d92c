/*
 * Looks up the music container from the root view of a MusicObjectLayout when invoked; the title,
 * artist and image finders all search inside its result.
 */
package com.kakao.story.ui.layout;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MusicRlFinder extends Lambda implements Function0 {
    public final MusicObjectLayout layout;

    public MusicRlFinder(MusicObjectLayout musicObjectLayout) {
        super(0);
        layout = musicObjectLayout;
    }

    @Override
    public final Object invoke() {
        return layout.getView().findViewById(R.id.rl_music);
    }
}

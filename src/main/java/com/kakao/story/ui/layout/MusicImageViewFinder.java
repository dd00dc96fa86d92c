/*
 * Resolves the album ImageView of a MusicObjectLayout when invoked, searching only inside the
 * container from getRlMusic, so that container must exist in the inflated view.
 */
package com.kakao.story.ui.layout;

import android.widget.ImageView;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MusicImageViewFinder extends Lambda implements Function0 {
    public final MusicObjectLayout layout;

    public MusicImageViewFinder(MusicObjectLayout musicObjectLayout) {
        super(0);
        layout = musicObjectLayout;
    }

    @Override
    public final Object invoke() {
        return (ImageView) layout.getRlMusic().findViewById(R.id.iv_music_image);
    }
}

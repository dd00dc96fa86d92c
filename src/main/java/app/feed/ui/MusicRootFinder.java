/*
 * Zero-argument function behind MusicView's musicRoot field. Its invoke searches the whole view
 * for the music root, and the image, title and artist lookups then search inside that root.
 */
package app.feed.ui;

import androidx.annotation.NonNull;

import com.kakao.story.R;

public final class MusicRootFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MusicView outer;

    public MusicRootFinder(@NonNull MusicView outer2) {
        super(0);
        this.outer = outer2;
    }

    @Override
    public final Object invoke() {
        return this.outer.getView().findViewById(R.id.rl_music);
    }
}

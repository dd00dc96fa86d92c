/*
 * Zero-argument function held in one of MusicView's lazy fields. Its invoke finds the title
 * TextView by id under getMusicRoot(), so the root lookup always runs first.
 */
package app.feed.ui;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kakao.story.R;

public final class MusicTitleFinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MusicView outer;

    public MusicTitleFinder(@NonNull MusicView outer2) {
        super(0);
        this.outer = outer2;
    }

    @Override
    public final Object invoke() {
        return (TextView) this.outer.getMusicRoot().findViewById(R.id.tv_music_title);
    }
}

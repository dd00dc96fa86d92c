// Stand-in for an older ExoPlayer AudioRendererEventListener under its renamed name: H(format) is
// told of the audio input format; a_3 is its event dispatcher, holding the listener (b).
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;

public interface a_2 {
    void H(Format format);

    final class a_3 {
        public final a_2 b;

        public a_3(a_2 b) {
            this.b = b;
        }
    }
}

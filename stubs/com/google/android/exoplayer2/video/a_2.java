// Stand-in for an older ExoPlayer VideoRendererEventListener under its renamed name: i(counters) is
// told the decoder counters when the video renderer is enabled; a_3 is its event dispatcher (b).
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface a_2 {
    void i(DecoderCounters counters);

    final class a_3 {
        public final a_2 b;

        public a_3(a_2 b) {
            this.b = b;
        }
    }
}

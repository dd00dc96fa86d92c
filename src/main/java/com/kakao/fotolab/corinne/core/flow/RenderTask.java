package com.kakao.fotolab.corinne.core.flow;

import com.kakao.fotolab.corinne.core.Adjustment;
import com.kakao.fotolab.corinne.core.FilterFlow;
import com.kakao.fotolab.corinne.core.FilterInfoChain;
import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLRunnable;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.io.FilterInput;
import com.kakao.fotolab.corinne.io.FilterOutput;

/**
 * Renders one frame of a FilterFlow: the input's texture through the filter chain and the post
 * processor into the output. The fields hold what the last UpdateTask applied; nothing is drawn
 * while no flow, input or output is set.
 */
public final class RenderTask implements GLRunnable {
    public volatile boolean running;

    public FilterFlow flow;
    public FilterInput input;
    public FilterOutput output;
    public FilterInfoChain chain;
    public Adjustment<GLTexture> postProcessor;

    @Override
    public void run(GLContext context) {
        if (flow == null || input == null || output == null) {
            return;
        }
        running = true;
        try {
            long timestamp = System.nanoTime() / 1000L;
            GLTexture source = input.get();
            GLTexture texture = source;
            if (chain != null) {
                texture = chain.execute(source, timestamp);
            }
            if (postProcessor != null) {
                GLTexture processed = postProcessor.execute(texture, timestamp);
                if (texture != source) {
                    context.releaseTexture(texture);
                }
                texture = processed;
            }
            output.render(texture, timestamp);
            if (texture != source) {
                context.releaseTexture(texture);
            }
        } finally {
            running = false;
        }
    }
}

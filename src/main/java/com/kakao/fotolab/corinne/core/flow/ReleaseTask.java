package com.kakao.fotolab.corinne.core.flow;

import com.kakao.fotolab.corinne.core.FilterFlow;
import com.kakao.fotolab.corinne.gl.GLContext;

/**
 * Releases the chain, input and output that a FilterFlow's render task holds and detaches the
 * flow, so later renders draw nothing.
 */
public final class ReleaseTask extends FlowTask {

    public ReleaseTask(FilterFlow flow) {
        super(flow);
    }

    @Override
    public void run(GLContext context) {
        RenderTask renderTask = flow.renderTask;
        if (renderTask.chain != null) {
            renderTask.chain.release();
            renderTask.chain = null;
        }
        if (renderTask.input != null) {
            renderTask.input.release();
            renderTask.input = null;
        }
        if (renderTask.output != null) {
            renderTask.output.release();
            renderTask.output = null;
        }
        renderTask.postProcessor = null;
        renderTask.flow = null;
    }
}

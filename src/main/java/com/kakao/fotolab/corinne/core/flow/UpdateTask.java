package com.kakao.fotolab.corinne.core.flow;

import com.kakao.fotolab.corinne.core.FilterFlow;
import com.kakao.fotolab.corinne.core.FilterInfoChain;
import com.kakao.fotolab.corinne.gl.GLContext;

/**
 * Applies what was set on a FilterFlow to its render task: a changed filter gets a new chain, and
 * a changed input or output is initialized while the one it replaces is released.
 */
public final class UpdateTask extends FlowTask {

    public UpdateTask(FilterFlow flow) {
        super(flow);
    }

    @Override
    public void run(GLContext context) {
        RenderTask renderTask = flow.renderTask;
        renderTask.flow = flow;

        if (flow.filterChanged || (renderTask.chain == null && flow.filterInfo != null)) {
            if (renderTask.chain != null) {
                renderTask.chain.release();
                renderTask.chain = null;
            }
            if (flow.filterInfo != null) {
                renderTask.chain = new FilterInfoChain(flow.glContext, flow.filterInfo, flow.filterFactory);
            }
            flow.filterChanged = false;
        }

        if (flow.inputChanged) {
            if (renderTask.input != null) {
                renderTask.input.release();
            }
            renderTask.input = flow.filterInput;
            if (renderTask.input != null) {
                renderTask.input.initialize();
            }
            flow.inputChanged = false;
        }

        if (flow.outputChanged) {
            if (renderTask.output != null) {
                renderTask.output.release();
            }
            renderTask.output = flow.filterOutput;
            if (renderTask.output != null) {
                renderTask.output.initialize();
            }
            flow.outputChanged = false;
        }

        if (flow.postProcessorChanged) {
            renderTask.postProcessor = flow.postProcessor;
            flow.postProcessorChanged = false;
        }
    }
}

package com.kakao.fotolab.corinne.core.flow;

import com.kakao.fotolab.corinne.core.FilterFlow;
import com.kakao.fotolab.corinne.gl.GLContext;

/**
 * Hands one parameter value to the filter chain of a FilterFlow's render task.
 */
public final class ParameterUpdateTask extends FlowTask {
    public final String key;
    public final Object value;

    public ParameterUpdateTask(FilterFlow flow, String key, Object value) {
        super(flow);
        this.key = key;
        this.value = value;
    }

    @Override
    public void run(GLContext context) {
        RenderTask renderTask = flow.renderTask;
        if (renderTask.chain != null) {
            renderTask.chain.updateParameter(key, value);
        }
    }
}

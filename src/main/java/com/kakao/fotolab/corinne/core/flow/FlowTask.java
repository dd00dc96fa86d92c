package com.kakao.fotolab.corinne.core.flow;

import com.kakao.fotolab.corinne.core.FilterFlow;
import com.kakao.fotolab.corinne.gl.GLRunnable;

/**
 * A step of a FilterFlow run on its GL thread.
 */
public abstract class FlowTask implements GLRunnable {
    public final FilterFlow flow;

    public FlowTask(FilterFlow flow) {
        this.flow = flow;
    }
}

package support.app.filter.engine;

import com.kakao.fotolab.corinne.FilterEngine;
import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLRunnable;

/**
 * Last task of a FilterEngine's GL thread: frees the engine's pooled GL resources, surfaces and
 * EGL context while the context is still current on that thread.
 */
public final class ShutdownTask implements GLRunnable {
    public final FilterEngine engine;

    public ShutdownTask(FilterEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run(GLContext context) {
        engine.getContext().release();
    }
}

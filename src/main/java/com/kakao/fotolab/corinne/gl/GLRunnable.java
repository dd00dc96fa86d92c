/*
 * A unit of work run with a GL context; the render thread uses it for queued tasks and exit
 * callbacks.
 */
package com.kakao.fotolab.corinne.gl;

public interface GLRunnable {
	void run(GLContext context);
}

/*
 * Sends pause, resume and render requests to whichever view the controller was built with: a
 * GLSurfaceView or a GLTextureView. The surface view handles them with its own methods. For the
 * texture view, the controller sets flags on its render thread while holding the shared
 * threadManager monitor, then wakes any threads waiting on it. Pause and resume can block the
 * caller until the render thread changes state.
 */
package gl.view;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.kakao.story.video.view.GLTextureView;

public final class GLViewController {

    public GLSurfaceView surfaceView;
    public GLTextureView textureView;

    public GLViewController(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public GLViewController(GLTextureView textureView) {
        this.textureView = textureView;
    }

    public final void onPause() {
        if (this.surfaceView != null) {
            this.surfaceView.onPause();
        } else if (this.textureView != null) {
            GLTextureView.RenderThread renderThread = this.textureView.renderThread;
            // Throws NullPointerException if the render thread is null, before any flag changes.
            renderThread.getClass();
            GLTextureView.ThreadManager threadManager = GLTextureView.threadManager;
            // Flags are written while holding the same monitor that is notified and waited on
            // below.
            synchronized (threadManager) {
                Log.i("GLThread", "onPause tid=" + renderThread.getId());
                renderThread.paused = true;
                threadManager.notifyAll();
                // Waits, releasing the monitor, until the thread has exited or reports a surface.
                // An interrupt is restored on the thread instead of ending the loop.
                while (!renderThread.exited && !renderThread.hasSurface) {
                    Log.i("Main thread", "onPause waiting for mPaused.");
                    try {
                        com.kakao.story.video.view.GLTextureView.threadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    public final void onResume() {
        if (this.surfaceView != null) {
            this.surfaceView.onResume();
        } else if (this.textureView != null) {
            GLTextureView.RenderThread renderThread = this.textureView.renderThread;
            renderThread.getClass();
            GLTextureView.ThreadManager threadManager = GLTextureView.threadManager;
            synchronized (threadManager) {
                Log.i("GLThread", "onResume tid=" + renderThread.getId());
                renderThread.paused = false;
                renderThread.renderRequested = true;
                // Reset here so the loop below waits for the render thread to set it again.
                renderThread.pendingResume = false;
                threadManager.notifyAll();
                // Blocks while the thread is alive, has a surface and hasn't set pendingResume.
                while (!renderThread.exited && renderThread.hasSurface && !renderThread.pendingResume) {
                    Log.i("Main thread", "onResume waiting for !mPaused.");
                    try {
                        com.kakao.story.video.view.GLTextureView.threadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    public final void requestRender() {
        if (this.surfaceView != null) {
            this.surfaceView.requestRender();
        } else if (this.textureView != null) {
            GLTextureView.RenderThread renderThread = this.textureView.renderThread;
            renderThread.getClass();
            GLTextureView.ThreadManager threadManager = GLTextureView.threadManager;
            synchronized (threadManager) {
                // Only raises the flag and wakes waiters; it does not wait for the frame.
                renderThread.renderRequested = true;
                threadManager.notifyAll();
            }
        }
    }
}

/*
 * Gathers the filter, input, output and post-processor on the caller's thread and hands work to a
 * GL thread as queued tasks. Setters only store the new value and raise a change flag. Update
 * queues an UpdateTask carrying this flow and blocks until it has run, and requestRender queues
 * the one shared RenderTask. Parameter changes and release also go out as tasks, so they run on
 * the GL thread.
 */
package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.core.flow.ParameterUpdateTask;
import com.kakao.fotolab.corinne.core.flow.FlowTask;
import com.kakao.fotolab.corinne.core.flow.RenderTask;
import com.kakao.fotolab.corinne.core.flow.ReleaseTask;
import com.kakao.fotolab.corinne.core.flow.UpdateTask;

import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.gl.GLThread;
import com.kakao.fotolab.corinne.io.FilterInput;
import com.kakao.fotolab.corinne.io.FilterOutput;

public class FilterFlow {
  public final GLContext glContext;
  public final FilterFactory filterFactory;
  public final GLThread glThread;

  public final RenderTask renderTask;

  public FilterInfo filterInfo;

  public FilterInput filterInput;
  public FilterOutput filterOutput;

  public Adjustment<GLTexture> postProcessor;

  public boolean filterChanged;
  public boolean inputChanged;
  public boolean outputChanged;
  public boolean postProcessorChanged;

  public FlowTask pendingTask;

  public FilterFlow(GLContext glContext, GLThread renderThread, FilterFactory factory) {
    this.renderTask = new RenderTask();
    this.filterChanged = false;
    this.inputChanged = false;
    this.outputChanged = false;
    this.postProcessorChanged = false;

    this.pendingTask = null;

    this.glContext = glContext;
    this.filterFactory = factory;
    this.glThread = renderThread;
  }

  public void release() {
    glThread.queueTask(new ReleaseTask(this));
  }

  /**
   * Returns whether render task was queued or not.
   *
   * @return true for queued, false otherwise.
   */
  public boolean requestRender() {
    // Any pending task is queued ahead of the render task on each request.
    if (pendingTask != null) {
      glThread.queueTask(pendingTask);
    }

    // The single RenderTask is reused; while it is still running the request is dropped and false
    // is returned.
    if (renderTask.running) {
      return false;
    }

    glThread.queueTask(renderTask);
    return true;
  }

  public FilterFlow setFilter(FilterInfo info) {
    // This compares by reference against the last value set here. A flag that is already set stays
    // set until the update runs. The other setters compare against the render task's
    // current value instead.
    filterChanged = filterChanged || !(this.filterInfo == info);
    this.filterInfo = info;
    return this;
  }

  public FilterFlow setInput(FilterInput input) {
    // Recomputed on every call, so setting back the input the render task already holds clears the
    // flag.
    inputChanged = !(renderTask.input == input);
    this.filterInput = input;
    return this;
  }

  public FilterFlow setOutput(FilterOutput output) {
    outputChanged = !(renderTask.output == output);
    this.filterOutput = output;
    return this;
  }

  public void setParam(final String key, final Object value) {
    updateParameter(key, value);
  }

  public FilterFlow setPostProcessor(Adjustment<GLTexture> processor) {
    postProcessorChanged = !(renderTask.postProcessor == processor);
    this.postProcessor = processor;
    return this;
  }

  public FilterFlow update() {
    // Blocks the caller until the GL thread has run the update.
    glThread.queueTaskAndWait(new UpdateTask(this));
    return this;
  }

  public void updateParameter(final String key, final Object value) {
    // Updates are dropped while the render task has no flow; setParam routes here too.
    if (renderTask.flow != null) {
      glThread.queueTask(new ParameterUpdateTask(this, key, value));
    }
  }
}

/*
 * Hands out and takes back GL programs, textures and framebuffers for filters, reusing them rather
 * than creating new ones each time. Programs come from a cache queried with the vertex and
 * fragment shader sources, and textures come from a texture pool; both jobs are delegated.
 * Framebuffers are held in two sets: idle ones in a deque, and those in use in a sparse array
 * keyed by id. Acquiring moves a framebuffer into the in-use set; releasing it detaches its
 * texture, returns that texture to the pool and moves the framebuffer back to the idle deque.
 */
package com.kakao.fotolab.corinne.gl;

import android.util.SparseArray;

import com.kakao.fotolab.corinne.core.FilterResources;

import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class GLResourceProvider implements FilterResources {
	public final ProgramCache programCache;
	public final RetainableTexturePool texturePool;
	public final ArrayDeque<GLFramebuffer> framebufferPool;
	public final SparseArray<GLFramebuffer> attachedFramebuffers;

	public GLFramebuffer acquireFramebuffer() {
		// Reuses the most recently released framebuffer first, because releaseFramebuffer adds at
		// the front; a new one is made only when the deque is empty.
		GLFramebuffer fbo = this.framebufferPool.pollFirst();
		if (fbo == null) {
			fbo = new GLFramebuffer();
		}

		// Tracked by id so releaseFramebuffer can recognise it and release can delete it.
		this.attachedFramebuffers.put(fbo.getId(), fbo);
		return fbo;
	}

	public GLFramebuffer acquireFramebuffer(int width, int height) {
		GLFramebuffer framebuffer = this.acquireFramebuffer();
		// The attached texture comes from the pool and goes back to it when releaseFramebuffer
		// detaches it.
		framebuffer.attachTexture(this.acquireTexture(width, height));
		return framebuffer;
	}

	public GLTexture acquireTexture(int wth, int hgt) {
		return this.texturePool.get(wth, hgt);
	}

	public void evictProgram(GLProgram program) {
		Intrinsics.checkNotNullParameter(program, "program");
		this.programCache.evict(program);
	}


	public GLFramebuffer fetchFramebuffer() {
		return this.acquireFramebuffer();
	}

	public GLProgram getProgram(String vs, String fs) {
		Intrinsics.checkNotNullParameter(vs, "vs");
		Intrinsics.checkNotNullParameter(fs, "fs");
		GLProgram program = this.programCache.getProgram(vs, fs);
		Intrinsics.checkNotNullExpressionValue(program, "programCache.getProgram(vs, fs)");
		return program;
	}

	public GLTexture getTexture(int wth, int hgt) {
		return this.acquireTexture(wth, hgt);
	}

	public final void release() {
		this.programCache.release();
		this.texturePool.clear();
		Iterator<GLFramebuffer> it = this.framebufferPool.iterator();

		while(it.hasNext()) {
			it.next().delete();
		}

		// In-use framebuffers are deleted as well, so no framebuffer acquired here may be used
		// after release.
		int i = 0;

		for(int size = this.attachedFramebuffers.size(); i < size; ++i) {
			this.attachedFramebuffers.valueAt(i).delete();
		}

		this.framebufferPool.clear();
		this.attachedFramebuffers.clear();
	}

	public void releaseFramebuffer(GLFramebuffer framebuffer) {
		Intrinsics.checkNotNullParameter(framebuffer, "framebuffer");
		GLTexture texture = framebuffer.detachTexture();
		if (texture != null) {
			this.releaseTexture(texture);
		}

		// A framebuffer this provider did not hand out still has its texture released, but it is
		// not added to the pool.
		int index = this.attachedFramebuffers.indexOfKey(framebuffer.getId());
		if (index >= 0) {
			this.attachedFramebuffers.removeAt(index);
			this.framebufferPool.addFirst(framebuffer);
		}
	}

	public void releaseTexture(GLTexture texture) {
		Intrinsics.checkNotNullParameter(texture, "texture");
		this.texturePool.release(texture);
	}

	public void retainTexture(GLTexture texture) {
		Intrinsics.checkNotNullParameter(texture, "texture");
		this.texturePool.retain(texture);
	}

	public GLResourceProvider() {
		this.programCache = new ProgramCache();
		this.texturePool = new RetainableTexturePool();
		// Initial capacity of 10; the deque grows as needed.
		this.framebufferPool = new ArrayDeque<>(10);
		this.attachedFramebuffers = new SparseArray<>();
	}
}

/*
 * Keeps a vertex and fragment source pair together with the GLProgram made from them, which stays
 * null until a build method runs. build() creates its own program once. build(resources) takes a
 * program from FilterResources and then calls build(), so subclass overrides still look up their
 * locations. delete() and evict() release the program in two different ways and clear the field,
 * which allows a later rebuild. Location lookups and use() throw NullPointerException while no
 * program is attached.
 */
package com.kakao.fotolab.corinne.shader;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;

/**
 * A wrapper class for [GLProgram].
 */
public class ShaderProgram {

    public static final int NAME_NOT_FOUND = -1;

    public static final Companion Companion = new Companion();

    public final String vertexSource;
    public final String fragmentSource;
    public GLProgram program;

    public ShaderProgram(String vsh, String fsh) {
        this.vertexSource = vsh;
        this.fragmentSource = fsh;
    }

    public final int attribLocation(String name) {
        GLProgram program = this.program;
        if (program == null) {
            throw new NullPointerException();
        }

        return program.attribLocation(name);
    }

    /**
     * Hook for subclasses to upload uniforms; it does nothing here.
     */
    public void bind() {
    }

    /**
     * Subclass overrides call this first, so the program exists before their location lookups run.
     */
    public void build() {
        if (this.program == null) {
            this.program = new GLProgram(this.vertexSource, this.fragmentSource);
        }
    }

    /**
     * Throws if a program is already attached. Because the field is set before the nested build()
     * call, that call creates nothing new and only runs the subclass lookups.
     */
    public final void build(FilterResources resources) {
        if (this.program != null) {
            throw new RuntimeException("GLProgram is already assigned.");
        } else {
            this.program = resources.getProgram(this.vertexSource, this.fragmentSource);
            this.build();
        }
    }

    /**
     * Deletes the GL program itself, whereas evict() hands it back to FilterResources instead.
     */
    public void delete() {
        GLProgram program = this.program;
        if (program == null) {
            throw new NullPointerException();
        }

        program.delete();
        this.program = null;
    }

    public final void evict(FilterResources resources) {
        GLProgram program = this.program;
        if (program == null) {
            throw new NullPointerException();
        }

        resources.evictProgram(program);
        this.program = null;
    }

    public final String getFsh() {
        return this.fragmentSource;
    }

    public final String getVsh() {
        return this.vertexSource;
    }

    public final int uniformLocation(String name) {
        GLProgram program = this.program;
        if (program == null) {
            throw new NullPointerException();
        }

        return program.uniformLocation(name);
    }

    public void use() {
        GLProgram program = this.program;
        if (program == null) {
            throw new NullPointerException();
        }

        program.use();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}

package com.kakao.fotolab.corinne.gl;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Shares one GLProgram among all users of the same shader sources, keyed by
 * {@link GLProgram#cacheKey(String, String)}. Each getProgram counts one user and each evict
 * drops one; the program is deleted when its last user is gone.
 */
public final class ProgramCache {
    public final SparseArray<GLProgram> programs = new SparseArray<>();
    public final SparseIntArray refCounts = new SparseIntArray();

    public GLProgram getProgram(String vertexShaderSource, String fragmentShaderSource) {
        int key = GLProgram.cacheKey(vertexShaderSource, fragmentShaderSource);
        GLProgram program = programs.get(key);
        if (program == null || program.programId == 0) {
            program = new GLProgram(vertexShaderSource, fragmentShaderSource);
            programs.put(key, program);
            refCounts.put(key, 0);
        }
        refCounts.put(key, refCounts.get(key) + 1);
        return program;
    }

    public void evict(GLProgram program) {
        int key = program.cacheKey();
        int index = programs.indexOfKey(key);
        if (index < 0 || programs.valueAt(index) != program) {
            // Not from this cache: nobody else shares it.
            program.delete();
            return;
        }
        int count = refCounts.get(key) - 1;
        if (count <= 0) {
            programs.removeAt(index);
            refCounts.delete(key);
            program.delete();
        } else {
            refCounts.put(key, count);
        }
    }

    public void release() {
        for (int i = 0, n = programs.size(); i < n; i++) {
            programs.valueAt(i).delete();
        }
        programs.clear();
        refCounts.clear();
    }
}

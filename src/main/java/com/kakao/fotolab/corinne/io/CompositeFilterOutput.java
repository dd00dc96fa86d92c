/*
 * Sends one filter output to many: initialize, render and release are passed to each registered
 * output in the order it was added, so every output draws the same input texture with the same
 * timestamp.
 */
package com.kakao.fotolab.corinne.io;

import com.kakao.fotolab.corinne.gl.GLTexture;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CompositeFilterOutput implements FilterOutput {

    /**
     * LinkedHashSet keeps insertion order, and adding an output that is already present does
     * nothing, so no output is rendered twice.
     */
    public final Set<FilterOutput> outputs = new LinkedHashSet<>();

    @Override
    public void initialize() {
        Iterator<FilterOutput> iterator = outputs.iterator();

        while (iterator.hasNext()) {
            FilterOutput output = iterator.next();
            output.initialize();
        }

    }

    @Override
    public void release() {
        Iterator<FilterOutput> iterator = outputs.iterator();

        while (iterator.hasNext()) {
            FilterOutput output = iterator.next();
            output.release();
        }

    }

    /**
     * Only unregisters the output; it is not released here, so the caller still owns its GL
     * resources.
     */
    public final boolean remove(FilterOutput output) {
        return outputs.remove(output);
    }

    public final void add(FilterOutput output) {
        outputs.add(output);
    }

    @Override
    public void render(GLTexture input, long timestamp) {
        Iterator<FilterOutput> iterator = outputs.iterator();

        while (iterator.hasNext()) {
            FilterOutput output = iterator.next();
            output.render(input, timestamp);
        }
    }
}

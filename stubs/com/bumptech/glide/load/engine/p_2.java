// name com.bumptech.glide.load.engine.p_2: the renamed marker the VAST parser adds for each
// Companion element; it keeps only the kind it was made with.
package com.bumptech.glide.load.engine;

public final class p_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }
}

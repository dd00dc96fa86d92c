// Stands in for com.bumptech.glide.GlideBuilder under its renamed name c_2: the builder a module's applyOptions
// (j3.a_2.b) receives. It holds the library's GlideBuilder; the project calls none of its members.
package com.bumptech.glide;

public final class c_2 {
    public final GlideBuilder builder;

    public c_2(GlideBuilder builder) {
        this.builder = builder;
    }
}

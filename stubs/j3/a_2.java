// Stands in for com.bumptech.glide.module.AppGlideModule under its renamed name j3.a_2: b is applyOptions(Context,
// GlideBuilder), a is registerComponents(Context, Glide, Registry), both taking the renamed Glide classes
// (com.bumptech.glide.c_2 GlideBuilder, com.bumptech.glide.b_2 Glide). It is a real AppGlideModule, and the
// library's calls hand on to the renamed members.
package j3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public abstract class a_2 extends AppGlideModule {

    /** applyOptions: does nothing unless a module overrides it. */
    public void b(Context context, com.bumptech.glide.c_2 builder) {
    }

    /** registerComponents: does nothing unless a module overrides it. */
    public void a(Context context, com.bumptech.glide.b_2 glide, Registry registry) {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        b(context, new com.bumptech.glide.c_2(builder));
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        a(context, new com.bumptech.glide.b_2(glide), registry);
    }
}

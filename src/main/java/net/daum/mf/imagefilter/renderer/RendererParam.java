/*
 * Bundles a parsed filter, a source bitmap, a strength and an error slot, held by BaseRenderer in
 * its param field.
 */
package net.daum.mf.imagefilter.renderer;

import android.graphics.Bitmap;

import net.daum.mf.imagefilter.common.MTError;
import net.daum.mf.imagefilter.loader.FilterInfo;

public class RendererParam {
    public FilterInfo filterInfo;
    public Bitmap bitmap;
    public float strength;
    public MTError error;
}

/*
 * Holds a renderer and an output size, and converts parsed adjustment parameters into the kind of
 * string map that BaseRenderer.loadShader accepts.
 */
package net.daum.mf.imagefilter.renderer;

import java.util.ArrayList;
import java.util.Hashtable;

import net.daum.mf.imagefilter.loader.AdjustmentParam;

public class MixFilterProcess {
    public BaseRenderer renderer;

    public int width;
    public int height;

    /**
     * Pairs original and texture in the same four ways that BaseRenderer's four blend methods pair
     * bitmaps and texture ids.
     */
    public enum TextureCombination {OriginalWithOriginal, OriginalWithTexture, TextureWithOriginal, TextureWithTexture}

    /**
     * A null list gives null. A null value is stored as "" because Hashtable rejects null values,
     * and a repeated name keeps its last value. For example, [(radius,"3"),(mode,null)] becomes
     * {radius=3, mode=""}. A null name throws NullPointerException.
     */
    public static Hashtable toParamTable(
            ArrayList adjustmentParams) {
        if (adjustmentParams == null)
            return null;
        Hashtable<String, String> table = new Hashtable<String, String>();
        for (AdjustmentParam param : (ArrayList<AdjustmentParam>) adjustmentParams) {
            String value = param.value;
            String name = param.name;

            if (value != null) {
                table.put(name, value);
            } else {
                table.put(name, "");
            }
        }
        return table;
    }

}

package com.kakao.fotolab.corinne;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kakao.fotolab.corinne.utils.Pair;
import com.kakao.story.R;
import com.kakao.fotolab.corinne.utils.Utils;

import java.io.File;
import java.util.HashMap;

// Currently, runtime users can change asset path or add specific filter
// Sources can be raw resources, Android assets, external files, or shader text held in memory.
public class FilterAssetManager {
    /**
     * RAW_RES values hold a "package:type/name" resource name, FILE an absolute path, ASSET a path
     * inside assets, and TEXT the shader source itself.
     */
    public enum SourceType {
        FILE, ASSET, RAW_RES, TEXT
    }

    public final Context context;

    /**
     * Maps a shader name to {name + "_vs", name + "_fs"}. Index 0 is the vertex key and index 1
     * the fragment key into shaderSources.
     */
    public final HashMap<String, String[]> shaderNames;

    public final HashMap<String, Pair<SourceType, String>> shaderSources;
    public final HashMap<String, Pair<SourceType, String>> imageSources;

    public String assetPath = "";

    /**
     * Set only by initialize. It stays null until then, and getInstance throws.
     */
    public static FilterAssetManager instance;

    public FilterAssetManager(Context context) {
        this.context = context;

        shaderNames = new HashMap<>();
        shaderSources = new HashMap<>();
        imageSources = new HashMap<>();

        assetPath = "";

        // Built-in entries are registered first, so any later putShader or putImage under the same
        // name replaces them.
        putShader("alphablend", R.raw.cor_twoinput_vs, R.raw.cor_alphablend_fs);
        putShader("lightenblend", R.raw.cor_twoinput_vs, R.raw.cor_lightenblend_fs);
        putShader("overlay", R.raw.cor_twoinput_vs, R.raw.cor_overlay_fs);
        putShader("screenblend", R.raw.cor_twoinput_vs, R.raw.cor_screenblend_fs);
        putShader("softlight", R.raw.cor_twoinput_vs, R.raw.cor_softlight_fs);

        putShader("cartoon2", R.raw.cor_basic_vs, R.raw.cor_cartoon2_fs);
        putShader("cartoon", R.raw.cor_basic_vs, R.raw.cor_cartoon_fs);
        putShader("grid", R.raw.cor_basic_vs, R.raw.cor_grid_fs);
        putShader("loko", R.raw.cor_basic_vs, R.raw.cor_loko_fs);
        putShader("oldTime", R.raw.cor_basic_vs, R.raw.cor_oldtime_fs);
        putShader("rgb3d", R.raw.cor_basic_vs, R.raw.cor_rgb3d_fs);
        putShader("sketch", R.raw.cor_basic_vs, R.raw.cor_sketch_fs);
        putShader("stretch", R.raw.cor_basic_vs, R.raw.cor_stretch_fs);
        putShader("unsharp", R.raw.cor_basic_vs, R.raw.cor_unsharp_fs);
        putShader("vignette_colorburn", R.raw.cor_basic_vs, R.raw.cor_vignette_colorburn_fs);
        putShader("vignette", R.raw.cor_basic_vs, R.raw.cor_vignette_fs);
        putShader("vignette_multiply", R.raw.cor_basic_vs, R.raw.cor_vignette_multiply_fs);
        putShader("vignette_overlay", R.raw.cor_basic_vs, R.raw.cor_vignette_overlay_fs);
        putShader("vignette_softlight", R.raw.cor_basic_vs, R.raw.cor_vignette_softlight_fs);
        putShader("lookup", R.raw.cor_basic_vs, R.raw.cor_lookup_fs);
        putShader("simplelookup", R.raw.cor_basic_vs, R.raw.cor_simplelookup_fs);
        putShader("brightness", R.raw.cor_basic_vs, R.raw.cor_brightness_fs);
        putShader("contrast", R.raw.cor_basic_vs, R.raw.cor_contrast_fs);
        putShader("saturation", R.raw.cor_basic_vs, R.raw.cor_saturation_fs);
        putShader("lightness", R.raw.cor_basic_vs, R.raw.cor_lightness_fs);
        putShader("curve", R.raw.cor_basic_vs, R.raw.cor_curve_fs);

        putImage("res_sketch_curve_lookup", R.raw.cor_sketch_curves);
        putImage("res_contrast_lookup", R.raw.cor_contrast_lookup);
        putImage("res_loko_lookup", R.raw.cor_loko_lookup);
        putImage("res_oldtime_random256", R.raw.cor_oldtime_random256);
    }

    /**
     * Get instance of FilterAssetManager
     *
     * @return instance of FilterAssetManager
     */
    public static FilterAssetManager getInstance() {
        if (instance == null)
            throw new IllegalStateException();

        return instance;
    }

    /**
     * Initialize instance of FilterAssetManager
     *
     * @param context Android context
     */
    public static void initialize(Context context) {
        initialize(context, "");
    }

    /**
     * Initialize instance of FilterAssetManager
     *
     * @param context   Android context
     * @param assetPath the asset path of shader and image
     */
    public static void initialize(Context context, String assetPath) {
        // Later calls are ignored and keep the first context and asset path.
        if (instance == null) {
            instance = new FilterAssetManager(context);
            instance.setAssetPath(assetPath);
        }
    }

    /**
     * Get asset image from asset directory
     *
     * @param fileName file name to load
     * @return loaded bitmap
     */
    public Bitmap getAssetImage(String fileName) {
        // Only this method uses assetPath: "filters/" + "a.png" gives "filters/a.png". ASSET
        // entries in imageSources are loaded with their stored path as is.
        return Utils.loadBitmapFromAsset(context, assetPath + fileName);
    }

    /**
     * Get fragment shader
     *
     * @param name name of shader
     * @return fragment shader source
     */
    public String getFragmentShader(String name) {
        // An unknown name returns null rather than throwing.
        String[] shaderSourceKey = shaderNames.get(name);
        if (shaderSourceKey == null)
            return null;

        Pair<SourceType, String> fragmentPair = shaderSources.get(shaderSourceKey[1]);
        return resolveSource(fragmentPair.first, fragmentPair.second);
    }

    /**
     * Get image
     *
     * @param name name of image to load
     * @return loaded bitmap
     */
    public Bitmap getImage(String name) {
        Pair<SourceType, String> imagePair = imageSources.get(name);
        if (imagePair == null)
            return null;

        // Only RAW_RES, ASSET and FILE load an image; a TEXT entry returns null.
        switch (imagePair.first) {
            case RAW_RES:
                // The stored resource name is turned back into an identifier at load time.
                int imageResId = getResourceId(imagePair.second);
                return Utils.loadBitmapFromRawResource(context, imageResId);
            case ASSET:
                return Utils.loadBitmapFromAsset(context, imagePair.second);
            case FILE:
                return Utils.loadBitmap(context, imagePair.second);
        }

        return null;
    }

    /**
     * Get shader
     *
     * @param name name of shader
     * @return shader source string
     */
	public String[] getShader(String name) {
		String[] shaderSourceKey = shaderNames.get(name);
		if (shaderSourceKey == null)
			return null;

		Pair<SourceType, String> vertexPair = shaderSources.get(shaderSourceKey[0]);
		Pair<SourceType, String> fragmentPair = shaderSources.get(shaderSourceKey[1]);
		String vertexSource = resolveSource(vertexPair.first, vertexPair.second);
		String fragmentSource = resolveSource(fragmentPair.first, fragmentPair.second);

		return new String[] {vertexSource, fragmentSource};
	}

    /**
     * Get vertex shader
     *
     * @param name name of shader
     * @return vertex shader source
     */
    public String getVertexShader(String name) {
        String[] shaderSourceKey = shaderNames.get(name);
        if (shaderSourceKey == null)
            return null;

        Pair<SourceType, String> vertexPair = shaderSources.get(shaderSourceKey[0]);
        return resolveSource(vertexPair.first, vertexPair.second);
    }

    /**
     * Register image from a raw resource
     *
     * @param name name to find
     * @param resId resource identifier
     */
    public void putImage(String name, int resId) {
        // Stores the resource name, not the numeric id. getResourceName throws
        // Resources.NotFoundException for an unknown id.
        imageSources.put(name, new Pair<>(
                SourceType.RAW_RES,
                context.getResources().getResourceName(resId)));
    }

    /**
     * Put image source
     *
     * @param file image file
     */
    public void putImage(File file) {
        // Keyed by bare file name, so two files with the same name in different directories
        // replace each other.
        imageSources.put(file.getName(), new Pair<>(
                SourceType.FILE,
                file.getAbsolutePath()));
    }

    /**
     * Put image source
     *
     * @param name image source name
     * @param resPath image source path
     */
    public void putImage(String name, String resPath) {
        SourceType type = SourceType.FILE;
        String path = resPath;
        if (resPath.startsWith("assets://")) {
            type = SourceType.ASSET;
            path = resPath.substring(9);
            imageSources.put(name, new Pair<>(type, path));
        } else if (resPath.startsWith("file://")) {
            path = resPath.substring(7);
            imageSources.put(name, new Pair<>(type, path));
        } else {
            imageSources.put(name, new Pair<>(type, path));
        }

    }

    /**
     * Put shader
     *
     * @param name      name of shader
     * @param vertexResId  vertex resource identifier
     * @param fragmentResId fragment resource identifier
     */
    public void putShader(String name, int vertexResId, int fragmentResId) {
        // Re-registering a name overwrites both its vertex and fragment entries.
        String[] idPairs = {name + "_vs", name + "_fs"};
        SourceType type = SourceType.RAW_RES;

        String vertexId = context.getResources().getResourceName(vertexResId);
        String fragmentId = context.getResources().getResourceName(fragmentResId);
        shaderSources.put(idPairs[0], new Pair<>(type, vertexId));
        shaderSources.put(idPairs[1], new Pair<>(type, fragmentId));
        shaderNames.put(name, idPairs);
    }

    /**
     * Put custom shader
     *
     * @param name           name of shader
     * @param vertexShader   vertex shader
     * @param fragmentShader fragment shader
     */
    public void putShader(String name, String vertexShader, String fragmentShader) {
        // TextUtils.isEmpty also treats null as empty, so null sources are rejected too.
        if (TextUtils.isEmpty(vertexShader) || TextUtils.isEmpty(fragmentShader))
            throw new IllegalArgumentException();

        String[] idPairs = {name + "_vs", name + "_fs"};
        SourceType type = SourceType.TEXT;
        shaderSources.put(idPairs[0], new Pair<>(type, vertexShader));
        shaderSources.put(idPairs[1], new Pair<>(type, fragmentShader));
        shaderNames.put(name, idPairs);
    }

    /**
     * Set asset path. If path is not ended with file.seperator, add it.
     *
     * @param path the asset path of shader and image
     */
    public void setAssetPath(String path) {
        // "filters" becomes "filters/", and "filters/" stays unchanged. Null or empty becomes "",
        // so assets resolve from the root.
        if (path == null || TextUtils.isEmpty(path))
            path = "";
        else if (!File.separator.equals(path.substring(path.length() - 1)))
            path += File.separator;

        assetPath = path;
    }

    // Resolves a "package:type/name" resource name back to its identifier
    public final int getResourceId(String identifierString) {
        // "pkg:raw/cor_basic_vs" splits into {"pkg", "raw", "cor_basic_vs"}, which match
        // getIdentifier's name, type and package arguments. An unmatched name gives 0.
        String[] pair = identifierString.split("[:/]");

        return context.getResources().getIdentifier(pair[2], pair[1], pair[0]);
    }

    /**
     * Only RAW_RES is read from resources. Every other type returns its stored value unchanged, so
     * FILE and ASSET yield the path string itself.
     */
    public final String resolveSource(SourceType type, String value) {
        switch (type) {
            case RAW_RES:
                int resourceId = getResourceId(value);
                return Utils.readTextFileFromRawResource(context, resourceId);
            default:
                return value;
        }
    }
}

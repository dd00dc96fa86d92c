/*
 * Registers shader class names under filter ids and applies a filter to a bitmap by rendering in a
 * throwaway offscreen EGL pbuffer sized to that bitmap. applyFilter wraps a GLRenderer in a
 * MixFilterProcess, creates an EGL display, context and surface and makes them current, then walks
 * the filter's chains by the keys "1", "2", … up to the chain count. Each step loads a shader
 * through the renderer and saves its output under the chain id, so later chains can read earlier
 * results by name. An optional last pass alpha-blends the final result with the source before the
 * pixels are read back into a new bitmap and the renderer and EGL objects are released. All GL
 * work depends on the context being current on the calling thread, so one call must stay on one
 * thread.
 */
package net.daum.mf.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.util.Log;

import com.kakao.story.android.application.GlobalApplication;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import net.daum.mf.imagefilter.filter.shader.BasicShader;
import net.daum.mf.imagefilter.filter.shader.base.BrightnessShader;
import net.daum.mf.imagefilter.filter.shader.base.ColorBalanceShader;
import net.daum.mf.imagefilter.filter.shader.base.ContrastShader;
import net.daum.mf.imagefilter.filter.shader.base.CurveShader;
import net.daum.mf.imagefilter.filter.shader.base.FragmentShader;
import net.daum.mf.imagefilter.filter.shader.base.GammaShader;
import net.daum.mf.imagefilter.filter.shader.base.HSLShader;
import net.daum.mf.imagefilter.filter.shader.base.HueShader;
import net.daum.mf.imagefilter.filter.shader.base.InvertShader;
import net.daum.mf.imagefilter.filter.shader.base.LevelShader;
import net.daum.mf.imagefilter.filter.shader.base.LightnessShader;
import net.daum.mf.imagefilter.filter.shader.base.Lookup512Shader;
import net.daum.mf.imagefilter.filter.shader.base.LookupShader;
import net.daum.mf.imagefilter.filter.shader.base.MonochromeShader;
import net.daum.mf.imagefilter.filter.shader.base.SaturationShader;
import net.daum.mf.imagefilter.filter.shader.base.VibranceShader;
import net.daum.mf.imagefilter.filter.shader.base.VignetteCircleShader;
import net.daum.mf.imagefilter.filter.shader.base.VignetteRectShader;
import net.daum.mf.imagefilter.filter.shader.blend.AlphaBlendShader;
import net.daum.mf.imagefilter.filter.shader.blend.BasicBlendShader;
import net.daum.mf.imagefilter.filter.shader.blend.ColorBlendShader;
import net.daum.mf.imagefilter.filter.shader.blend.ColorBurnShader;
import net.daum.mf.imagefilter.filter.shader.blend.ColorDodgeShader;
import net.daum.mf.imagefilter.filter.shader.blend.ExclusionShader;
import net.daum.mf.imagefilter.filter.shader.blend.HueBlendingShader;
import net.daum.mf.imagefilter.filter.shader.blend.LightenShader;
import net.daum.mf.imagefilter.filter.shader.blend.MinusShader;
import net.daum.mf.imagefilter.filter.shader.blend.MultiplyShader;
import net.daum.mf.imagefilter.filter.shader.blend.OverlayShader;
import net.daum.mf.imagefilter.filter.shader.blend.PineLightShader;
import net.daum.mf.imagefilter.filter.shader.blend.ScreenShader;
import net.daum.mf.imagefilter.filter.shader.blend.SoftLightShader;
import net.daum.mf.imagefilter.filter.shader.blend.VividLightShader;
import net.daum.mf.imagefilter.filter.shader.edgedetector.EdgeShader;
import net.daum.mf.imagefilter.filter.shader.mask.GaussianBlurShader;
import net.daum.mf.imagefilter.filter.shader.mask.HighPassShader;
import net.daum.mf.imagefilter.filter.shader.mask.LensBlurShader;
import net.daum.mf.imagefilter.filter.shader.mask.MedianShader;
import net.daum.mf.imagefilter.filter.shader.mask.MosaicShader;
import net.daum.mf.imagefilter.filter.shader.mask.SeparableGaussianBlurShader;
import net.daum.mf.imagefilter.filter.shader.mask.SharpeningShader;
import net.daum.mf.imagefilter.filter.shader.mask.SurfaceBlurShader;
import net.daum.mf.imagefilter.filter.shader.mask.UnsharpShader;
import net.daum.mf.imagefilter.filter.shader.special.kuwahara.AKuwaharaShader;
import net.daum.mf.imagefilter.filter.shader.special.kuwahara.DirectionInfoShader;
import net.daum.mf.imagefilter.filter.shader.special.kuwahara.GKuwaharaShader;
import net.daum.mf.imagefilter.filter.shader.special.kuwahara.KuwaharaShader;
import net.daum.mf.imagefilter.filter.shader.special.kuwahara.StructureTensorShader;
import net.daum.mf.imagefilter.loader.Adjustment;
import net.daum.mf.imagefilter.loader.AdjustmentChain;
import net.daum.mf.imagefilter.loader.AdjustmentRef;
import net.daum.mf.imagefilter.loader.BaseChain;
import net.daum.mf.imagefilter.loader.Blend;
import net.daum.mf.imagefilter.loader.BlendChain;
import net.daum.mf.imagefilter.loader.FilterInfo;
import net.daum.mf.imagefilter.loader.MTFilter;
import net.daum.mf.imagefilter.renderer.BaseRenderer;
import net.daum.mf.imagefilter.renderer.MixFilterProcess;
import net.daum.mf.imagefilter.renderer.RendererParam;
import net.daum.mf.imagefilter.renderer.gl.GLRenderer;
import net.daum.mf.imagefilter.renderer.gl.OffscreenBuffer;

/**
 * MIF (Mobile Image Filter Library)
 */
public final class MobileImageFilterLibrary {

	/*
	 * Variables
	 */

	public static volatile MobileImageFilterLibrary instance;

	/**
	 * Number of initialize calls so far, updated atomically.
	 */
	public static volatile AtomicInteger initCount = new AtomicInteger(0);

	/**
	 * Same object as MixFilterManager.instance, so shaders registered here are visible to every
	 * user of that singleton.
	 */
	public final MixFilterManager filterManager = MixFilterManager.instance;

	/*
	 * Accessing
	 */

	public static MobileImageFilterLibrary getInstance() {
		// Double-checked locking: the unlocked check skips the lock once the instance exists, and
		// the second check inside the lock stops two racing threads from each building one. The
		// volatile field lets readers of the first check see a fully built object.
		if (instance == null) {
			synchronized (MobileImageFilterLibrary.class) {
				if (instance == null) {
					instance = new MobileImageFilterLibrary();
				}
			}
		}
		return instance;
	}

	/*
	 * Public Methods
	 */

	/**
	 * 셰이더 id와 셰이더 클래스 이름을 등록한다.
	 *
	 * @param application
	 */
	public final void initialize(GlobalApplication application) {
		// Each call installs a fresh shader table and clears the initialized flag, so ids
		// registered earlier are dropped. The table must be assigned before the register calls
		// below because register writes into it.
		initCount.incrementAndGet();
		filterManager.context = application;
		filterManager.shaderClassNames = new Hashtable();
		filterManager.initialized.set(false);
		// Ids are case sensitive, so "p:GKuwahara" and "p:kuwahara" are separate keys; each value
		// is a fully qualified class name.
		filterManager.register("p:basic", BasicShader.class.getName());
		filterManager.register("p:brightness", BrightnessShader.class.getName());
		filterManager.register("p:colorBalance", ColorBalanceShader.class.getName());
		filterManager.register("p:contrast", ContrastShader.class.getName());
		filterManager.register("p:curve", CurveShader.class.getName());
		filterManager.register("p:hue", HueShader.class.getName());
		filterManager.register("p:invert", InvertShader.class.getName());
		filterManager.register("p:monochrome", MonochromeShader.class.getName());
		filterManager.register("p:saturation", SaturationShader.class.getName());
		filterManager.register("p:gamma", GammaShader.class.getName());
		filterManager.register("p:level", LevelShader.class.getName());
		filterManager.register("p:vibrance", VibranceShader.class.getName());
		filterManager.register("p:lightness", LightnessShader.class.getName());
		filterManager.register("p:lookup", LookupShader.class.getName());
		filterManager.register("p:colorBurn", ColorBurnShader.class.getName());
		filterManager.register("p:colorDodge", ColorDodgeShader.class.getName());
		filterManager.register("p:exclusion", ExclusionShader.class.getName());
		filterManager.register("p:hueBlending", HueBlendingShader.class.getName());
		filterManager.register("p:lighten", LightenShader.class.getName());
		filterManager.register("p:overlay", OverlayShader.class.getName());
		filterManager.register("p:screen", ScreenShader.class.getName());
		filterManager.register("p:minus", MinusShader.class.getName());
		filterManager.register("p:basicBlend", BasicBlendShader.class.getName());
		filterManager.register("p:multiply", MultiplyShader.class.getName());
		filterManager.register("p:pineLight", PineLightShader.class.getName());
		filterManager.register("p:vividLight", VividLightShader.class.getName());
		filterManager.register("p:colorBlend", ColorBlendShader.class.getName());
		filterManager.register("p:softLight", SoftLightShader.class.getName());
		filterManager.register("p:alphaBlend", AlphaBlendShader.class.getName());
		filterManager.register("p:gaussianBlur", GaussianBlurShader.class.getName());
		filterManager.register("p:separableGaussianBlur", SeparableGaussianBlurShader.class.getName());
		filterManager.register("p:highPass", HighPassShader.class.getName());
		filterManager.register("p:lensBlur", LensBlurShader.class.getName());
		filterManager.register("p:median", MedianShader.class.getName());
		filterManager.register("p:mosaic", MosaicShader.class.getName());
		filterManager.register("p:sharpening", SharpeningShader.class.getName());
		filterManager.register("p:surfaceBlur", SurfaceBlurShader.class.getName());
		filterManager.register("p:edge", EdgeShader.class.getName());
		filterManager.register("p:kuwahara", KuwaharaShader.class.getName());
		filterManager.register("p:GKuwahara", GKuwaharaShader.class.getName());
		filterManager.register("p:AKuwahara", AKuwaharaShader.class.getName());
		filterManager.register("p:structureTensor", StructureTensorShader.class.getName());
		filterManager.register("p:directionInfo", DirectionInfoShader.class.getName());
		filterManager.register("p:hsl", HSLShader.class.getName());
		filterManager.register("p:fragment", FragmentShader.class.getName());
		filterManager.register("p:lookup512", Lookup512Shader.class.getName());
		filterManager.register("p:unsharp", UnsharpShader.class.getName());
		filterManager.register("p:vignetteCircle", VignetteCircleShader.class.getName());
		filterManager.register("p:vignetteRect", VignetteRectShader.class.getName());
	}

	/**
	 * 필터에 정의된 체인을 "1"부터 순서대로 오프스크린 버퍼에서 렌더링하여 필터를 적용한다.
	 *
	 * @param origin 원본 Bitmap
	 * @param f 적용할 필터
	 * @param alpha 0 이상 1 미만이면 필터 결과를 이 값으로 원본과 알파 블렌딩한다
	 * @return 지정한 필터가 적용된 비트맵, 실패하면 null
	 */
	public final Bitmap applyFilter(Bitmap origin, MTFilter f, float alpha) {
		// Null or recycled input is rejected with IllegalArgumentException before any EGL object
		// exists, so these paths need no cleanup.
		if (origin == null) {
			throw new IllegalArgumentException("bitmap is null");
		}
		if (origin.isRecycled()) {
			throw new IllegalArgumentException("bitmap is recycled");
		}

		Bitmap targetBitmap = origin;

		if (targetBitmap.isRecycled()) {
			throw new IllegalArgumentException("bitmap is recycled");
		}

		// The renderer reads its bitmap, filter description and strength from this object;
		// strength is read again below to decide on the final alpha pass.
		RendererParam param = new RendererParam();
		param.bitmap = targetBitmap;
		param.filterInfo = f.filterInfo;
		param.strength = alpha;
		BaseRenderer newRenderer = new GLRenderer();
		MixFilterProcess mfp = new MixFilterProcess();
		newRenderer.param = param;
		mfp.renderer = newRenderer;

		Bitmap source = param.bitmap;
		FilterInfo filterInfo = param.filterInfo;
		// These dimensions size the pbuffer and the renderer's surface, and as mfp.width and
		// mfp.height they are passed to every loadShader call.
		int width = source.getWidth();
		int height = source.getHeight();
		// EGL_WIDTH, EGL_HEIGHT, EGL_NONE
		int[] surfaceAttribs = {12375, width, 12374, height, 12344};

		// 오프스크린(pbuffer) EGL 컨텍스트 생성
		OffscreenBuffer buffer = new OffscreenBuffer();
		int[] version = new int[2];
		EGL10 egl = (EGL10) EGLContext.getEGL();
		buffer.egl = egl;
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		buffer.display = display;
		egl.eglInitialize(display, version);
		int[] configAttribs = {12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
		int[] numConfigs = new int[1];
		// eglChooseConfig is called twice. The first call passes a null array only to learn how
		// many configs match; the second fills an array of that size. The first match is then used
		// for both the context and the surface.
		egl.eglChooseConfig(display, configAttribs, null, 0, numConfigs);
		int configCount = numConfigs[0];
		egl.eglChooseConfig(display, configAttribs, buffer.configs = new EGLConfig[configCount], configCount, numConfigs);
		EGLConfig config = buffer.configs[0];
		int[] contextAttribs = {12440, 2, 12344};
		EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
		buffer.context = context;
		EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
		buffer.surface = surface;
		// Binding the context and pbuffer to this thread is what makes the renderer's GL calls and
		// the glReadPixels below act on this offscreen surface.
		egl.eglMakeCurrent(display, surface, surface, context);
		GL10 gl = (GL10) context.getGL();
		// Records the creating thread's name. The surface callbacks here and the readback at the
		// end run only when the current thread has that name.
		String ownerThreadName = buffer.ownerThreadName = Thread.currentThread().getName();
		buffer.renderer = (GLRenderer) mfp.renderer;
		if (!Thread.currentThread().getName().equals(ownerThreadName)) {
			Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
		} else {
			// Surface setup, created then resized to width by height, happens before the first
			// draw below.
			buffer.renderer.onSurfaceCreated(gl, config);
			buffer.renderer.onSurfaceChanged(gl, width, height);
		}

		// The source is drawn once before any chain's shader is loaded.
		mfp.renderer.drawBitmap(source);
		mfp.width = source.getWidth();
		mfp.height = source.getHeight();
		// Chains are fetched by the strings "1" to chainCount rather than by iterating the map.
		// Because index is incremented before use, a filter with 3 chains runs "1", "2", "3" in
		// that order.
		int chainCount = filterInfo.chains.size();
		int index = 0;
		while (index < chainCount) {
			index++;
			String chainId = String.valueOf(index);
			BaseChain chain = filterInfo.chains.get(chainId);
			// Any chain that is not an AdjustmentChain is handled as a blend chain. Its single
			// adjustment supplies the shader module and parameters, and its blends list names the
			// inputs.
			if (!(chain instanceof AdjustmentChain)) {
				BlendChain blendChain = (BlendChain) chain;
				Adjustment adjustment = filterInfo.adjustments.get(blendChain.adjustmentId);
				Hashtable params = MixFilterProcess.toParamTable(adjustment.params);
				boolean blended;
				// An empty or missing parameter table, a null first blend entry or a failed shader
				// load each leave blended false, which ends the whole filter with a null result
				// instead of skipping the chain.
				if (params == null) {
					blended = false;
				} else if (params.isEmpty()) {
					blended = false;
				} else {
					ArrayList<Blend> blends = blendChain.blends;
					Blend firstBlend = blends.get(0);
					if (firstBlend == null) {
						params.clear();
						blended = false;
					} else if (!mfp.renderer.loadShader(adjustment.module, mfp.width, mfp.height, params)) {
						blended = false;
					} else {
						String firstName = firstBlend.name;
						String firstValue = firstBlend.value;
						boolean blendResult;
						// A blendImage parameter selects two-input blending from the first two
						// blend entries; fewer than two entries fails the filter. Without it, the
						// first input is mixed with a solid pattern bitmap.
						if (params.containsKey("blendImage")) {
							// 두 개의 blend 대상(원본 또는 이전 결과 텍스처)을 섞는다
							if (blends.size() < 2) {
								blended = false;
							} else {
								Blend secondBlend = blends.get(1);
								if (secondBlend == null) {
									blended = false;
								} else {
									String secondValue = secondBlend.value;
									MixFilterProcess.TextureCombination blendType;
									// Only these exact pairs of original and filteredResult pick
									// the first three cases. Any other pair falls to
									// TextureWithTexture, which blends the two saved results named
									// by the entries: for example two filteredResult entries, or
									// an unrecognized value.
									if (firstValue.equals("original") && secondValue.equals("original")) {
										blendType = MixFilterProcess.TextureCombination.OriginalWithOriginal;
									} else if (firstValue.equals("original") && secondValue.equals("filteredResult")) {
										blendType = MixFilterProcess.TextureCombination.OriginalWithTexture;
									} else if (firstValue.equals("filteredResult") && secondValue.equals("original")) {
										blendType = MixFilterProcess.TextureCombination.TextureWithOriginal;
									} else {
										blendType = MixFilterProcess.TextureCombination.TextureWithTexture;
									}
									String secondName = secondBlend.name;
									// original means the source bitmap itself; otherwise the
									// entry's name selects a result saved by an earlier chain.
									if (MixFilterProcess.TextureCombination.OriginalWithOriginal == blendType) {
										blendResult = mfp.renderer.blendBitmaps(source, source);
									} else if (MixFilterProcess.TextureCombination.OriginalWithTexture == blendType) {
										blendResult = mfp.renderer.blendBitmapWithTexture(source, secondName);
									} else if (MixFilterProcess.TextureCombination.TextureWithOriginal == blendType) {
										blendResult = mfp.renderer.blendTextureWithBitmap(firstName, source);
									} else {
										blendResult = mfp.renderer.blendTextures(firstName, secondName);
									}
									// The output is saved under this chain's id even when the
									// blend returned false; that false then ends the filter just
									// after.
									mfp.renderer.saveResult(blendChain.chainId);
									blended = blendResult;
								}
							}
						} else {
							// 패턴 색으로 채운 비트맵과 섞는다
							Bitmap pattern;
							// With blendImagePattern present, a bitmap of the working size is
							// filled with one color. Without it, pattern stays null and is passed
							// on as null.
							if (params.containsKey("blendImagePattern")) {
								pattern = Bitmap.createBitmap(mfp.width, mfp.height, Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(pattern);
								String colorText = (String) params.get("blendImagePattern");
								int color;
								if (colorText != null && !colorText.equals("")) {
									int radix;
									// Text starting with 0x or 0X is read as hex once the prefix
									// is removed; anything else is read as decimal. Parsing as
									// long and casting keeps values above Integer.MAX_VALUE:
									// "0xFF000000" gives 4278190080 and then the int -16777216,
									// opaque black.
									if (!colorText.startsWith("0x") && !colorText.startsWith("0X")) {
										radix = 10;
									} else {
										colorText = colorText.replaceFirst("(?i)^0x", "").toUpperCase(Locale.KOREA);
										radix = 16;
									}
									color = (int) Long.parseLong(colorText, radix);
								} else {
									// Null or empty text gives 0, a fully transparent fill.
									color = 0;
								}
								canvas.drawColor(color);
							} else {
								pattern = null;
							}
							// The first entry decides whether the pattern is mixed with the source
							// bitmap or with the saved result named by that entry.
							blendResult = firstValue.equals("original")
									? mfp.renderer.blendBitmaps(source, pattern)
									: mfp.renderer.blendTextureWithBitmap(firstName, pattern);
							mfp.renderer.saveResult(blendChain.chainId);
							blended = blendResult;
						}
					}
				}
				// Success moves straight to the next chain id; every path in this branch that left
				// blended false arrives here to release everything and return null.
				if (blended) {
					continue;
				}
				releaseAll(mfp, buffer);
				return null;
			}
			AdjustmentChain adjustmentChain = (AdjustmentChain) chain;
			// Each ref loads its own adjustment's shader, draws once and saves under the one chain
			// id; a failed load or draw for any ref releases everything and returns null.
			for (AdjustmentRef ref : adjustmentChain.refs) {
				Adjustment adjustment = filterInfo.adjustments.get(ref.name);
				Hashtable params = MixFilterProcess.toParamTable(adjustment.params);
				if (!mfp.renderer.loadShader(adjustment.module, mfp.width, mfp.height, params)) {
					releaseAll(mfp, buffer);
					return null;
				}
				boolean drawn;
				// A ref valued original draws from the source bitmap. Any other value draws the
				// texture for this chain id, first binding the result named by dependsOn when the
				// chain has one.
				if (ref.value.equals("original")) {
					drawn = mfp.renderer.drawBitmap(source);
				} else {
					String sourceRef = adjustmentChain.dependsOn;
					if (sourceRef != null) {
						mfp.renderer.bindSourceTexture(sourceRef, adjustmentChain.chainId);
					}
					drawn = mfp.renderer.drawTexture(adjustmentChain.chainId);
				}
				if (!drawn) {
					releaseAll(mfp, buffer);
					return null;
				}
				mfp.renderer.saveResult(adjustmentChain.chainId);
			}
		}

		// 강도가 1 미만이면 마지막 결과를 원본과 알파 블렌딩
		float strength = param.strength;
		// A strength in [0, 1) adds one pass. With 3 chains and strength 0.4, alphaBlend gets
		// alpha "0.4", blends the source with result "3" and saves the output as "4". A strength
		// of 1 or more, a negative one or NaN skips the pass. A failed load or blend here is not
		// fatal; readback still runs.
		if (strength >= 0.0F && strength < 1.0F) {
			String lastResultId = String.valueOf(chainCount);
			String alphaResultId = String.valueOf(chainCount + 1);
			HashMap<String, String> alphaParams = new HashMap<>();
			alphaParams.put("alpha", Float.toString(strength));
			if (mfp.renderer.loadShader("alphaBlend", mfp.width, mfp.height, alphaParams)
					&& mfp.renderer.blendBitmapWithTexture(source, lastResultId)) {
				mfp.renderer.saveResult(alphaResultId);
			}
		}

		Bitmap output;
		// With no renderer, or on a thread other than the one that created the context, output is
		// null. releaseAll runs after all three branches.
		if (buffer.renderer == null) {
			Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
			output = null;
		} else if (Thread.currentThread().getName().equals(buffer.ownerThreadName)) {
			GLRenderer glRenderer = buffer.renderer;
			// The buffer holds one int per pixel, four bytes as ARGB_8888 needs, so a 1080 by 1920
			// surface takes 2,073,600 ints.
			IntBuffer pixels = IntBuffer.allocate(glRenderer.width * glRenderer.height);
			GLES20.glReadPixels(0, 0, glRenderer.width, glRenderer.height, 6408, 5121, pixels);
			output = Bitmap.createBitmap(glRenderer.width, glRenderer.height, Bitmap.Config.ARGB_8888);
			output.copyPixelsFromBuffer(pixels);
		} else {
			Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
			output = null;
		}
		releaseAll(mfp, buffer);
		return output;
	}

	/**
	 * Used on every return after EGL setup, whether the filter succeeded or failed. The renderer
	 * is released first, while its context is still current, so its own GL cleanup still has a
	 * context to act on.
	 */
	private static void releaseAll(MixFilterProcess mfp, OffscreenBuffer buffer) {
		mfp.renderer.release();

		// EGL 자원 해제
		EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
		EGLContext noContext = EGL10.EGL_NO_CONTEXT;
		EGL10 bufferEgl = buffer.egl;
		EGLDisplay bufferDisplay = buffer.display;
		// Unbinding the surface and context from this thread comes before destroying them, and the
		// display is terminated last, after nothing created on it remains.
		bufferEgl.eglMakeCurrent(bufferDisplay, noSurface, noSurface, noContext);
		bufferEgl.eglDestroyContext(bufferDisplay, buffer.context);
		bufferEgl.eglDestroySurface(bufferDisplay, buffer.surface);
		bufferEgl.eglTerminate(bufferDisplay);
	}

}

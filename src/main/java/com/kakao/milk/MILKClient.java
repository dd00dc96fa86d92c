/*
 * Wraps the native MILK vision and rendering API behind a singleton that connects one session when
 * the class loads. The session, the vision context and three face-module handles live in static
 * fields, where a handle value of 0 means none, and many methods return early when the session
 * handle is 0. A typical run sets the asset base path and calls initVisionEngine to build the
 * vision context, its preprocessing pipeline and the aligner, tracker and beautifier modules. It
 * then feeds frames, orientation or external detections, detects faces, toggles tracking and ends
 * with releaseVisionEngine. MILKImageProcessor owns an image-processing context and one current
 * image effect, optionally backed by a MILKRenderer that owns an OpenGL ES render context and its
 * camera.
 */
package com.kakao.milk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class MILKClient {

    /**
     * Tag under which MILKChecker logs every failed check.
     */
    private static String m_LOG_TAG = "MILK";

    /**
     * Compile-time switches: the debug and camera flags become 1.0 or 0.0 aligner parameters in
     * initVisionEngine, and k_Enable3DEngine is only reported by getEnable3DEngine.
     */
    private static final boolean k_DebugFaceEngine = false;
    private static final boolean k_Enable3DEngine = false;
    private static final boolean k_TestCameraX = false;

    /**
     * Base directory joined with '/' to asset names. Each MILKImageProcessor copies it when
     * created, so it must be set before a processor or the vision engine is built.
     */
    private static String m_AssetBasePath = "";
    /**
     * Holds a zero handle until the constructor connects. If INSTANCE were declared above this
     * line, this initializer would run after the constructor and reset the session to 0.
     */
    private static MKHandle s_Session = new MKHandle(0L);
    /**
     * Created by initVisionEngine and reset to 0 by releaseVisionEngine; the three module handles
     * below share that lifetime and are picked out by getModule.
     */
    private static MKHandle s_VisionContext = new MKHandle(0L);

    private static MKHandle s_FaceFeatureAligner = new MKHandle(0L);
    private static MKHandle s_FaceTracker = new MKHandle(0L);
    private static MKHandle s_FaceBeautifier = new MKHandle(0L);

    /**
     * Enum ordinals serve as the numeric codes the native calls take. GRAY_8 is the target format
     * feedImageBuffer requests, the mouth event indexes facial event state arrays, and the
     * beautifier parameter is zeroed by reinitTracking.
     */
    private static final int k_DefaultPixelFormat = MKPixelFormat.GRAY_8.ordinal();
    private static final int k_MouthClosedEvent = MKFacialEvent.MOUTH_CLOSED.ordinal();
    private static final int k_ForceOptimizationLevelMode = MKFaceBeautifierParam.FORCE_OPTIMIZATION_LEVEL.ordinal();

    /**
     * Processor without a renderer, created by initVisionEngine to host the vision preprocessing
     * pipeline and released and cleared by releaseVisionEngine.
     */
    private static MILKImageProcessor s_VisionImageProcessor;

    /**
     * Asset names relative to the asset base path; FACE_ENGINE_MODEL is resolved in
     * initVisionEngine as base + '/' + name.
     */
    public enum AssetFile {
        FACE_ENGINE_MODEL("parameters_20180613_pca_vcnt68_tree5_depth5_dim0_datacov95_cascade7.dat"),
        HAND_DETECTOR_MODEL("ssdlite_mobilenet_v2_hand_detector.tflite"),
        RENDER_ENGINE_MEAN_FACE_SHAPE("face_mean_shape.fbx"),
        RENDER_ENGINE_DEFAULT_ENVMAP_DIFFUSE("default_envlight_diffuse_512x256.hdr"),
        RENDER_ENGINE_DEFAULT_ENVMAP_SPECULAR("default_envlight_specular_1024x512.hdr"),
        RENDER_ENGINE_DEFAULT_ENVMAP_BRDF_LUT("default_brdf_dgf_lut.png"),
        RENDER_ENGINE_TEST_MODEL("sample_model_test_v22.fbx"),
        PARTICLE_TEXTURE_SHINING_STAR_1("shining_star.png"),
        PARTICLE_TEXTURE_SHINING_STAR_2("shining_star3.png"),
        PARTICLE_TEXTURE_SOAP_BUBBLE("soap_bubble.png"),
        PARTICLE_TEXTURE_GLASSY_HEART("glassy_heart.png");

        private final String path;

        AssetFile(String path) {
            this.path = path;
        }

        public final String getPath() {
            return path;
        }
    }

    private MILKClient() {
        // The native library has to be loaded before the first Milk call below. A failed
        // connection is only logged, leaving a 0 session handle that makes the guarded methods
        // return early.
        System.loadLibrary("milk");
        MKHandle session = Milk.connectSession(BuildConfig.APPLICATION_ID);
        s_Session = session;
        MILKChecker.Companion.checkHandle(s_Session, "Failed to connect to MILK server!");
        // Runs during static initialization of INSTANCE, which is why hwFaceInfos must be declared
        // and created before INSTANCE.
        initializeExtFaceBuffer();
    }

    /**
     * Five reusable detection slots handed to the native side on every feedExternalDetection; the
     * count caps how many external faces are passed per call.
     */
    private static final ArrayList<MKExternalDetectionInfo> hwFaceInfos =
        new ArrayList<MKExternalDetectionInfo>(5);

    // Created after the fields the constructor fills in have been initialized.
    public static final MILKClient INSTANCE = new MILKClient();

    /**
     * Each slot starts invalid with a rectangle of four zero Integers, so feedExternalDetection
     * can overwrite entries with set(i, ...) instead of growing the list.
     */
    private void initializeExtFaceBuffer() {
        for(int idx=0; idx < 5; idx++) {
            MKExternalDetectionInfo extFaceInfo = new MKExternalDetectionInfo(false, new ArrayList<Integer>(4), 0f, 0f, 0f);
            Collections.addAll(extFaceInfo.getDetectionRect(), new Integer[]{0,0,0,0});
            hwFaceInfos.add(extFaceInfo);
        }
    }

    /**
     * Holder whose Companion turns native results into booleans, logging the given message under
     * the MILK tag when the result is a failure.
     */
    public final static class MILKChecker {
        public final static Companion Companion = new Companion();

        public final static class Companion  {

            private Companion() {
            }

            public final boolean checkError(MKErrCode error, String errMessage) {
                // Only SUCCESS counts; any other code logs errMessage and returns false.
                boolean result = error == MKErrCode.SUCCESS;
                if (!result) {
                    Log.e(m_LOG_TAG, errMessage);
                }

                return result;
            }

            public final boolean checkHandle(MKHandle handle, String errMessage) {
                // A handle counts as usable only when its value is nonzero; the handle object
                // itself must not be null, because getValue is called on it.
                boolean result = handle.getValue() != 0L;
                if (!result) {
                    Log.e(m_LOG_TAG, errMessage);
                }

                return result;
            }
        }
    }

    /**
     * Owns one image-processing context, one current image effect tracked by handle and name, and
     * an optional renderer. The effect methods act on the current effect that setImageEffect
     * creates.
     */
    public static final class MILKImageProcessor {

        private MKHandle context = new MKHandle(0L);
        private MKHandle curEffect = new MKHandle(0L);
        private String curEffectName = "";

        private MILKRenderer renderer;
        private final boolean useRenderer;
        private final String assetBasePath;

        public final String getAssetBasePath() {
            return assetBasePath;
        }

        public final boolean getUseRenderer() {
            return useRenderer;
        }

        public final boolean release() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // The renderer goes first, then the image-processing context that was created with its
            // render context. The context handle is reset to 0 even when destruction reports an
            // error.
            MILKRenderer renderer = this.renderer;
            if (renderer != null) {
                renderer.destroyContext();
            }

            this.renderer = null;

            MKErrCode errCode = Milk.destroyImgProcContext(s_Session, this.context);
            boolean result = MILKChecker.Companion.checkError(errCode, "Failed to destroy vision imgproc context!");
            this.context = new MKHandle(0L);
            return result;
        }

        public final boolean feedExternalTexture(int width, int height, long textureID, float deltaTimeSec) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(this.context, "ImageProcessing context has not been initialized yet!")) {
                return false;
            }

            // Passes 0 as the fourth argument, along with the caller's texture id and elapsed
            // seconds; a failure is logged and returned as false.
            MKErrCode errCode = Milk.feedExternalTexture(this.context, width, height, 0L, textureID, deltaTimeSec);
            return companion.checkError(errCode, "Failed to feed external texture!");
        }

        public final int getImageEffectResultTexture() {
            if (s_Session.getValue() == 0L) {
                return -1;
            }

            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(this.context, "Trying to get ImageEffect result with no current ImageProcessing context!")) {
                return -1;
            }

            if (!companion.checkHandle(this.curEffect, "Trying to get result from no current ImageEffect!")) {
                return -1;
            }

            // Returns -1 when there is no session, context or current effect; otherwise the result
            // handle's value, narrowed to int, serves as the texture id.
            MKHandle textureHandle = Milk.getImageEffectResultTexture(this.curEffect);
            return (int)textureHandle.getValue();
        }

        public final boolean restartImageEffect() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(this.context, "Trying to restart ImageEffect before ImageProcessing context created!")) {
                return false;
            }

            if (!companion.checkHandle(this.curEffect, "Trying to restart ImageEffect with no current effect handle!")) {
                return false;
            }

            MKErrCode errCode = Milk.restartImageEffect(this.curEffect);
            return companion.checkError(errCode, "Failed to restart ImageEffect!");
        }

        public final boolean setImageEffect(String effectName, float factor, String texturePath) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(this.context, "Trying to set ImageEffect before ImageProcessing context created!")) {
                return false;
            }

            // The effect is rebuilt only when the name changes, so a repeat call with the same
            // name ignores the new factor and texturePath but still rebinds below. Example:
            // setImageEffect("A", 1f, "") then setImageEffect("A", 0.5f, "x.png") creates once and
            // binds twice.
            if (!effectName.equals(this.curEffectName)) {
                // The old effect is destroyed before the new one is created, so if creation fails
                // the processor is left with no current effect and an empty name.
                if (this.curEffect.getValue() != 0L) {
                    Milk.destroyImageEffect(this.context, this.curEffect);
                    this.curEffect = new MKHandle(0L);
                    this.curEffectName = "";
                }

                MKHandle h = Milk.createImageEffect(this.context, effectName, factor);

                if (!companion.checkHandle(h, "Failed to create ImageEffect " + effectName + "!")) {
                    return false;
                }

                // An empty texturePath means no texture. Otherwise it is resolved against the base
                // path this processor captured, e.g. base "/data/a" with "t.png" gives
                // "/data/a/t.png".
                if (texturePath.length() != 0) {
                    StringBuilder texturePathBuilder = (new StringBuilder()).append(this.assetBasePath).append('/').append(texturePath);
                    Milk.setImageEffectTexture(this.context, h, texturePathBuilder.toString());
                }

                this.curEffect = h;
                this.curEffectName = effectName;
            }

            // Binds to the camera-texture feed on every call, and the result reports only this
            // bind.
            MKErrCode errCode = Milk.bindImageEffectToFeed(this.context, MKImageFeed.CAMERA_TEXTURE, this.curEffect);
            return companion.checkError(errCode, "Failed to bind ImageEffect " + effectName + "!");
        }

        public final Map<String, ArrayList<MKParamSet>> getImageEffectParamList() {
            // LinkedHashMap keeps pipelines in the order the native enumeration returns them. With
            // no session or current effect, the empty map is returned.
            Map<String, ArrayList<MKParamSet>> paramLists = new LinkedHashMap<>();

            if (s_Session.getValue() == 0L) {
                return paramLists;
            }

            if (!MILKChecker.Companion.checkHandle(this.curEffect, "Trying to get param list from no current ImageEffect!")) {
                return paramLists;
            }

            for (String name : Milk.enumerateImagePipelines(this.curEffect)) {
                MKHandle pipeline = Milk.getImagePipeline(this.curEffect, name);
                MILKChecker.Companion companion = MILKChecker.Companion;
                // Stops at the first invalid pipeline, so the map then holds only the pipelines
                // enumerated before it.
                if (!companion.checkHandle(pipeline, "Invalid image pipeline")) {
                    break;
                }

                paramLists.put(name, Milk.getImagePipelineParamList(pipeline));
            }

            return paramLists;
        }

        public final void setImageEffectParamList(Map<String, ? extends ArrayList<MKParamSet>> paramList) {
            if (s_Session.getValue() == 0L) {
                return;
            }

            if (!MILKChecker.Companion.checkHandle(this.curEffect, "Trying to set param list from no current ImageEffect!")) {
                return;
            }

            // Each key is looked up as a pipeline name of the current effect, and its list is
            // applied to that pipeline in map iteration order; the looked-up handle is not
            // checked.
            for (Map.Entry<String, ? extends ArrayList<MKParamSet>> entry : paramList.entrySet()) {
                String pipelineName = entry.getKey();
                ArrayList<MKParamSet> params = entry.getValue();
                Milk.setImagePipelineParamList(Milk.getImagePipeline(this.curEffect, pipelineName), params);
            }
        }

        public final boolean setImageEffectViewSize(int width, int height) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Without both a context and a current effect nothing is sent, yet true is returned. A
            // native error is only logged, and the format is always RGB_888.
            if (this.context.getValue() != 0L && this.curEffect.getValue() != 0L) {
                MILKChecker.Companion companion = MILKChecker.Companion;
                MKErrCode errCode = Milk.setImageEffectViewSize(this.curEffect, width, height, MKPixelFormat.RGB_888);
                companion.checkError(errCode, "Failed to set view size for ImageEffect " + this.curEffectName);
            }

            return true;
        }

        public final boolean setViewSize(int width, int height) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Delegates to the renderer's camera film size; without a renderer (useRenderer false)
            // the result is false.
            MILKRenderer renderer = this.renderer;
            if (renderer != null) {
                return renderer.setViewSize(width, height);
            }
            return false;
        }

        public final boolean resetImageEffect() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Unbinds from the feed before destroying the effect. Errors are logged without
            // stopping the reset, and the method returns true whenever a session exists.
            if (s_Session.getValue() != 0L && this.context.getValue() != 0L && this.curEffect.getValue() != 0L) {
                MILKChecker.Companion companion = MILKChecker.Companion;
                MKErrCode unbindResult = Milk.unbindImageEffectFromFeed(this.context, MKImageFeed.CAMERA_TEXTURE, this.curEffect);
                companion.checkError(unbindResult, "Failed to unbind ImageEffect from feed!");
                MKErrCode destroyResult = Milk.destroyImageEffect(this.context, this.curEffect);
                companion.checkError(destroyResult, "Failed to destroy image effect (" + this.curEffectName + ')');
            }

            // Cleared unconditionally, so a later setImageEffect with any name, the previous one
            // included, creates a fresh effect.
            this.curEffect = new MKHandle(0L);
            this.curEffectName = "";
            return true;
        }

        public final void setImageEffectDorminantColor(float hue) {
            if (s_Session.getValue() == 0L) {
                return;
            }

            // The hue is sent only when both the context and the effect exist; otherwise the call
            // is silently skipped.
            if (this.context.getValue() != 0L && this.curEffect.getValue() != 0L) {
                MILKChecker.Companion companion = MILKChecker.Companion;
                MKErrCode errCode = Milk.setImageEffectDorminantColor(this.curEffect, hue);
                companion.checkError(errCode, "Failed to set dorminant color for ImageEffect " + this.curEffectName);
            }
        }

        /**
         * The preset name must appear among the presets this context enumerates, or the result is
         * false. The pipeline is then created on the OpenCV device, bound to the given feed, and
         * this context is bound to the vision context; only that last bind decides the result.
         */
        public final boolean createVisionImagePipeline(MKHandle visionContext, MKImageFeed feed, String preprocessPipeName) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            Iterable presetPipeNames = Milk.enumeratePresetImagePipelineNames(this.context);
            Iterator iterator = presetPipeNames.iterator();

            // Linear search for the first preset equal to preprocessPipeName, leaving found null
            // when the iterator runs out.
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                Object element = iterator.next();
                String name = (String)element;
                if (preprocessPipeName.equals(name)) {
                    found = element;
                    break;
                }
            } while(true);

            String visionPreprocessPipelineName = (String)found;
            if (visionPreprocessPipelineName == null) {
                return false;
            }

            MKHandle visionPreprocessPipe = Milk.createImagePipeline(this.context, MKImgProcDevice.OPENCV, visionPreprocessPipelineName);
            if (!MILKChecker.Companion.checkHandle(visionPreprocessPipe, "Failed to create the vision image preprocessing pipeline!")) {
                return false;
            }

            // The feed bind's error code is not checked; the context is bound to vision only after
            // its pipeline exists.
            Milk.bindImagePipelineToFeed(this.context, feed, visionPreprocessPipe);
            MKErrCode bindResult = Milk.bindImgProcContextToVision(s_Session, visionContext, this.context);
            return MILKChecker.Companion.checkError(bindResult, "Failed to bind imgproc context to vision!");
        }

        /**
         * With useRenderer, the renderer and its render context are created first and that context
         * is passed to createImgProcContext; otherwise a 0 handle is passed. The returned handle
         * is not checked here; the other methods check it before use.
         */
        public MILKImageProcessor(String assetBasePath, boolean useRenderer) {
            this.assetBasePath = assetBasePath;
            this.useRenderer = useRenderer;
            this.context = new MKHandle(0L);
            this.curEffect = new MKHandle(0L);
            this.curEffectName = "";
            MKHandle renderCtx = new MKHandle(0L);
            if (useRenderer) {
                this.renderer = new MILKRenderer();
                if (this.renderer != null) {
                    this.renderer.createContext();
                }

                MILKRenderer createdRenderer = this.renderer;
                if (createdRenderer != null) {
                    renderCtx = createdRenderer.getContext();
                } else {
                    renderCtx = (MKHandle)null;
                }
            }

            MKHandle handle = Milk.createImgProcContext(s_Session, renderCtx);
            this.context = handle;
        }
    }

    /**
     * Owns an OpenGL ES 3 render context, its default orthographic virtual camera, an optional
     * global light and an array of loaded 3D scene handles that grows on each load.
     */
    public static final class MILKRenderer {

        private final String defaultCameraName = "MainCamera";
        private final String defaultEnvLightName = "MainGlobalEnvironmentLight";
        private final MKRenderingAPI RENDERING_API_TYPE;
        private final int RENDERING_API_VER_MAJOR;
        /**
         * Not assigned in the constructor, so the minor version passed to createRenderContext is
         * 0.
         */
        private int RENDERING_API_VER_MINOR;

        private MKHandle context;
        private MKHandle currentCamera;
        private MKHandle globalLight;
        private MKHandle meanFaceShapeModel;
        private MKHandle[] loaded3DModels;

        public final MKHandle getContext() {
            return this.context;
        }

        public final boolean createContext() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Any existing context is destroyed before a new one is created.
            if (this.context.getValue() != 0L) {
                this.destroyContext();
            }

            MKHandle renderContext = Milk.createRenderContext(s_Session, this.RENDERING_API_TYPE, this.RENDERING_API_VER_MAJOR, this.RENDERING_API_VER_MINOR);
            // The handle is stored before it is checked, so after a failed creation context holds
            // the returned value and false is returned; the camera is created only after a valid
            // context.
            this.context = renderContext;
            StringBuilder errMsg = (new StringBuilder()).append("Failed to create a rendering context for (API: ").append(this.RENDERING_API_TYPE).append(", ver: ").append(this.RENDERING_API_VER_MAJOR).append('.').append(this.RENDERING_API_VER_MINOR).append(')');
            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(renderContext, errMsg.toString())) {
                return false;
            }

            // This camera is the one renderToTexture renders and setViewSize resizes.
            MKHandle camera = Milk.createCamera(this.context, this.defaultCameraName, MKCameraType.VIRTUAL, MKCamProjection.ORTHOGRAPHIC);
            this.currentCamera = camera;
            if (!companion.checkHandle(camera, "Failed to create camera!")) {
                return false;
            }

            return true;
        }

        public final boolean destroyContext() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            MILKChecker.Companion companion = MILKChecker.Companion;
            // A missing context is only logged; teardown continues regardless.
            companion.checkHandle(this.context, "Trying to release a render context with no handle!");

            MKErrCode errCode;
            // Teardown order is camera, then global light, then render context. A failure returns
            // false at once and leaves the later objects, including the context handle, as they
            // were.
            if (this.currentCamera == null || this.currentCamera.getValue() != 0L) {
                errCode = Milk.destroyCamera(this.context, this.currentCamera);
                if (!companion.checkError(errCode, "Failed to destroy current camera!")) {
                    return false;
                }

                this.currentCamera = new MKHandle(0L);
            }

            if (this.globalLight.getValue() != 0L) {
                // The light is destroyed with a 0 handle as its second argument.
                errCode = Milk.destroyLight(this.context, new MKHandle(0L), this.globalLight);
                if (!companion.checkError(errCode, "Failed to destroy global light!")) {
                    return false;
                }

                this.globalLight = new MKHandle(0L);
            }

            errCode = Milk.destroyRenderContext(s_Session, this.context);
            if (!companion.checkError(errCode, "Failed to destroy render context!")) {
                return false;
            }

            this.context = new MKHandle(0L);
            return true;
        }

        public final boolean has3DModels() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            MKHandle[] loaded3DModels = this.loaded3DModels;
            if(loaded3DModels == null) {
                return false;
            }

            return !(loaded3DModels.length == 0 ? true : false);
        }

        public final boolean load3DModel(MKGObject sceneType, String filePath) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // On success the array is copied one element longer with the new handle last, e.g.
            // length 1 becomes 2 with the handle at index 1; on failure the array is unchanged.
            MKHandle modelHandle = Milk.loadSceneFromFile(this.context, sceneType, filePath);
            MILKChecker.Companion companion = MILKChecker.Companion;
            if (!companion.checkHandle(modelHandle, "Failed to load 3D scene (" + filePath + ")!")) {
                return false;
            }

            MKHandle[] currentModels = this.loaded3DModels;

            MKHandle[] grownModels = Arrays.copyOf(currentModels, currentModels.length + 1);
            grownModels[currentModels.length] = modelHandle;
            this.loaded3DModels = grownModels;
            return true;
        }

        public final long renderToTexture() {
            if (s_Session.getValue() == 0L) {
                return -1L;
            }

            // Returns the rendered texture handle's value, or -1 when there is no session.
            MKHandle rtResult = Milk.renderCameraToTexture(this.context, this.currentCamera);
            return rtResult.getValue();
        }

        public final boolean bind3DModels() {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Whole-transform bindings are reset before each array entry is bound to the FACE
            // object class, so the binding set is rebuilt on every call.
            Milk.resetAllBindings(s_Session, MKBindType.WHOLE_TRANSFORM);

            for (MKHandle model : loaded3DModels) {
                Milk.bindGraphicObject(s_Session, MKObjectClass.FACE, MKBindType.WHOLE_TRANSFORM, model);
            }

            return true;
        }

        public final boolean setViewSize(int width, int height) {
            if (s_Session.getValue() == 0L) {
                return false;
            }

            // Only FAILED counts as failure; every other code returns true.
            MKErrCode filmSizeResult = Milk.setCameraFilmSizeInPixel(this.context, this.currentCamera, width, height);
            return filmSizeResult != MKErrCode.FAILED;
        }

        public MILKRenderer() {
            // Every handle starts at 0; the render API is fixed to OpenGL ES with major version 3.
            this.context = new MKHandle(0L);
            this.currentCamera = new MKHandle(0L);
            this.globalLight = new MKHandle(0L);
            this.meanFaceShapeModel = new MKHandle(0L);
            this.loaded3DModels = new MKHandle[] { new MKHandle(0L) };
            this.RENDERING_API_TYPE = MKRenderingAPI.OPENGL_ES;
            this.RENDERING_API_VER_MAJOR = 3;
        }
    }

    public final void addFaceBeautificationMapping(float[] mappings) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // Passes the mapping array straight to the vision context; a 0 vision context is not
        // checked here.
        Milk.addFaceBeautificationMapping(s_VisionContext, mappings);
    }

    public final MILKImageProcessor createImageProcessor(boolean useRenderer) {
        // The processor captures the current asset base path at creation.
        return new MILKImageProcessor(m_AssetBasePath, useRenderer);
    }

    public final MILKRenderer createRenderContext() {
        return new MILKRenderer();
    }

    /**
     * Set only by detectFaces: TRACKING after a frame with faces, DETECTING after one without, and
     * INITIAL before the first detection.
     */
    private static FaceTrackingState m_TrackingState = FaceTrackingState.INITIAL;

    public final int detectFaces(MKFaceInfo[] faceInfos) {
        if (s_Session.getValue() == 0L) {
            return 0;
        }

        // faceInfos is filled only when at least one face is found; otherwise it is left as it was
        // and the count is returned unchanged.
        int faceCount = Milk.detectFacialFeatures(s_VisionContext);
        if (faceCount > 0) {
            MilkLegacy.getFacialFeatures(s_VisionContext, faceInfos);

            m_TrackingState = FaceTrackingState.TRACKING;
        } else {
            m_TrackingState = FaceTrackingState.DETECTING;
        }

        return faceCount;
    }

    public final void feedDeviceOrientation(int orientation) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        MILKChecker.Companion companion = MILKChecker.Companion;
        if (!companion.checkHandle(s_Session, "session is not valid!")) {
            return;
        }

        // Orientation is forwarded as given; a failure is only logged.
        MKErrCode errCode = Milk.feedDeviceOrientation(s_Session, orientation);
        companion.checkError(errCode, "Failed to feed device orientation!");
    }

    /**
     * faceRects holds four ints per face in a row and faceRolls one float per face; only the first
     * five faces fit the slots.
     */
    public final void feedExternalDetection(int faceCount, int[] faceRects, float[] faceRolls) {
        if (MILKClient.s_Session.getValue() == 0L)
            return;

        // setup external detection data
        int index = 0;
        for (MKExternalDetectionInfo extFaceInfo : hwFaceInfos) {
            // Slots at or past faceCount are marked invalid so stale rectangles from an earlier
            // frame are flagged. Example: faceCount 2 fills slot 0 from faceRects[0..3] and slot 1
            // from faceRects[4..7], and marks slots 2 to 4 invalid.
            if (index >= faceCount) {
                extFaceInfo.mIsValid = false;
            } else {
                extFaceInfo.mIsValid = true;

                // convert into MILK
                // java.util.ArrayList<java.lang.Integer> detectionRect
                extFaceInfo.getDetectionRect().set(0, faceRects[index * 4]);
                extFaceInfo.getDetectionRect().set(1, faceRects[index * 4 + 1]);
                extFaceInfo.getDetectionRect().set(2, faceRects[index * 4 + 2]);
                extFaceInfo.getDetectionRect().set(3, faceRects[index * 4 + 3]);

                // float roll
                extFaceInfo.mRoll = faceRolls[index];
            }
            index++;
        }

        // feed external detection data
        if (MILKChecker.Companion.checkHandle(MILKClient.s_Session, "session is not valid!") &&
            MILKChecker.Companion.checkHandle(MILKClient.s_VisionContext, "vision context is not valid!")) {

            // All five slots are sent each time, with their validity flags set above.
            Milk.feedExternalDetection(MILKClient.s_Session, hwFaceInfos, MKObjectClass.FACE, hwFaceInfos.size());
        }
    }

    public final void feedImageBuffer(int srcFormat, int colorSpace, int width, int height, int stride0, int stride1, int stride2, int orientation, byte[] buffer) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // Forwards the caller's frame description and buffer to the vision context, requesting
        // GRAY_8 as the target pixel format.
        MilkLegacy.feedImageBuffer(s_VisionContext, srcFormat, colorSpace, width, height, stride0, stride1, stride2, orientation, k_DefaultPixelFormat, buffer);
    }

    public final boolean getEnable3DEngine() {
        return k_Enable3DEngine;
    }

    public final ArrayList<String> getSupportedImageEffectNameList() {
        // Not guarded by the session check.
        ArrayList<String> result = Milk.enumerateRegisteredImageEffects();
        return result;
    }

    private static String m_VisionPreprocessPipeName = "OpenCVVisionPreprocessing";

    public final boolean initVisionEngine(float eyesCenter, float eyeMouthCenter) {
        // Steps run in order and return false at the first failure, leaving handles already
        // created in place; releaseVisionEngine is the teardown. This method has no session guard.
        MKHandle visionContext = Milk.createVisionContext(s_Session);
        this.s_VisionContext = visionContext;
        if (!MILKChecker.Companion.checkHandle(s_VisionContext, "Failed to create MILK vision context!")) {
            return false;
        }

        MILKImageProcessor visionImageProcessor = createImageProcessor(false);
        s_VisionImageProcessor = visionImageProcessor;
        if (s_VisionImageProcessor != null) {
            // Binds the named preset pipeline on the CAMERA_BUFFER feed and links the processor's
            // context to the vision context.
            if (!s_VisionImageProcessor.createVisionImagePipeline(s_VisionContext, MKImageFeed.CAMERA_BUFFER, m_VisionPreprocessPipeName)) {
                Log.e(m_LOG_TAG, "Failed to create and bind vision image processing pipeline!");
                return false;
            }
        }

        String faceModelPath = m_AssetBasePath + '/' + AssetFile.FACE_ENGINE_MODEL.getPath();
        MKHandle faceFeatureAligner = Milk.initVisionModule(s_VisionContext, MKVModule.FEATURE_ALIGNER, MKObjectClass.FACE, MKQualityPreset.HIGH_QUALITY, faceModelPath);
        this.s_FaceFeatureAligner = faceFeatureAligner;
        if (!MILKChecker.Companion.checkHandle(s_FaceFeatureAligner, "Failed to initialize facial feature aligner!")) {
            return false;
        }

        // Both flags come from the compile-time switches as 1.0 or 0.0, here both 0.0.
        Milk.setVisionModuleParam(s_FaceFeatureAligner, MKFacialFeatureAlignerParam.AILAB_DEBUG_MODE.ordinal(), k_DebugFaceEngine ? 1.0F : 0.0F);
        Milk.setVisionModuleParam(s_FaceFeatureAligner, MKFacialFeatureAlignerParam.AILAB_USE_RELATIVE_ROTATION_WITH_FLIP.ordinal(), k_TestCameraX ? 1.0F: 0.0F);

        // The tracker and beautifier take no model file, so an empty path is passed.
        MKHandle faceTracker = Milk.initVisionModule(s_VisionContext, MKVModule.TRACKER, MKObjectClass.FACE, MKQualityPreset.FAST, "");
        this.s_FaceTracker = faceTracker;
        if (!MILKChecker.Companion.checkHandle(s_FaceTracker, "Failed to initialize face tracker!")) {
            return false;
        }

        MKHandle faceBeautifier = Milk.initVisionModule(s_VisionContext, MKVModule.FACE_BEAUTIFIER, MKObjectClass.FACE, MKQualityPreset.HIGH_QUALITY, "");
        this.s_FaceBeautifier = faceBeautifier;
        if (!MILKChecker.Companion.checkHandle(s_FaceBeautifier, "Failed to initialize face beautifier!")) {
            return false;
        }

        // The caller's two values set the beautifier's grid-warp eye tuning on X and Y.
        Milk.setVisionModuleParam(s_FaceBeautifier, MKFaceBeautyMode.TUNE_BY_GRID_WARP_EYE_X.ordinal(), eyesCenter);
        Milk.setVisionModuleParam(s_FaceBeautifier, MKFaceBeautyMode.TUNE_BY_GRID_WARP_EYE_Y.ordinal(), eyeMouthCenter);
        return true;
    }

    public final boolean isMouthOpened(MKFaceInfo[] faceInfos) {
        // Stops at the first entry that is null or has no zero mouth-closed state;
        // the result is true only if that entry exists and is not null.
        int facingInfo = 0;
        MKFaceInfo info = null;
        int i = 0;
        while (i < faceInfos.length) {
            info = faceInfos[i];
            int[] facialEventStates = info != null ? info.getFacialEventStates() : null;
            // Example: entries whose mouth-closed states are 0 and then 1 stop at index 1 and
            // return true. If every entry has state 0, info ends null and the result is false.
            facingInfo = (info != null && facialEventStates != null && facialEventStates[k_MouthClosedEvent] == 0) ? 0 : 1;
            if (facingInfo != 0) {
                break;
            }
            info = null;
            i++;
        }

        return info != null;
    }

    public final boolean isTracking() {
        // Reflects only the most recent detectFaces result.
        return m_TrackingState == FaceTrackingState.TRACKING;
    }

    public final void reinitTracking() {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // Reinitializes aligner and tracker state, then sets the beautifier's
        // force-optimization-level parameter to 0.
        this.reinitVisionModule(ModuleType.FACE_FEATURE_ALIGNER);
        this.reinitVisionModule(ModuleType.FACE_TRACKER);
        this.setModuleParam(ModuleType.FACE_BEAUTIFIER, k_ForceOptimizationLevelMode, (double)0.0F);
    }

    public final void reinitVisionModule(ModuleType moduleType) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        Milk.reinitVisionModuleState(this.getModule(moduleType));
    }

    public final boolean releaseImageProcessor(MILKImageProcessor imageProcessor) {
        return imageProcessor.release();
    }

    public final boolean releaseRenderContext(MILKRenderer renderer) {
        return renderer.destroyContext();
    }

    public final boolean releaseVisionEngine() {
        // Returns true when there is no session. Unbinding comes before destroying the vision
        // context, and either failure returns false with every handle kept; only after both
        // succeed is the preprocessing processor released and every vision handle reset to 0.
        if (s_Session.getValue() == 0L) {
            return true;
        }

        MILKChecker.Companion companion = MILKChecker.Companion;
        MKErrCode unbindResult = Milk.unbindImgProcContextFromVision(s_Session, s_VisionContext);
        if (!companion.checkError(unbindResult, "Failed to unbind image processor from vision context!")) {
            return false;
        }

        MKErrCode destroyResult = Milk.destroyVisionContext(s_Session);
        if (!companion.checkError(destroyResult, "Failed to destroy vision context!")) {
            return false;
        }

        if (s_VisionImageProcessor != null) {
            s_VisionImageProcessor.release();
        }

        s_VisionImageProcessor = null;

        s_VisionContext = new MKHandle(0L);
        s_FaceFeatureAligner = new MKHandle(0L);
        s_FaceTracker = new MKHandle(0L);
        s_FaceBeautifier = new MKHandle(0L);

        return true;
    }

    public final void setAssetBasePath(String basePath) {
        // Not guarded by the session check; processors created earlier keep their old path.
        m_AssetBasePath = basePath;
        Milk.setAssetBasePath(s_Session, basePath);
    }

    public final void setFaceBeautification(String key, float factor) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // With the method set to TPS_MAPPING, the switch yields TUNE_BY_MAPPING for any key; e.g.
        // key "NOSE" with factor 0.3 sends (TPS_MAPPING, TUNE_BY_MAPPING, 0.3).
        MKFaceBeautyMethod methodType = MKFaceBeautyMethod.TPS_MAPPING;
        MKFaceBeautyMode beautyMode;

        switch(methodType) {
            case TPS_LOGICAL :
                beautyMode = MKFaceBeautyMode.TUNE_NONE;
                switch(key) {
                case "EYE_WIDTH":
                    beautyMode = MKFaceBeautyMode.TUNE_EYE_X;
                    break;
                case "EYE_HEIGHT":
                    beautyMode = MKFaceBeautyMode.TUNE_EYE_Y;
                    break;
                case "EYEBROW_UPDOWN":
                    beautyMode = MKFaceBeautyMode.TUNE_EYEBROW_UPDOWN;
                    break;
                case "NOSE":
                    beautyMode = MKFaceBeautyMode.TUNE_NOSE;
                    break;
                case "CHIN":
                    beautyMode = MKFaceBeautyMode.TUNE_CHIN;
                    break;
                case "CHEEK":
                    beautyMode = MKFaceBeautyMode.TUNE_CHEEK;
                    break;
                default :
                    beautyMode = MKFaceBeautyMode.TUNE_NONE;
                }
            break;
            case TPS_MAPPING :
                beautyMode = MKFaceBeautyMode.TUNE_BY_MAPPING;
                break;
            case GRID_WARP :
                beautyMode = MKFaceBeautyMode.TUNE_NONE;
                break;
            case COUNT :
                beautyMode = MKFaceBeautyMode.TUNE_NONE;
                break;
            case NONE :
                beautyMode = MKFaceBeautyMode.TUNE_NONE;
                break;
            default :
                // Raises Kotlin's exception type for a constant outside the listed cases.
                throw new NoWhenBranchMatchedException();
        }

        // The key "ALL" returns without any native call.
        if ("ALL".equals(key)) {
            return;
        }

        Milk.setFaceBeautification(s_VisionContext, methodType, beautyMode, factor);
    }

    public final void setModuleParam(ModuleType moduleType, int paramCode, double value) {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // Sends the value to the module handle chosen by getModule, which is not checked for 0.
        Milk.setVisionModuleParam(this.getModule(moduleType), paramCode, value);
    }

    public final void startTracking() {
        if (s_Session.getValue() == 0L) {
            return;
        }

        // Without a vision context nothing is switched; startTracking and stopTracking toggle the
        // three modules in the same order.
        if (s_VisionContext.getValue() != 0L) {
            Milk.setEnableVisionModule(s_VisionContext, s_FaceFeatureAligner, true);
            Milk.setEnableVisionModule(s_VisionContext, s_FaceTracker, true);
            Milk.setEnableVisionModule(s_VisionContext, s_FaceBeautifier, true);
        }
    }

    public final void stopTracking() {
        if (s_Session.getValue() == 0L) {
            return;
        }

        if (s_VisionContext.getValue() != 0L) {
            Milk.setEnableVisionModule(s_VisionContext, s_FaceFeatureAligner, false);
            Milk.setEnableVisionModule(s_VisionContext, s_FaceTracker, false);
            Milk.setEnableVisionModule(s_VisionContext, s_FaceBeautifier, false);
        }

    }

    /**
     * Returns the current static handle for the type, which is 0 before initVisionEngine and after
     * releaseVisionEngine.
     */
    private final MKHandle getModule(ModuleType moduleType) {
        MKHandle module;
        switch(moduleType) {
        case FACE_FEATURE_ALIGNER:
            module = s_FaceFeatureAligner;
            break;
        case FACE_TRACKER:
            module = s_FaceTracker;
            break;
        case FACE_BEAUTIFIER:
            module = s_FaceBeautifier;
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }

        return module;

    }

    public enum ModuleType {
        FACE_FEATURE_ALIGNER,
        FACE_TRACKER,
        FACE_BEAUTIFIER;

        ModuleType() {
        }
    }

    public enum FaceTrackingState {
        INITIAL,
        DETECTING,
        TRACKING;

        FaceTrackingState() {
        }
    }
}

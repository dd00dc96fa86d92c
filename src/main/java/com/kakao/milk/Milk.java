/*
 * Exposes a Java facade over a native engine: every public static method on Milk hands its
 * arguments unchanged to the same-named static native method on the nested CppProxy class and
 * returns that method's result without inspecting it. MKHandle values come out of the create,
 * load, connect, import and get calls and go back into the bind, feed, set and destroy calls. No
 * handle is stored in Java, so callers must keep each created handle and pair it with its destroy
 * call. CppProxy also holds a per-instance native reference and a flag that lets that reference be
 * released only once, either explicitly or during finalization.
 */
package com.kakao.milk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Declared abstract, yet every member is static except those of the nested CppProxy, which extends
 * it; callers use it only through static calls and never need an instance.
 */
public abstract class Milk {

    /**
     * Add Face Beautification mapping
     */
    public static MKErrCode addFaceBeautificationMapping(MKHandle mkContext, float[] mapParams) {
        // The float array goes to native code as is; Java checks neither its length nor null, so a
        // short or null array reaches the native side unchanged.
        return CppProxy.addFaceBeautificationMapping(mkContext, mapParams);
    }

    /**
     * Add ImagePipeline to Visual Context
     */
    public static MKErrCode addImagePipeline(MKHandle mkContext, MKHandle mkImgProcContext, MKHandle mkImagePipeline) {
        // Takes its handles in the order context, image-processing context, pipeline;
        // delImagePipeline takes the same three in the same order, so those same handles are what
        // later remove the pipeline.
        return CppProxy.addImagePipeline(mkContext, mkImgProcContext, mkImagePipeline);
    }

    /**
     * Add Processing operator to Media Pipeline
     */
    public static String addImgProcOperator(MKHandle mkContext, String operatorString) {
        // Unlike most mutators here, returns a String instead of an MKErrCode, so no error code is
        // available from this call; the meaning of the returned text is set by the native side.
        return CppProxy.addImgProcOperator(mkContext, operatorString);
    }

    /**
     * Bind graphic object
     */
    public static MKErrCode bindGraphicObject(MKHandle mkContext, MKObjectClass objClass,
                                              MKBindType bindType, MKHandle graphicObject) {
        // objClass and bindType are passed through beside the object handle; unbindGraphicObject
        // takes the same four argument types in the same order, so undoing a bind means passing
        // matching values.
        return CppProxy.bindGraphicObject(mkContext, objClass, bindType, graphicObject);
    }

    /**
     * Counterpart of unbindImageEffectFromFeed, which takes the same context, feed and effect
     * handle, in the same order.
     */
    public static MKErrCode bindImageEffectToFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkImageFilter) {
        return CppProxy.bindImageEffectToFeed(mkContext, imageFeed, mkImageFilter);
    }

    /**
     * Bind ImagePipeline to Media Consume Feed
     */
    public static MKErrCode bindImagePipelineToFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkImagePipeline) {
        // Counterpart of unbindImagePipelineFromFeed, which takes the same three arguments in the
        // same order.
        return CppProxy.bindImagePipelineToFeed(mkContext, imageFeed, mkImagePipeline);
    }

    /**
     * The context comes first and the vision handle last here, while
     * unbindImgProcContextFromVision takes the vision handle first and the image-processing
     * context second, so the argument order differs between binding and unbinding.
     */
    public static MKErrCode bindImgProcContextToVision(MKHandle mkContext, MKHandle mkImgProcContext, MKHandle mkVisionHandle) {
        return CppProxy.bindImgProcContextToVision(mkContext, mkImgProcContext, mkVisionHandle);
    }

    /**
     * Starts a session by name; the returned handle is what disconnectSession takes, and because
     * Java keeps no copy, a handle the caller loses cannot be disconnected through this class.
     */
    public static MKHandle connectSession(String sessionName) {
        return CppProxy.connectSession(sessionName);
    }

    /**
     * @brief create camera
     */
    public static MKHandle createCamera(MKHandle mkRenderContext, String cameraName, MKCameraType cameraType,
                                        MKCamProjection projection) {
        // The returned camera handle goes back, together with the same render context, into
        // destroyCamera, resetCameraFilms, setCameraFilmSizeInPixel and renderCameraToTexture, so
        // both handles must be kept.
        return CppProxy.createCamera(mkRenderContext, cameraName, cameraType, projection);
    }

    public static MKHandle createImageEffect(MKHandle mkContext, String filterFileName, float scale) {
        // scale is passed through as a plain float; the release call for the returned handle is
        // destroyImageEffect, whose two parameters are both MKHandle.
        return CppProxy.createImageEffect(mkContext, filterFileName, scale);
    }

    /**
     * create ImagePipeline instance
     */
    public static MKHandle createImagePipeline(MKHandle mkContext, MKImgProcDevice mkImgProcDevice,
                                               String imagePipelinePath) {
        // The returned pipeline handle is what addImagePipeline, bindImagePipelineToFeed and
        // destroyImagePipeline take as their pipeline argument.
        return CppProxy.createImagePipeline(mkContext, mkImgProcDevice, imagePipelinePath);
    }

    /**
     * ImgProcContext
     */
    public static MKHandle createImgProcContext(MKHandle mkContext, MKHandle mkSharedContext) {
        // mkSharedContext is a second handle passed beside the owning context; Java does not check
        // either one for null. destroyImgProcContext takes the owning context and the returned
        // handle.
        return CppProxy.createImgProcContext(mkContext, mkSharedContext);
    }

    /**
     * @brief create Light
     */
    public static MKHandle createLight(MKHandle mkRenderContext, String lightName, MKLightType lightType,
                                       String idName, String resourcename, String resourcePath) {
        // destroyLight needs a scene handle in addition to the render context and light, though
        // this call takes none, so the caller must also hold a scene handle when the light is
        // released.
        return CppProxy.createLight(mkRenderContext, lightName, lightType, idName, resourcename, resourcePath);
    }

    /**
     * @brief Create RenderContext
     */
    public static MKHandle createRenderContext(MKHandle mkNativeOwner, MKRenderingAPI mkRenderingAPI, int width, int height) {
        // Width and height are plain ints passed through without range checks; the returned render
        // context is the first argument of the camera, light and scene calls in this class.
        return CppProxy.createRenderContext(mkNativeOwner, mkRenderingAPI, width, height);
    }

    /**
     * Vision Context
     */
    public static MKHandle createVisionContext(MKHandle mkContext) {
        // The vision calls below name their handle mkVisionHandle; destroyVisionContext takes only
        // that handle, without the context passed here.
        return CppProxy.createVisionContext(mkContext);
    }

    /**
     * Delete ImagePipeline from Visual Context
     */
    public static MKErrCode delImagePipeline(MKHandle mkContext, MKHandle mkImgProcContext, MKHandle mkImagePipeline) {
        // Takes the same three handles as addImagePipeline, in the same order; the pipeline handle
        // still has its own release in destroyImagePipeline.
        return CppProxy.delImagePipeline(mkContext, mkImgProcContext, mkImagePipeline);
    }

    /**
     * Delete Processing operator from Media Pipeline
     */
    public static MKErrCode delImgProcOperator(MKHandle mkContext, String operatorId) {
        // The operator is named by a String id here, while pipelines and contexts elsewhere are
        // named by MKHandle values.
        return CppProxy.delImgProcOperator(mkContext, operatorId);
    }

    /**
     * @brief release camera
     */
    public static MKErrCode destroyCamera(MKHandle mkRenderContext, MKHandle mkCamera) {
        // Returns the native error code as is; nothing in Java marks the camera handle as
        // released, so calling again with the same handle reaches native code again.
        return CppProxy.destroyCamera(mkRenderContext, mkCamera);
    }

    public static MKErrCode destroyImageEffect(MKHandle mkContext, MKHandle mkContext2) {
        // Both parameters are MKHandle; the effect to release is given beside the context, in the
        // same order that renameImageEffect and setImageEffectTexture use.
        return CppProxy.destroyImageEffect(mkContext, mkContext2);
    }

    /**
     * destroy ImagePipeline instance
     */
    public static MKErrCode destroyImagePipeline(MKHandle mkContext, MKHandle mkImagePipeline) {
        return CppProxy.destroyImagePipeline(mkContext, mkImagePipeline);
    }

    /**
     * Destroy ImgProcContext
     */
    public static MKErrCode destroyImgProcContext(MKHandle mkContext, MKHandle mkImgProcContext) {
        // No Java-side state records the release, so a bound pipeline or vision link that still
        // refers to this context is not cleared here.
        return CppProxy.destroyImgProcContext(mkContext, mkImgProcContext);
    }

    /**
     * @brief release Light
     */
    public static MKErrCode destroyLight(MKHandle mkRenderContext, MKHandle mkLight, MKHandle mkScene) {
        // Takes three handles: the render context, the light, and a scene that createLight never
        // received.
        return CppProxy.destroyLight(mkRenderContext, mkLight, mkScene);
    }

    /**
     * @brief Destroy RenderContext
     */
    public static MKErrCode destroyRenderContext(MKHandle mkRenderContext, MKHandle mkContextHandle) {
        // Takes two handles, although createRenderContext returns only one; the second,
        // mkContextHandle, must come from the caller.
        return CppProxy.destroyRenderContext(mkRenderContext, mkContextHandle);
    }

    /**
     * @brief destroy Scene
     */
    public static MKErrCode destroyScene(MKHandle mkRenderContext, MKHandle mkScene) {
        // Releases a scene handle such as the one loadSceneFromFile returns, using the same render
        // context.
        return CppProxy.destroyScene(mkRenderContext, mkScene);
    }

    /**
     * Destroy Vision Context
     */
    public static MKErrCode destroyVisionContext(MKHandle mkVisionHandle) {
        // Takes only the vision handle, unlike most destroy calls here, which also take an owning
        // context.
        return CppProxy.destroyVisionContext(mkVisionHandle);
    }

    public static int detectFacialFeatures(MKHandle mkContext) {
        // Returns a plain int rather than an MKErrCode; how to read that number is left to native
        // code.
        return CppProxy.detectFacialFeatures(mkContext);
    }

    /**
     * Disconnect Session
     */
    public static MKErrCode disconnectSession(MKHandle mkSessionHandle) {
        // Ends the session opened by connectSession; the returned code is not checked in Java.
        return CppProxy.disconnectSession(mkSessionHandle);
    }

    /**
     * Enumerate all available operators
     */
    public static ArrayList<String> enumerateAvailableImgProcOperators(MKHandle mkContext) {
        // Each enumerate call returns the native ArrayList directly; Java neither copies nor
        // filters it.
        return CppProxy.enumerateAvailableImgProcOperators(mkContext);
    }

    public static ArrayList<String> enumerateImageEffects(MKHandle mkContext) {
        return CppProxy.enumerateImageEffects(mkContext);
    }

    public static ArrayList<String> enumerateImagePipelines(MKHandle mkContext) {
        return CppProxy.enumerateImagePipelines(mkContext);
    }

    public static ArrayList<String> enumeratePresetImagePipelineNames(MKHandle mkContext) {
        return CppProxy.enumeratePresetImagePipelineNames(mkContext);
    }

    public static ArrayList<String> enumerateRegisteredImageEffects() {
        // The only enumerate call with no context argument.
        return CppProxy.enumerateRegisteredImageEffects();
    }

    public static MKErrCode exportImageEffect(MKHandle mkContext, String fileName) {
        // Writes the current effect under fileName and returns only a code; importImageEffect
        // reads a file and returns a new handle instead.
        return CppProxy.exportImageEffect(mkContext, fileName);
    }

    public static MKErrCode feedDeviceOrientation(MKHandle mkContext, int orientation) {
        // Orientation is a plain int with no range check in Java.
        return CppProxy.feedDeviceOrientation(mkContext, orientation);
    }

    /**
     * Feed external detection for processing task.(ex. face tracker from other SDK)
     */
    public static MKErrCode feedExternalDetection(MKHandle mkContext, ArrayList<MKExternalDetectionInfo> detections,
                                                  MKObjectClass objClassID, int detectedID) {
        // Passes a list of detections together with a single object class and a single detectedID
        // int.
        return CppProxy.feedExternalDetection(mkContext, detections, objClassID, detectedID);
    }

    public static MKErrCode feedExternalTexture(MKHandle mkContext, int width, int height,
                                                long timeStamp, long frameDuration, float aspectRatio) {
        // Passes only dimensions, timing and aspect ratio, with no texture handle or pixel data;
        // timeStamp and frameDuration are longs and width and height are ints.
        return CppProxy.feedExternalTexture(mkContext, width, height, timeStamp, frameDuration, aspectRatio);
    }

    /**
     * Feed image buffer by native address
     */
    public static ArrayList<MKFaceInfo> feedImageBufferPtr(MKHandle mkContext, int width, int height, MKRect faceRect,
                                                           int rowStride, int orientation, MKPixelFormat mkPixelFrmt, long ptrAddress) {
        // ptrAddress is a raw native memory address carried as a long; Java cannot check that it
        // points to a buffer that matches width, height, rowStride and mkPixelFrmt, so the memory
        // must stay valid at least for the length of this call.
        return CppProxy.feedImageBufferPtr(mkContext, width, height, faceRect, rowStride, orientation, mkPixelFrmt, ptrAddress);
    }

    public static String getAssetBasePath(MKHandle mkContext) {
        // Getter paired with setAssetBasePath; both take the same context.
        return CppProxy.getAssetBasePath(mkContext);
    }

    public static MKHandle getImageEffectResultTexture(MKHandle mkContext) {
        // Returns a handle rather than pixel data; the caller passes it on to other calls.
        return CppProxy.getImageEffectResultTexture(mkContext);
    }

    /**
     * Get specific ImagePipeline with name
     */
    public static MKHandle getImagePipeline(MKHandle mkContext, String imagePipelineName) {
        // Looks up a pipeline by String name and returns its handle.
        return CppProxy.getImagePipeline(mkContext, imagePipelineName);
    }

    /**
     * Get parameter list of current ImagePipeline
     */
    public static ArrayList<MKParamSet> getImagePipelineParamList(MKHandle mkContext) {
        // Returns the native list as is; setImagePipelineParamList takes the same ArrayList type
        // back.
        return CppProxy.getImagePipelineParamList(mkContext);
    }

    /**
     * Get a list of input parameter(slot) for a operator
     */
    public static ArrayList<String> getImgProcOperatorInputs(MKHandle mkContext, String operatorId) {
        // The input and output queries take the same operator id string that delImgProcOperator
        // and moveImgProcOperatorTo use.
        return CppProxy.getImgProcOperatorInputs(mkContext, operatorId);
    }

    /**
     * Get a list of output parameter(slot) for a operator
     */
    public static ArrayList<String> getImgProcOperatorOutputs(MKHandle mkContext, String operatorId) {
        return CppProxy.getImgProcOperatorOutputs(mkContext, operatorId);
    }

    /**
     * Query parameter list of Operator
     */
    public static MKParamSet getImgProcOperatorParam(MKHandle mkContext, String operatorId) {
        // Returns a single MKParamSet for one operator, unlike getImagePipelineParamList, which
        // returns a list.
        return CppProxy.getImgProcOperatorParam(mkContext, operatorId);
    }

    public static MKHandle importImageEffect(MKHandle mkContext, String fileName) {
        return CppProxy.importImageEffect(mkContext, fileName);
    }

    /**
     * Initialize VisionModule
     */
    public static MKHandle initVisionModule(MKHandle mkVisionHandle, MKVModule vmType, MKObjectClass objClassId,
                                            MKQualityPreset qualitypreset, String resourcePath) {
        // Takes the vision handle first, then module type, object class, quality preset and a
        // resource path, and returns a new handle for the module.
        return CppProxy.initVisionModule(mkVisionHandle, vmType, objClassId, qualitypreset, resourcePath);
    }

    /**
     * @brief load Scene from file
     */
    public static MKHandle loadSceneFromFile(MKHandle mkRenderContext, MKGObject mkObject, String resourcePath) {
        // The returned scene handle is what destroyScene takes, together with the same render
        // context.
        return CppProxy.loadSceneFromFile(mkRenderContext, mkObject, resourcePath);
    }

    /**
     * Move Processing operator
     */
    public static MKErrCode moveImgProcOperatorTo(MKHandle mkContext, String operatorId, String afterId) {
        // Both the operator and its new position are given as id strings; afterId names the
        // operator to place it after.
        return CppProxy.moveImgProcOperatorTo(mkContext, operatorId, afterId);
    }

    public static MKErrCode reinitVisionModuleState(MKHandle mkVisionHandle) {
        // Takes only the vision handle, like destroyVisionContext.
        return CppProxy.reinitVisionModuleState(mkVisionHandle);
    }

    public static MKErrCode renameImageEffect(MKHandle mkContext, MKHandle mkContext2, String fileName) {
        // The second handle and the file name are passed through unchanged; both parameters are
        // MKHandle.
        return CppProxy.renameImageEffect(mkContext, mkContext2, fileName);
    }

    /**
     * @brief Render camera to other texture
     */
    public static MKHandle renderCameraToTexture(MKHandle mkRenderContext, MKHandle mkCamera) {
        // Returns a new handle rather than an error code, so failure shows only in what native
        // code returns.
        return CppProxy.renderCameraToTexture(mkRenderContext, mkCamera);
    }

    /**
     * Unbind All
     */
    public static MKErrCode resetAllBindings(MKHandle mkContext, MKBindType bindType) {
        // Takes a bindType but no object class or object, unlike bindGraphicObject and
        // unbindGraphicObject.
        return CppProxy.resetAllBindings(mkContext, bindType);
    }

    /**
     * @brief reset camera films
     */
    public static MKErrCode resetCameraFilms(MKHandle mkRenderContext, MKHandle mkCamera) {
        // Takes the same render context and camera pair as setCameraFilmSizeInPixel.
        return CppProxy.resetCameraFilms(mkRenderContext, mkCamera);
    }

    public static MKErrCode resetGraphicObjectTransform(MKHandle mkContext) {
        // Takes only the context, like the scale, rotate and translate calls, so which graphic
        // object is affected is decided on the native side.
        return CppProxy.resetGraphicObjectTransform(mkContext);
    }

    public static MKErrCode restartImageEffect(MKHandle mkContext) {
        // restartImageEffect, runImageEffect and updateImageEffect each take only the context.
        return CppProxy.restartImageEffect(mkContext);
    }

    public static MKErrCode rotateGraphicObject(MKHandle mkContext, float yaw, float pitch, float roll) {
        // Yaw, pitch and roll are passed as three floats in that order.
        return CppProxy.rotateGraphicObject(mkContext, yaw, pitch, roll);
    }

    public static MKErrCode runImageEffect(MKHandle mkContext) {
        return CppProxy.runImageEffect(mkContext);
    }

    /**
     * transformation APIs
     */
    public static MKErrCode scaleGraphicObject(MKHandle mkContext, float x, float y, float z) {
        // Scales along x, y and z by three floats, with no object handle, like
        // translateGraphicObject.
        return CppProxy.scaleGraphicObject(mkContext, x, y, z);
    }

    /**
     * @brief find camera by name
     */
    public static MKHandle selectCameraByName(MKHandle mkRenderContext, String cameraName) {
        // Looks a camera up by the name given to createCamera and returns its handle; the same
        // render context is required.
        return CppProxy.selectCameraByName(mkRenderContext, cameraName);
    }

    public static MKErrCode setAssetBasePath(MKHandle mkContext, String basePath) {
        // Setter paired with getAssetBasePath; basePath is not checked for null or for being
        // empty.
        return CppProxy.setAssetBasePath(mkContext, basePath);
    }

    /**
     * @brief set the size of projection plane of the camera in pixel
     */
    public static MKErrCode setCameraFilmSizeInPixel(MKHandle mkRenderContext, MKHandle mkCamera, int width, int height) {
        // Width and height are ints in pixels, given per camera with its render context.
        return CppProxy.setCameraFilmSizeInPixel(mkRenderContext, mkCamera, width, height);
    }

    /**
     * Enable/disable all graphic object
     */
    public static MKErrCode setEnableGraphicObject(MKHandle mkContext, boolean bEnable) {
        // One boolean turns all graphic objects on or off together.
        return CppProxy.setEnableGraphicObject(mkContext, bEnable);
    }

    /**
     * Enable/disable VisionModule
     */
    public static MKErrCode setEnableVisionModule(MKHandle mkVisionHandle, MKHandle mkImgProcContext, boolean isActive) {
        // Takes both the vision handle and an image-processing context beside the flag.
        return CppProxy.setEnableVisionModule(mkVisionHandle, mkImgProcContext, isActive);
    }

    public static MKErrCode setFaceBeautification(MKHandle mkContext, MKFaceBeautyMethod opType,
                                                  MKFaceBeautyMode curveType, float factor) {
        // factor is a single float passed through with no range check in Java.
        return CppProxy.setFaceBeautification(mkContext, opType, curveType, factor);
    }

    /**
     * @brief Set global environment light
     */
    public static MKErrCode setGlobalEnvironmentLight(MKHandle mkRenderContext, MKHandle mkLight) {
        // Takes the render context and a light handle, such as the one createLight returns.
        return CppProxy.setGlobalEnvironmentLight(mkRenderContext, mkLight);
    }

    /**
     * Set graphic parameter of graphic object
     */
    public static MKErrCode setGraphicObjectParam(MKHandle mkContext, int paramId, double value) {
        // paramId is an int key and value is a double, the same shape setVisionModuleParam uses.
        return CppProxy.setGraphicObjectParam(mkContext, paramId, value);
    }

    public static MKErrCode setImageEffectDorminantColor(MKHandle mkContext, float dominantColor) {
        // Takes a single float, passed through without change.
        return CppProxy.setImageEffectDorminantColor(mkContext, dominantColor);
    }

    public static MKErrCode setImageEffectTexture(MKHandle mkContext, MKHandle mkContext2, String nameLower) {
        // Takes two handles and a string, passed in order to native code.
        return CppProxy.setImageEffectTexture(mkContext, mkContext2, nameLower);
    }

    public static MKErrCode setImageEffectViewSize(MKHandle mkContext, int width, int height,
                                                   MKPixelFormat format) {
        // Sets width, height and pixel format together in one call.
        return CppProxy.setImageEffectViewSize(mkContext, width, height, format);
    }

    /**
     * Set render targets as param list
     */
    public static void setImagePipelineParamList(MKHandle mkContext, ArrayList<MKParamSet> mkTargetParamSet) {
        // The only wrapper here that returns void, so the caller gets no error code from it.
        CppProxy.setImagePipelineParamList(mkContext, mkTargetParamSet);
    }

    /**
     * Set input as external connections
     */
    public static MKErrCode setImgProcOperatorInput(MKHandle mkContext, String operatorId,
                                                    int slotNo, String slotKey) {
        // slotNo picks the input slot by int and slotKey gives its value as a string.
        return CppProxy.setImgProcOperatorInput(mkContext, operatorId, slotNo, slotKey);
    }

    /**
     * Set output pipeline of a operator
     */
    public static MKErrCode setOutputPipeline(MKHandle mkContext, String operatorId) {
        // Takes an operator id and no pipeline handle.
        return CppProxy.setOutputPipeline(mkContext, operatorId);
    }

    /**
     * Set detector parameter as key-value
     */
    public static MKErrCode setVisionModuleParam(MKHandle mkVisionHandle, int key, double value) {
        // key is an int and value a double, both passed through unchanged.
        return CppProxy.setVisionModuleParam(mkVisionHandle, key, value);
    }

    public static MKErrCode translateGraphicObject(MKHandle mkContext, float x, float y, float z) {
        // Moves along x, y and z by three floats, with no object handle.
        return CppProxy.translateGraphicObject(mkContext, x, y, z);
    }

    public static MKErrCode unbindGraphicObject(MKHandle mkContext, MKObjectClass objClass,
                                                MKBindType bindType, MKHandle graphicObject) {
        // Takes the same four arguments as bindGraphicObject.
        return CppProxy.unbindGraphicObject(mkContext, objClass, bindType, graphicObject);
    }

    public static MKErrCode unbindImageEffectFromFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkContext2) {
        // Reverses bindImageEffectToFeed, taking the same argument order.
        return CppProxy.unbindImageEffectFromFeed(mkContext, imageFeed, mkContext2);
    }

    public static MKErrCode unbindImagePipelineFromFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkPipelineHandle) {
        // Reverses bindImagePipelineToFeed, taking the same argument order.
        return CppProxy.unbindImagePipelineFromFeed(mkContext, imageFeed, mkPipelineHandle);
    }

    public static MKErrCode unbindImgProcContextFromVision(MKHandle mkVisionHandle, MKHandle mkImgProcContext) {
        // Takes the vision handle first, which is the reverse of the order
        // bindImgProcContextToVision uses.
        return CppProxy.unbindImgProcContextFromVision(mkVisionHandle, mkImgProcContext);
    }

    public static MKErrCode updateImageEffect(MKHandle mkContext) {
        // Takes only the context, like runImageEffect.
        return CppProxy.updateImageEffect(mkContext);
    }

    /**
     * Native bridge holding the JNI entry points
     */
    public static final class CppProxy extends Milk
    {
        /**
         * Set once in the constructor; because the constructor refuses zero, it is never zero
         * afterwards. It is what nativeDestroy receives on release.
         */
        private final long nativeRef;
        /**
         * Starts false and becomes true on the first release, which keeps nativeDestroy from
         * running twice even if release is called from several threads or again from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code in this class, or JNI code, which can reach private constructors,
         * can create an instance. A zero reference throws a RuntimeException before any field is
         * set.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object at most once: getAndSet(true) returns the old value, so the
         * first call sees false and calls nativeDestroy, while every later call from any thread
         * sees true and does nothing.
         */
        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        /**
         * Runs the same guarded release when the garbage collector finalizes the proxy, so after
         * an explicit release it does nothing more; super.finalize() still runs afterward.
         */
        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * The only instance-level native method; every other native entry point below is static
         * and ignores nativeRef, so the static Milk wrappers work without any CppProxy object.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * Each static native method below has the same name and signature as the Milk wrapper that
         * calls it, so changing one side means changing the other to match.
         */
        public static native MKErrCode addFaceBeautificationMapping(MKHandle mkContext, float[] mapParams);
        public static native MKErrCode addImagePipeline(MKHandle mkContext, MKHandle mkImgProcContext, MKHandle mkImagePipeline);
        public static native String addImgProcOperator(MKHandle mkContext, String operatorString);
        public static native MKErrCode bindGraphicObject(MKHandle mkContext, MKObjectClass objClass,
                MKBindType bindType, MKHandle graphicObject);
        public static native MKErrCode bindImageEffectToFeed(MKHandle mkContext, MKImageFeed imageFeed,
                MKHandle mkImageFilter);
        public static native MKErrCode bindImagePipelineToFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkImagePipeline);
        public static native MKErrCode bindImgProcContextToVision(MKHandle mkContext, MKHandle mkImgProcContext,
                MKHandle mkVisionHandle);
        public static native MKHandle connectSession(String sessionName);
        public static native MKHandle createCamera(MKHandle mkRenderContext, String cameraName, MKCameraType cameraType,
                MKCamProjection projection);
        public static native MKHandle createImageEffect(MKHandle mkContext, String filterFileName, float scale);
        public static native MKHandle createImagePipeline(MKHandle mkContext, MKImgProcDevice mkImgProcDevice,
                String imagePipelinePath);
        public static native MKHandle createImgProcContext(MKHandle mkContext, MKHandle mkSharedContext);
        public static native MKHandle createLight(MKHandle mkRenderContext, String lightName,
                MKLightType lightType, String idName, String resourcename, String resourcePath);
        public static native MKHandle createRenderContext(MKHandle mkNativeOwner, MKRenderingAPI mkRenderingAPI, int width, int height);
        public static native MKHandle createVisionContext(MKHandle mkContext);
        public static native MKErrCode delImagePipeline(MKHandle mkContext, MKHandle mkImgProcContext, MKHandle mkImagePipeline);
        public static native MKErrCode delImgProcOperator(MKHandle mkContext, String operatorId);
        public static native MKErrCode destroyCamera(MKHandle mkRenderContext, MKHandle mkCamera);
        public static native MKErrCode destroyImageEffect(MKHandle mkContext, MKHandle mkContext2);
        public static native MKErrCode destroyImagePipeline(MKHandle mkContext, MKHandle mkImagePipeline);
        public static native MKErrCode destroyImgProcContext(MKHandle mkContext, MKHandle mkImgProcContext);
        public static native MKErrCode destroyLight(MKHandle mkRenderContext, MKHandle mkLight, MKHandle mkScene);
        public static native MKErrCode destroyRenderContext(MKHandle mkRenderContext, MKHandle mkContextHandle);
        public static native MKErrCode destroyScene(MKHandle mkRenderContext, MKHandle mkScene);
        public static native MKErrCode destroyVisionContext(MKHandle mkVisionHandle);
        public static native int detectFacialFeatures(MKHandle mkContext);
        public static native MKErrCode disconnectSession(MKHandle mkSessionHandle);
        public static native ArrayList<String> enumerateAvailableImgProcOperators(MKHandle mkContext);
        public static native ArrayList<String> enumerateImageEffects(MKHandle mkContext);
        public static native ArrayList<String> enumerateImagePipelines(MKHandle mkContext);
        public static native ArrayList<String> enumeratePresetImagePipelineNames(MKHandle mkContext);
        /**
         * The only native entry point with no parameters.
         */
        public static native ArrayList<String> enumerateRegisteredImageEffects();
        public static native MKErrCode exportImageEffect(MKHandle mkContext, String fileName);
        public static native MKErrCode feedDeviceOrientation(MKHandle mkContext, int orientation);
        public static native MKErrCode feedExternalDetection(MKHandle mkContext, ArrayList<MKExternalDetectionInfo> detections,
                MKObjectClass objClassID, int detectedID);
        public static native MKErrCode feedExternalTexture(MKHandle mkContext, int width, int height,
                long timeStamp, long frameDuration, float aspectRatio);
        /**
         * Receives the raw address as a long; this is the one entry point that is given memory
         * directly rather than through a handle.
         */
        public static native ArrayList<MKFaceInfo> feedImageBufferPtr(MKHandle mkContext, int width, int height, MKRect faceRect,
                int rowStride, int orientation, MKPixelFormat mkPixelFrmt, long ptrAddress);
        public static native String getAssetBasePath(MKHandle mkContext);
        public static native MKHandle getImageEffectResultTexture(MKHandle mkContext);
        public static native MKHandle getImagePipeline(MKHandle mkContext, String imagePipelineName);
        public static native ArrayList<MKParamSet> getImagePipelineParamList(MKHandle mkContext);
        public static native ArrayList<String> getImgProcOperatorInputs(MKHandle mkContext, String operatorId);
        public static native ArrayList<String> getImgProcOperatorOutputs(MKHandle mkContext, String operatorId);
        public static native MKParamSet getImgProcOperatorParam(MKHandle mkContext, String operatorId);
        public static native MKHandle importImageEffect(MKHandle mkContext, String fileName);
        public static native MKHandle initVisionModule(MKHandle mkVisionHandle, MKVModule vmType, MKObjectClass objClassId,
                MKQualityPreset qualitypreset, String resourcePath);
        public static native MKHandle loadSceneFromFile(MKHandle mkRenderContext, MKGObject mkObject, String resourcePath);
        public static native MKErrCode moveImgProcOperatorTo(MKHandle mkContext, String operatorId, String afterId);
        public static native MKErrCode reinitVisionModuleState(MKHandle mkVisionHandle);
        public static native MKErrCode renameImageEffect(MKHandle mkContext, MKHandle mkContext2, String fileName);
        public static native MKHandle renderCameraToTexture(MKHandle mkRenderContext, MKHandle mkCamera);
        public static native MKErrCode resetAllBindings(MKHandle mkContext, MKBindType bindType);
        public static native MKErrCode resetCameraFilms(MKHandle mkRenderContext, MKHandle mkCamera);
        public static native MKErrCode resetGraphicObjectTransform(MKHandle mkContext);
        public static native MKErrCode restartImageEffect(MKHandle mkContext);
        public static native MKErrCode rotateGraphicObject(MKHandle mkContext, float yaw, float pitch, float roll);
        public static native MKErrCode runImageEffect(MKHandle mkContext);
        public static native MKErrCode scaleGraphicObject(MKHandle mkContext, float x, float y, float z);
        public static native MKHandle selectCameraByName(MKHandle mkRenderContext, String cameraName);
        public static native MKErrCode setAssetBasePath(MKHandle mkContext, String basePath);
        public static native MKErrCode setCameraFilmSizeInPixel(MKHandle mkRenderContext, MKHandle mkCamera, int width, int height);
        public static native MKErrCode setEnableGraphicObject(MKHandle mkContext, boolean bEnable);
        public static native MKErrCode setEnableVisionModule(MKHandle mkVisionHandle, MKHandle mkImgProcContext,
                boolean isActive);
        public static native MKErrCode setFaceBeautification(MKHandle mkContext, MKFaceBeautyMethod opType,
                MKFaceBeautyMode curveType, float factor);
        public static native MKErrCode setGlobalEnvironmentLight(MKHandle mkRenderContext, MKHandle mkLight);
        public static native MKErrCode setGraphicObjectParam(MKHandle mkContext, int paramId, double value);
        public static native MKErrCode setImageEffectDorminantColor(MKHandle mkContext, float dominantColor);
        public static native MKErrCode setImageEffectTexture(MKHandle mkContext, MKHandle mkContext2, String nameLower);
        public static native MKErrCode setImageEffectViewSize(MKHandle mkContext, int width, int height,
                MKPixelFormat format);
        /**
         * The only native entry point with a void return.
         */
        public static native void setImagePipelineParamList(MKHandle mkContext, ArrayList<MKParamSet> mkTargetParamSet);
        public static native MKErrCode setImgProcOperatorInput(MKHandle mkContext, String operatorId,
                int slotNo, String slotKey);
        public static native MKErrCode setOutputPipeline(MKHandle mkContext, String operatorId);
        public static native MKErrCode setVisionModuleParam(MKHandle mkVisionHandle, int key, double value);
        public static native MKErrCode translateGraphicObject(MKHandle mkContext, float x, float y, float z);
        public static native MKErrCode unbindGraphicObject(MKHandle mkContext, MKObjectClass objClass,
                MKBindType bindType, MKHandle graphicObject);
        public static native MKErrCode unbindImageEffectFromFeed(MKHandle mkContext, MKImageFeed imageFeed,
                MKHandle mkContext2);
        public static native MKErrCode unbindImagePipelineFromFeed(MKHandle mkContext, MKImageFeed imageFeed, MKHandle mkPipelineHandle);
        /**
         * Takes the vision handle first, matching its Milk wrapper's order.
         */
        public static native MKErrCode unbindImgProcContextFromVision(MKHandle mkVisionHandle, MKHandle mkImgProcContext);
        public static native MKErrCode updateImageEffect(MKHandle mkContext);
    }
}

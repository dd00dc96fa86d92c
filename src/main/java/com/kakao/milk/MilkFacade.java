package com.kakao.milk;

import android.content.res.AssetManager;
import android.graphics.Rect;

import app.module.core.vision.config.VisionConfig;
import app.module.core.vision.face.warp.WarpData;
import app.module.core.Logger2;
import app.module.core.util.AssetCopier;
import common.util.text.builder.StringFormatter;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A facade class for MILK Engine operations.
 */
public final class MilkFacade {

    /**
     * Holds createFaceInfo, which builds the pre-allocated MKFaceInfo objects that detectFace
     * expects.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Maximum number of detected faces.
     */
    public static final int MAX_DETECTED_FACE_SIZE = 5;

    /**
     * Read and written only under this object's monitor, through the synchronized getter and
     * updateDeviceOrientation.
     */
    private int deviceOrientation;

    /**
     * Constructs a new MilkFacade.
     *
     * @param milkFilePath MILK SDK asset path
     * @param assets AssetManager
     */
    public MilkFacade(File milkFilePath, AssetManager assets) {
        Intrinsics.checkNotNullParameter(milkFilePath, "milkFilePath");
        Intrinsics.checkNotNullParameter(assets, "assets");

        MILKClient client = MILKClient.INSTANCE;

        String absolutePath = milkFilePath.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "milkFilePath.absolutePath");
        // The base path is set on every construction, even when the model file already exists and
        // no copy happens.
        client.setAssetBasePath(absolutePath);

        // Only the face engine model file is checked. If it is present, nothing under the asset
        // path is copied again.
        String path = MILKClient.AssetFile.FACE_ENGINE_MODEL.getPath();
        String absolutePath2 = milkFilePath.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "milkFilePath.absolutePath");
        copyMilkAssetsIfNotExists(assets, path, absolutePath2);
    }

    /**
     * Skips the copy whenever the target file exists, so an existing file is never overwritten.
     */
    private final void copyMilkAssetsIfNotExists(AssetManager assets, String sdkPath, String milkFilePath) {
        File file = new File(milkFilePath, sdkPath);
        if (file.exists()) {
            return;
        }

        // The source path inside the APK assets is "milk" + separator + sdkPath.
        // MilkFacadeKt.MILK_ASSET_PATH holds the same prefix.
        String joined = StringFormatter.newBuilder("milk").append((Object) File.separator).append(sdkPath).toString();

        AssetCopier.copy(assets, joined, milkFilePath);
    }

    /**
     * Clears current warping state.
     *
     * See {@code setWarping(WarpData)} below.
     */
    public final void clearWarping() {
        // Reinitialising the beautifier module drops any mappings added by setWarping.
        MILKClient.INSTANCE.reinitVisionModule(MILKClient.ModuleType.FACE_BEAUTIFIER);
    }

    /**
     * Detects face from the given camera frame.
     *
     * @param width Camera frame width
     * @param height Camera frame height
     * @param cropRect Crop rect
     * @param mirrored True if mirrored
     * @param rotation Image rotation
     * @param buffer Image buffer
     * @param faceInfos Pre-allocated faceinfo array to be filled by SDK
     * @return Number of detected face
     */
    public final int detectFace(int width, int height, Rect cropRect, boolean mirrored,
                                int rotation, byte[] buffer, MKFaceInfo[] faceInfos) {
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(faceInfos, "faceInfos");

        // With an empty crop rect no frame is fed, but detectFaces still runs.
        if (!cropRect.isEmpty()) {
            MILKClient.INSTANCE.feedImageBuffer(width, height, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height(), mirrored ? 1 : 0, rotation, buffer);
        }

        // faceInfos must be pre-allocated, for example through Companion.createFaceInfo. The
        // return value is the number of detected faces.
        return MILKClient.INSTANCE.detectFaces(faceInfos);
    }

    public final void feedExternalFaceDetection(int faceCount, int[] faceRects, float[] faceRolls) {
        Intrinsics.checkNotNullParameter(faceRects, "faceRects");
        Intrinsics.checkNotNullParameter(faceRolls, "faceRolls");

        MILKClient.INSTANCE.feedExternalDetection(faceCount, faceRects, faceRolls);
    }

    /**
     * Return the current device Orientation which was updated via {@link MilkFacade#updateDeviceOrientation}.
     */
    public final synchronized int getDeviceOrientation() {
        return this.deviceOrientation;
    }

    /**
     * Initialize MILK engine.
     */
    public final void initEngine() {
        MILKClient client = MILKClient.INSTANCE;

        // Releasing first lets initEngine be called again to restart the engine. A failed release
        // is only logged, and init is still attempted.
        if (!client.releaseVisionEngine()) {
            Logger2.error(6, "Failed to finalize face engine!", null);
        }

        VisionConfig instance = VisionConfig.INSTANCE;
        VisionConfig config = VisionConfig.current;
        // A failed init is only logged. No exception reaches the caller.
        if (!client.initVisionEngine(config.first, config.second)) {
            Logger2.error(6, "Failed to initialize face engine!", null);
        }
    }

    /**
     * Release MILK engine.
     */
    public final void release() {
        MILKClient.INSTANCE.releaseVisionEngine();
    }

    /**
     * Reset tracking history.
     */
    public final void restartTracking() {
        MILKClient.INSTANCE.reinitTracking();
    }

    /**
     * Registers face warping (face-beautification) parameters.
     *
     * This will load the given face warping parameters into the MILK engine.
     */
    public final void setWarping(WarpData data) {
        Intrinsics.checkNotNullParameter(data, "data");

        // Clears first so the earlier mapping is dropped before the new one is added.
        this.clearWarping();

        WarpData.Mapping[] mappings = data.mappings;

        // Holds 83 (x, y) pairs: point n goes to slots 2n and 2n+1. An index outside 0..82 throws
        // ArrayIndexOutOfBoundsException. Points with no mapping stay 0, and a duplicate index
        // keeps the last mapping.
        float[] faceShapeRef = new float[166];
        Intrinsics.checkNotNullExpressionValue(mappings, "mappings");

        for (WarpData.Mapping mapping : mappings) {
            int i = mapping.index * 2;

            faceShapeRef[i]     = mapping.x;
            faceShapeRef[i + 1] = mapping.y;
        }

        MILKClient client = MILKClient.INSTANCE;

        client.addFaceBeautificationMapping(faceShapeRef);
        // Strength is a percentage, so 50 becomes 0.5.
        client.setFaceBeautification("", data.strength / 100.0F);

        int i2 = data.optimizationLevel;
        // A level of 0 or below leaves the engine's own optimization level untouched.
        if (i2 > 0) {
            client.setModuleParam(MILKClient.ModuleType.FACE_BEAUTIFIER,
                    MKFaceBeautifierParam.FORCE_OPTIMIZATION_LEVEL.ordinal(), i2);
        }
    }

    /**
     * Starts tracking after the tracking was stopped.
     */
    public final void startTracking() {
        MILKClient.INSTANCE.startTracking();
    }

    /**
     * Stop tracking.
     */
    public final void stopTracking() {
        MILKClient.INSTANCE.stopTracking();
    }

    /**
     * Updates current device orientation.
     *
     * If tracking is not running, this method will update current device orientation with the
     * given argument.
     */
    public final synchronized boolean updateDeviceOrientation(int deviceOrientation) {
        MILKClient client = MILKClient.INSTANCE;

        // While tracking, the change is rejected, the stored orientation stays as it was, and
        // false is returned.
        if (client.isTracking()) {
            return false;
        }

        // The engine is fed before the field changes, so the getter only reports a value that was
        // accepted.
        client.feedDeviceOrientation(deviceOrientation);

        this.deviceOrientation = deviceOrientation;
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public final MKFaceInfo createFaceInfo() {
            MKFaceInfo faceInfo = MilkLegacy.populateFaceInfo();
            Intrinsics.checkNotNullExpressionValue(faceInfo, "populateFaceInfo()");

            return faceInfo;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

package com.kakao.milk;

import android.opengl.GLES20;

import common.util.text.builder.StringFormatter;

import com.kakao.fotolab.corinne.core.ConcreteImageFilterInput;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.core.ImageFilter;
import com.kakao.fotolab.corinne.core.ImageFilterInput;
import com.kakao.fotolab.corinne.core.RenderTarget;
import com.kakao.fotolab.corinne.filters.FrameResettable;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.mesh.Mesh;
import com.kakao.fotolab.corinne.mesh.TextureMesh;
import com.kakao.fotolab.corinne.shader.TextureShader;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A filter implementation of image-processing jobs used by MILK SDK.
 *
 * This filter accepts a single image input.
 *
 * @constructor Constructs a new MilkFilter instance.
 *
 * @param resources an instance of FilterResources
 * @param effectName effect name in assets that should be supported by the MILK SDK
 * @param texturePath asset path of a texture that should be used by effectName values requiring texture
 * @param hue custom hue value when colorMethod is 0
 * @param colorMethod color-setting method
 */
public final class MilkFilter implements
        ImageFilter,
        ViewSizeInitializable,
        FrameResettable,
        ColorChangeable,
        ImageFilterInput {

    /**
     * View size currently set on the image processor.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * One input slot, so only index 0 is valid.
     */
    private final ConcreteImageFilterInput delegate = new ConcreteImageFilterInput(1);

    private final FilterResources resources;

    private final TextureShader shader;

    private final String effectName;

    private final String texturePath;

    private float hue;

    /** Mesh to draw input texture. */
    private Mesh mesh;

    private final MilkFilterColorMethod colorMethod;

    /**
     * Image processor obtained from the MILK client.
     */
    private MILKClient.MILKImageProcessor milkImageProcessor;

    /**
     * Timestamp of the previous rendering; negative until rendering has started.
     */
    private long prevTimeStampNS;

    /**
     * Accumulated time elapsed since the last reset or color change, in seconds.
     */
    private float accumTimeSec;

    /**
     * A temporary value to keep next color at random change with smooth transition.
     */
    private float nextHue;

    /**
     * Constructs a new MilkFilter instance.
     *
     * @param resources an instance of FilterResources
     * @param effectName effect name in assets that should be supported by the MILK SDK
     * @param texturePath asset path of a texture that should be used by effectName values requiring texture
     * @param hue custom hue value when colorMethod is 0
     * @param colorMethod color-setting method
     */
    public MilkFilter(FilterResources resources, String effectName,
                      String texturePath, float hue, MilkFilterColorMethod colorMethod) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(effectName, "effectName");
        Intrinsics.checkNotNullParameter(texturePath, "texturePath");
        Intrinsics.checkNotNullParameter(colorMethod, "colorMethod");

        this.resources = resources;
        this.effectName = effectName;
        this.texturePath = texturePath;
        this.hue = hue;
        this.colorMethod = colorMethod;

        // Passes texOrigin through unchanged. render rebinds texOrigin to the effect result when
        // there is one. The same source is kept in MilkFilterKt.FSH.
        shader = new TextureShader("\nprecision mediump float;\n\nuniform sampler2D texOrigin;\nvarying vec2 v_texCoord;\n\nvoid main() {\n    gl_FragColor = texture2D(texOrigin, v_texCoord);\n}\n");

        nextHue = hue;
        // -1 marks that no frame has been rendered since construction or resetFrame.
        prevTimeStampNS = -1;
    }

    /**
     * Constructor with default values; bits in {@code defaultsMask} select which arguments are replaced.
     */
    public MilkFilter(FilterResources resources, String effectName, String texturePath, float hue,
                      MilkFilterColorMethod colorMethod, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 4 replaces texturePath with "", bit 8 replaces hue with 0, and bit 0x10 uses
        // INHERIT_COLOR. Other bits are ignored.
        this(resources, effectName, (defaultsMask & 4) != 0 ? "" : texturePath, (defaultsMask & 8) != 0 ? 0.0F : hue,
                (defaultsMask & 0x10) != 0 ? MilkFilterColorMethod.INHERIT_COLOR : colorMethod);
    }

    /**
     * Initializes resources and mappings required by shader and the class itself.
     *
     * @see ImageFilter.initialize
     */
    @Override
    public void initialize() {
        shader.build(resources);

        TextureMesh textureMesh = new TextureMesh();
        textureMesh.setPositionLocation(shader.getPositionLocation());
        textureMesh.setTexCoordLocation(shader.getTexCoordLocation());
        textureMesh.generate();
        mesh = textureMesh;

        // A null processor throws UninitializedPropertyAccessException. initialize must run before
        // render, release, resetFrame, setDorminantColor or setViewSize, because each of them
        // throws the same way.
        milkImageProcessor = MILKClient.INSTANCE.createImageProcessor(true);
        if (milkImageProcessor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        milkImageProcessor.setImageEffect(effectName, hue, texturePath);
    }

    /**
     * Releases resources obtained from initialize.
     */
    @Override
    public void release() {
        MILKClient.MILKImageProcessor proc = milkImageProcessor;
        if (proc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        // The effect is reset while the processor is still held, before it is handed back to the
        // client.
        proc.resetImageEffect();

        MILKClient.INSTANCE.releaseImageProcessor(proc);

        mesh.delete();
        shader.evict(resources);
    }

    /**
     * Applies shader and draws previous stage's output.
     *
     * @see ImageFilter.render
     */
    @Override
    public boolean render(long currTimeStampNS, RenderTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");

        GLTexture inputTexture = getInputTexture(0);

        float timePastSec;
        // The first frame after a reset advances no time.
        if (prevTimeStampNS < 0) {
            timePastSec = 0.0f;
        } else {
            // abs keeps the delta positive even if timestamps go backwards. For example,
            // 16,666,667 ns gives about 0.0167 s.
            timePastSec = (float)Math.abs(currTimeStampNS - prevTimeStampNS) / 1.0E9f;
        }

        // Uses accumTimeSec from earlier frames. This frame's delta is added only after drawing.
        setDorminantColor();

        // Only on a size change, because setViewSize calls glFinish.
        if (viewWidth != target.getWidth() || viewHeight != target.getHeight()) {
            this.setViewSize(target.getWidth(), target.getHeight());
        }

        int effectResultTexture = -1;

        MILKClient.MILKImageProcessor proc = milkImageProcessor;
        if (proc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        // If feeding fails, effectResultTexture stays -1 and the plain input texture is drawn.
        // Depth test is disabled only on success.
        if (proc.feedExternalTexture(viewWidth, viewHeight, inputTexture.getName(), timePastSec)) {
            proc = milkImageProcessor;
            if (proc == null) {
                Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
                throw null;
            }

            effectResultTexture = proc.getImageEffectResultTexture();

            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }

        target.bind();
        GLES20.glViewport(0, 0, target.getWidth(), target.getHeight());

        shader.setInputTexture(inputTexture);
        shader.use();
        shader.bind();

        if (effectResultTexture != -1) {
            // On the first render after construction or reset the raw input is drawn, even if an
            // effect result exists.
            if (prevTimeStampNS >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effectResultTexture);
                GLES20.glUniform1i(shader.attribLocation("texOrigin"), 0);
            }
        }

        mesh.draw();

        // Every render, including the first, stores the last timestamp.
        prevTimeStampNS = currTimeStampNS;
        // Drives the color schedule in setDorminantColor.
        this.accumTimeSec += timePastSec;
        return true;
    }

    /**
     * Resets the frame state, e.g. clears data from the previous frame.
     */
    @Override
    public void resetFrame() {
        // The next render is treated as the first again, and the color timer restarts.
        prevTimeStampNS = -1;
        accumTimeSec = 0;
        MILKClient.MILKImageProcessor proc = milkImageProcessor;
        if (proc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        proc.restartImageEffect();
    }

    /**
     * Updates hue values at colorMethod.
     *
     * Three {@code MilkFilterColorMethod} has different behaviours.
     * {@code INHERIT_COLOR} keeps the user's color, i.e., {@code hue}.
     * {@code RANDOM_CHANGE} changes color to a random value in every 0.25 seconds, which looks
     * abrupt. {@code RANDOM_CHANGE_SMOOTH} changes color with smooth interpolation.
     */
    @Override
    public void setDorminantColor() {
        // Branches on ordinal, so reordering MilkFilterColorMethod changes which behaviour runs.
        int ord = colorMethod.ordinal();
        if (ord == 0) {
            // Keep the user-input color.
        } else if (ord == 1) {
            // Once more than 0.25 s has accumulated, a new hue in [0, 1) is picked and the timer
            // restarts.
            if ((0.25f - this.accumTimeSec) < 0.0f) {
                hue = (float) Math.random();
                accumTimeSec = 0.0f;
            }
        } else if (ord == 2) {
            // progress falls from 1 at 0 s to 0 at 0.5 s. For example, 0.125 s gives 0.75. Past
            // 0.5 s it goes negative, nextHue is committed and another target is drawn.
            float progress = (0.5f - accumTimeSec) / 0.5f;
            if (progress < 0.0f) {
                hue = nextHue;
                nextHue = (float) Math.random();
                accumTimeSec = 0.0f;
            } else {
                hue = StringFormatter.lerp(nextHue, hue, progress, hue);
            }
        } else {
            // Reached only if MilkFilterColorMethod gains a fourth constant.
            throw new NoWhenBranchMatchedException();
        }

        MILKClient.MILKImageProcessor proc = milkImageProcessor;
        if (proc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        // The hue is pushed on every call, even when unchanged.
        proc.setImageEffectDorminantColor(hue);
    }

    /**
     * Sets view size.
     *
     * @param width view width
     * @param height view height
     */
    @Override
    public void setViewSize(int width, int height) {
        MILKClient.MILKImageProcessor proc = milkImageProcessor;
        if (proc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("milkImageProcessor");
            throw null;
        }

        proc.setImageEffectViewSize(width, height);

        this.viewWidth = width;
        this.viewHeight = height;

        // Blocks until all queued GL work completes.
        GLES20.glFinish();
    }

    @Override
    public int getInputCount() {
        return delegate.getInputCount();
    }

    @Override
    public GLTexture getInputTexture(int index) {
        return delegate.getInputTexture(index);
    }

    @Override
    public void setInputTexture(int index, GLTexture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");

        delegate.setInputTexture(index, texture);
    }
}

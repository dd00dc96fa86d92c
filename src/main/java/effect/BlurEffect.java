/*
 * Holds the GL state of a blur-and-fade overlay: an offscreen target of the frame size,
 * full-screen quad buffers and two programs. The blur program reads a texture along one step
 * vector and darkens it, and the layer program draws textures with a common alpha. init must run
 * on the GL thread before use and fills every handle; release deletes them and clears enabled. The
 * BlurLayer entries in layers get their own textures and quads from init and lose their textures
 * in release.
 */
package effect;

import static android.opengl.GLES20.*;

import app.gl.FramebufferTexture;
import app.gl.GlUtils;
import app.video.MediaCallback;

import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * The closing overlay of an edited video (MediaSessionBase.eventListener, TextureRender.overlay):
 * the last frame is blurred in two passes and darkened, then the layers fade in over it.
 * TextureRender draws it; init builds its GL state on the rendering context and sets enabled.
 */
public final class BlurEffect implements MediaCallback {
    public int radius;
    public int blendMode;
    /**
     * Only layers in the list when init runs get a texture and quad; init and release walk it in
     * order.
     */
    public ArrayList<BlurLayer> layers = new ArrayList<>();
    /**
     * False until init has finished, and again from the start of release.
     */
    public boolean enabled;
    public int width;
    public int height;
    /**
     * Offscreen texture sized by init's width and height.
     */
    public FramebufferTexture target;
    public int program;
    /**
     * Handles filled by init from the two programs; glGetUniformLocation and glGetAttribLocation
     * give -1 for a name the program lacks.
     */
    public int textureUniform;
    public int stepXUniform;
    public int stepYUniform;
    public int dimUniform;
    public int positionAttrib;
    public int texCoordAttrib;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public int layerProgram;
    public int layerTextureUniform;
    public int layerAlphaUniform;
    public int layerPositionAttrib;
    public int layerTexCoordAttrib;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.target = FramebufferTexture.create(width, height);
        // Binding framebuffer 0 sends drawing back to the default surface before the programs are
        // built.
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        this.program = GlUtils.createProgram(VERTEX_SHADER, BLUR_SHADER);
        this.textureUniform = glGetUniformLocation(this.program, "sTexture");
        this.stepXUniform = glGetUniformLocation(this.program, "uStepX");
        this.stepYUniform = glGetUniformLocation(this.program, "uStepY");
        this.dimUniform = glGetUniformLocation(this.program, "uDim");
        this.positionAttrib = glGetAttribLocation(this.program, "aPosition");
        this.texCoordAttrib = glGetAttribLocation(this.program, "aTexCoord");
        this.layerProgram = GlUtils.createProgram(VERTEX_SHADER, LAYER_SHADER);
        this.layerTextureUniform = glGetUniformLocation(this.layerProgram, "sTexture");
        this.layerAlphaUniform = glGetUniformLocation(this.layerProgram, "uAlpha");
        this.layerPositionAttrib = glGetAttribLocation(this.layerProgram, "aPosition");
        this.layerTexCoordAttrib = glGetAttribLocation(this.layerProgram, "aTexCoord");
        // Full-screen quad in the order bottom-left, bottom-right, top-left, top-right, paired one
        // to one with texCoordBuffer, which is not flipped the way BlurLayer's bitmap coordinates
        // are.
        this.vertexBuffer = BlurLayer.buffer(new float[]{-1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f});
        this.texCoordBuffer = BlurLayer.buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
        for (BlurLayer layer : this.layers) {
            // Layers are placed on a canvas as wide as this effect.
            layer.init(width);
        }
        this.enabled = true;
    }

    public void release() {
        this.enabled = false;
        // Handles are reset to 0 or null, so a second release deletes nothing twice.
        if (this.target != null) {
            this.target.release();
            this.target = null;
        }
        if (this.program != 0) {
            glDeleteProgram(this.program);
            this.program = 0;
        }
        if (this.layerProgram != 0) {
            glDeleteProgram(this.layerProgram);
            this.layerProgram = 0;
        }
        for (BlurLayer layer : this.layers) {
            layer.release();
        }
    }

    /**
     * Passes positions through unchanged, so quads are given in clip space.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    /** Nine-tap Gaussian along (uStepX, uStepY), darkened by uDim. */
    private static final String BLUR_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform float uStepX;\n"
            + "uniform float uStepY;\n"
            + "uniform float uDim;\n"
            + "void main() {\n"
            + "  vec2 s = vec2(uStepX, uStepY);\n"
            + "  vec4 c = texture2D(sTexture, vTexCoord) * 0.2270270270;\n"
            + "  c += texture2D(sTexture, vTexCoord + s * 1.0) * 0.1945945946;\n"
            + "  c += texture2D(sTexture, vTexCoord - s * 1.0) * 0.1945945946;\n"
            + "  c += texture2D(sTexture, vTexCoord + s * 2.0) * 0.1216216216;\n"
            + "  c += texture2D(sTexture, vTexCoord - s * 2.0) * 0.1216216216;\n"
            + "  c += texture2D(sTexture, vTexCoord + s * 3.0) * 0.0540540541;\n"
            + "  c += texture2D(sTexture, vTexCoord - s * 3.0) * 0.0540540541;\n"
            + "  c += texture2D(sTexture, vTexCoord + s * 4.0) * 0.0162162162;\n"
            + "  c += texture2D(sTexture, vTexCoord - s * 4.0) * 0.0162162162;\n"
            + "  gl_FragColor = vec4(c.rgb * (1.0 - uDim), 1.0);\n"
            + "}\n";

    /**
     * Multiplies colour and alpha alike: at uAlpha 0.5 a texel (1, 1, 1, 1) becomes (0.5, 0.5,
     * 0.5, 0.5).
     */
    private static final String LAYER_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform float uAlpha;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord) * uAlpha;\n"
            + "}\n";
}

/*
 * Computes the MVP matrix that fits, fills or fits one axis of a rotated input into an output
 * viewport. It also reports the rectangle the scaled input covers, in output pixels. Setters mark
 * matrixDirty only on a real change, and getMatrix, updateMatrix and the rect getters rebuild
 * through computeMatrix when the flag is set. computeMatrix also leaves the scaled input size in
 * transformedPoint, which the rect getters read, so that size is current only after a rebuild.
 */
package com.kakao.fotolab.corinne.io;

import android.opengl.Matrix;

public class OutputTransformer implements Transformer {
    public float[] matrix = new float[]{
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
    /**
     * Starts false, so the identity matrix is used as-is until a setter changes a value.
     */
    public boolean matrixDirty = false;
    public int rotation = 0;
    public int inputWidth;
    public int inputHeight;
    public ScaleType scaleType = ScaleType.FIT;
    public int outputWidth;
    public int outputHeight;

    /**
     * Absolute x and y of the transformed output-size point, which equals the scaled and rotated
     * input size in pixels; only computeMatrix writes it.
     */
    public float[] transformedPoint = new float[]{0f, 0f, 0f, 0f,};

    public OutputTransformer() {
        super();
    }

    /**
     * Rebuilds the matrix if it is dirty, then returns the live array rather than a copy.
     */
    @Override
    public float[] getMatrix() {
        updateMatrix();
        return matrix;
    }

    @Override
    public void setMatrix(float[] value) {
        matrix = value;
        matrixDirty = true;
    }

    public int getInputWidth() {
        return inputWidth;
    }

    public int getInputHeight() {
        return inputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setInputSize(int inputWidth, int inputHeight) {
        if (inputWidth != this.inputWidth || inputHeight != this.inputHeight) {
            this.inputWidth = inputWidth;
            this.inputHeight = inputHeight;
            matrixDirty = true;
        }
    }

    public void setOutputSize(int outputWidth, int outputHeight) {
        if (outputWidth != this.outputWidth || outputHeight != this.outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            matrixDirty = true;
        }
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        if (this.rotation != rotation) {
            this.rotation = rotation;
            matrixDirty = true;
        }
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            matrixDirty = true;
        }
    }

    @Override
    public boolean updateMatrix() {
        if (!matrixDirty) {
            return false;
        } else {
            computeMatrix(inputWidth, inputHeight, rotation, scaleType, outputWidth, outputHeight, matrix);
            matrixDirty = false;
            return true;
        }
    }

    /**
     * Chooses a scale factor, builds an ortho projection in output pixels centered on the origin,
     * rotates, and scales the mesh by half the input size times that scale. It writes into target
     * and also updates transformedPoint.
     */
    public final void computeMatrix(int inputWidth, int inputHeight, int rotation, ScaleType scaleType, int outputWidth, int outputHeight, float[] target) {
        float scale = 1f;
        int trInputWidth;
        int trInputHeight;
        if ((rotation % 180) != 0) {
            trInputWidth = inputHeight;
            trInputHeight = inputWidth;
        } else {
            trInputWidth = inputWidth;
            trInputHeight = inputHeight;
        }

        // Pick the scale from the axis that must fit or fill, depending on the output orientation.
        if (outputWidth > outputHeight) {
            // For example, with output 1920×1080 and input 1080×1920 at rotation 0, the input
            // ratio 0.5625 is below 1.778, so the else branch runs: FIT gives 1080/1920 = 0.5625
            // (image 607.5×1080) and CROP gives 1920/1080 ≈ 1.778 (image 1920×3413).
            if ((float) trInputWidth / (float) trInputHeight > (float) outputWidth / (float) outputHeight) {
                if (scaleType == ScaleType.FIT || scaleType == ScaleType.FIT_X) {
                    scale = (float) outputWidth / (float) trInputWidth;
                } else if (scaleType == ScaleType.CROP || scaleType == ScaleType.FIT_Y) {
                    scale = (float) outputHeight / (float) trInputHeight;
                }
            } else {
                if (scaleType == ScaleType.FIT || scaleType == ScaleType.FIT_Y) {
                    scale = (float) outputHeight / (float) trInputHeight;
                } else if (scaleType == ScaleType.CROP || scaleType == ScaleType.FIT_X) {
                    scale = (float) outputWidth / (float) trInputWidth;
                }
            }
        } else if ((float) trInputHeight / (float) trInputWidth > (float) outputHeight / (float) outputWidth) {
            if (scaleType == ScaleType.FIT || scaleType == ScaleType.FIT_Y) {
                scale = (float) outputHeight / (float) trInputHeight;
            } else if (scaleType == ScaleType.CROP || scaleType == ScaleType.FIT_X) {
                scale = (float) outputWidth / (float) trInputWidth;
            }
        } else {
            if (scaleType == ScaleType.FIT || scaleType == ScaleType.FIT_X) {
                scale = (float) outputWidth / (float) trInputWidth;
            } else if (scaleType == ScaleType.CROP || scaleType == ScaleType.FIT_Y) {
                scale = (float) outputHeight / (float) trInputHeight;
            }
        }

        float halfWidth = (float) inputWidth / 2.0F;
        float halfHeight = (float) inputHeight / 2.0F;
        float halfOutputWidth = (float) outputWidth / 2.0F;
        float halfOutputHeight = (float) outputHeight / 2.0F;
        // Spans ± half the output size, so one unit is one output pixel.
        Matrix.orthoM(target, 0, -halfOutputWidth, halfOutputWidth, -halfOutputHeight, halfOutputHeight, -1.0F, 1.0F);
        Matrix.rotateM(target, 0, (float) rotation, 0.0F, 0.0F, 1.0F);
        Matrix.scaleM(target, 0, halfWidth * scale, halfHeight * scale, 1.0F);
        // Transforming the output-size point (axes swapped for quarter turns) gives the scaled
        // size. With no rotation, x = outputWidth·halfWidth·scale / halfOutputWidth =
        // inputWidth·scale. At 90° it becomes -inputHeight·scale, hence the abs.
        Matrix.multiplyMV(transformedPoint, 0, target, 0, (rotation % 180) != 0 ? new float[]{outputHeight, outputWidth, 0, 1} : new float[]{outputWidth, outputHeight, 0, 1}, 0);
        transformedPoint[0] = Math.abs(transformedPoint[0]);
        transformedPoint[1] = Math.abs(transformedPoint[1]);
    }

    public void getTransformedRect(int[] rect) {
        if (matrixDirty) {
            computeMatrix(inputWidth, inputHeight, rotation, scaleType, outputWidth, outputHeight, matrix);
            matrixDirty = false;
        }
        // The casts truncate, so 607.5 becomes 607.
        int width = (int) transformedPoint[0];
        int height = (int) transformedPoint[1];

        // Centers the rect in the output. When the scaled input is larger (CROP), the offset is
        // negative: for 1920×3413 in 1920×1080, y = (1080 - 3413) / 2 = -1166.
        int x = (outputWidth - width) / 2;
        int y = (outputHeight - height) / 2;

        rect[0] = x;
        rect[1] = y;
        rect[2] = width;
        rect[3] = height;
    }

    /**
     * Clips the transformed rect to the output: any axis whose offset is negative is replaced by
     * the full output span, which gives the visible region.
     */
    public void getViewingRect(int[] rect) {
        if (matrixDirty) {
            computeMatrix(inputWidth, inputHeight, rotation, scaleType, outputWidth, outputHeight, matrix);
            matrixDirty = false;
        }

        getTransformedRect(rect);
        if (rect[0] < 0) {
            rect[0] = 0;
            rect[2] = outputWidth;
        }
        if (rect[1] < 0) {
            rect[1] = 0;
            rect[3] = outputHeight;
        }
    }

    /**
     * Copies 16 floats starting at offset, so outMatrix needs room for offset + 16.
     */
    public void getMatrix(float[] outMatrix, int offset) {
        updateMatrix();
        System.arraycopy(matrix, 0, outMatrix, offset, 16);
    }

    /**
     * Requires at least 16 floats. Unlike InputTransformer, the array is not reset to identity,
     * and since matrixDirty starts false its contents are used as given until a setter changes
     * something.
     */
    public OutputTransformer(float[] matrix) {
        if (matrix.length < 16) {
            throw new RuntimeException("Invalid array length: " + matrix.length);
        }
        this.matrix = matrix;
    }
}

/*
 * Builds a projection matrix that center-crops, rotates and mirrors an input image of a given
 * size, and reports the output size that results. Each setter marks matrixDirty when it changes a
 * value, and updateMatrix rebuilds the matrix in place only when that flag is set. getOutputWidth
 * and getOutputHeight run the rebuild themselves, so the size they return matches the latest
 * settings. The output size comes from ScalerKt.centerCropByRatio, with width and height swapped
 * for quarter-turn rotations.
 */
package com.kakao.fotolab.corinne.io;

import android.opengl.Matrix;

import com.kakao.fotolab.corinne.utils.ScalerKt;

public final class InputTransformer implements Transformer {
    /**
     * updateMatrix writes this array in place, so any holder of the reference sees each update.
     */
    public float[] matrix;
    public int inputWidth;
    public int inputHeight;
    /**
     * Zero means no crop, which keeps the input's aspect ratio; setCropRatio rejects negative
     * values.
     */
    public float cropRatio;
    /**
     * Stored as value % 360, a multiple of 90 that keeps its sign: -90 stays -90, and 450 becomes
     * 90.
     */
    public int rotation;
    public boolean flipH;
    public boolean flipV;

    public final int[] outputSize = new int[]{0, 0};

    public boolean matrixDirty;

    public InputTransformer() {
        this(new float[]{
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f,
        });
    }

    @Override
    public boolean updateMatrix() {
        if (!matrixDirty) {
            return false;
        } else {
            int scaledWidth = inputWidth;
            int scaledHeight = inputHeight;
            // Both 90 and 270, and their negatives, swap width and height before the crop size is
            // worked out.
            if ((rotation % 180) != 0) {
                ScalerKt.centerCropByRatio(scaledHeight, scaledWidth, cropRatio, outputSize);
            } else {
                ScalerKt.centerCropByRatio(scaledWidth, scaledHeight, cropRatio, outputSize);
            }

            int _inputWidth = inputWidth;
            int _inputHeight = inputHeight;
            float _cropRatio = cropRatio;
            int _rotation = rotation;
            boolean _flipH = flipH;
            boolean _flipV = flipV;
            // ret is the matrix array itself, so the ortho and later operations overwrite the
            // stored matrix.
            float[] ret = getMatrix();

            float halfWidth = (float) _inputWidth / 2.0F;
            float halfHeight = (float) _inputHeight / 2.0F;
            float inputRatio = (float) _inputWidth / (float) _inputHeight;
            // A zero crop ratio keeps the input's own aspect; rotated input uses the inverse ratio.
            float cropRatio1  = _cropRatio == 0.0F ? inputRatio : ((_rotation % 180) != 0 ? 1.0F / _cropRatio : _cropRatio);
            float left = -halfWidth;
            float bottom = -halfHeight;
            float right;
            float top;
            // For example, input 1920×1080 (ratio 1.778) with crop ratio 1 takes this branch:
            // left/right become ∓540 and bottom/top ∓540, a centered 1080×1080 window. The other
            // branch keeps the full width and sets the height to halfWidth / ratio.
            if (inputRatio > cropRatio1) {
                left = -halfHeight * cropRatio1;
                right = halfHeight * cropRatio1;
                bottom = -halfHeight;
                top = halfHeight;
            } else {
                right = halfWidth;
                bottom = -halfWidth / cropRatio1;
                top = halfWidth / cropRatio1;
            }

            // Android Matrix operations post-multiply, so each vertex is first scaled by half the
            // input size, then flipped, then rotated, and finally projected by the ortho crop
            // window.
            Matrix.orthoM(ret, 0, left, right, bottom, top, 1.0F, -1.0F);
            Matrix.rotateM(ret, 0, (float) _rotation, 0.0F, 0.0F, 1.0F);
            if (_flipH) {
                // A 180° turn about the y axis negates x, which mirrors the image horizontally;
                // the turn about x below negates y, which mirrors it vertically.
                Matrix.rotateM(ret, 0, 180.0F, 0.0F, 1.0F, 0.0F);
            }

            if (_flipV) {
                Matrix.rotateM(ret, 0, 180.0F, 1.0F, 0.0F, 0.0F);
            }

            Matrix.scaleM(ret, 0, halfWidth, halfHeight, 1.0F);

            matrixDirty = false;
            return true;
        }
    }

    @Override
    public float[] getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(float[] value) {
        matrix = value;
        matrixDirty = true;
    }

    public final int getInputWidth() {
        return inputWidth;
    }

    public final void setInputWidth(int value) {
        // The OR keeps a pending rebuild from being cleared by a setter that passes the current
        // value.
        matrixDirty = matrixDirty || (value != inputWidth);
        inputWidth = value;
    }

    public final int getInputHeight() {
        return inputHeight;
    }

    public final void setInputHeight(int value) {
        matrixDirty = matrixDirty || (value != inputHeight);
        inputHeight = value;
    }

    public final void setInputSize(int inputWidth, int inputHeight) {
        setInputWidth(inputWidth);
        setInputHeight(inputHeight);
    }

    public final float getCropRatio() {
        return cropRatio;
    }

    public final void setCropRatio(float value) {
        if (value < 0) {
            throw new IllegalArgumentException("ratio is negative: " + value);
        } else {
            matrixDirty = matrixDirty || (value != cropRatio);
            cropRatio = value;
        }
    }

    public final int getRotation() {
        return rotation;
    }

    public final void setRotation(int value) {
        // For example, 45 throws, while 450 and -90 are accepted.
        if ((value % 90) != 0) {
            throw new IllegalArgumentException("Rotation is not a multiple of 90: " + value);
        } else {
            // Compares the normalized value, so setting 450 while rotation is 90 does not mark the
            // matrix dirty.
            matrixDirty = matrixDirty || ((value % 360) != rotation);
            rotation = value % 360;
        }
    }

    public final boolean getFlipH() {
        return flipH;
    }

    public final void setFlipH(boolean value) {
        matrixDirty = matrixDirty || (value != flipH);
        flipH = value;
    }

    public final boolean getFlipV() {
        return flipV;
    }

    public final void setFlipV(boolean value) {
        matrixDirty = matrixDirty || (value != flipV);
        flipV = value;
    }

    public final int getOutputWidth() {
        if (matrixDirty) {
            updateMatrix();
        }

        return outputSize[0];
    }

    public final int getOutputHeight() {
        if (matrixDirty) {
            updateMatrix();
        }

        return outputSize[1];
    }

    /**
     * Resets the given array to identity and adopts it. matrixDirty starts false, so the matrix
     * stays identity and the output size stays 0×0 until a setter changes a value.
     */
    public InputTransformer(float[] matrix) {
        this.matrix = matrix;
        Matrix.setIdentityM(matrix, 0);
    }
}

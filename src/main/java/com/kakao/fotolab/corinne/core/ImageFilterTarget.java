package com.kakao.fotolab.corinne.core;

public interface ImageFilterTarget {

    /**
     * Binds this target so that following draws render into it.
     */
    void bindTarget();

    /**
     * specifies the size of target.
     *
     * @return the target width
     */
    int getTargetWidth();

    int getTargetHeight();

}

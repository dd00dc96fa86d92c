package com.kakao.milk;

/**
 * Interface for filters which should have a drawable view size.
 */
public interface ViewSizeInitializable {
    /**
     * Initializes width and height of Surface where filter is drawn.
     *
     * @param width width
     * @param height height
     */
    void setViewSize(int width, int height);
}
